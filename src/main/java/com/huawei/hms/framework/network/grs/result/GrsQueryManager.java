/*
 * Resolves GRS query results by running one shared background request per parameter key and
 * waiting for it with a timeout. queryGrs checks the network, reads the service cache, and under a
 * static lock either reuses a valid in-flight RequestFuture from taskCache or submits a new
 * GrsRequestDispatcher request and records it there. It then waits outside the lock, converting
 * every failure into a null result. queryAsync runs queryGrs on the same executor and reports
 * through notifyCallback. removeCache drops a key's task so the next query starts a new one.
 */
package com.huawei.hms.framework.network.grs.result;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.grs.GrsQueryCallback;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.config.ConfigLoader;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.result.report.RequestFuture;
import com.huawei.hms.framework.network.grs.report.ServerConfig;
import com.huawei.hms.framework.network.grs.util.ServiceCache;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GrsQueryManager {

    /**
     * Static, so every instance shares it: queryAsync's wrapper tasks, the submitted request
     * callables and the dispatcher (which receives it in request) all run on this one executor.
     */
    private static final ExecutorService executor =
        ExecutorsUtils.newCachedThreadPool(DecryptString.decryptString("c9c45761dae4dcefa4d2ecc51fb724901083788dab1fac338b769964d648ece1"));
    /**
     * Maps a parameter key to its in-flight request so concurrent queries for the same key share
     * one future; an entry is only replaced when it is no longer valid, and is removed only
     * through removeCache.
     */
    private static final Map<String, RequestFuture> taskCache = new ConcurrentHashMap<>(16);
    /**
     * A static lock, so the check-then-submit in queryGrs and removeCache are serialized across
     * all instances, not just per object.
     */
    private static final Object lock = new Object();

    /**
     * Passed to each GrsRequestDispatcher created in queryGrs; it stays null until setCallback is
     * called.
     */
    private GrsCacheManager callback;

    /**
     * Notify result
     *
     * @param response response
     * @param queryCallback callback to notify
     */
    private void notifyCallback(GrsResponse response, GrsQueryCallback queryCallback) {
        // With no callback the result is dropped; a null response, which covers every failure path
        // of queryGrs, becomes onFailure.
        if (queryCallback != null) {
            String tag = DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba");
            if (response == null) {
                Logger.v(tag, DecryptString.decryptString("f363d378df1cf5e154c02774b79e023753b1e32fa008d6cf80032e433672aee7"));
                queryCallback.onFailure();
            } else {
                Logger.v(tag, DecryptString.decryptString("f363d378df1cf5e154c02774b79e0237eb14dc0254edfabb55244f388d2f10eb"));
                queryCallback.onSuccess(response);
            }
        }
    }

    /**
     * Query GRS Information
     */
    public GrsResponse queryGrs(final ReportPayload payload,
        final String serviceName,
        final GrsSharedPrefs sp,
        int connectTimeoutMills) {
        GrsResponse response;
        Logger.d(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("db90e9f65c2befe8bf38cddddafda4668b318138d8ddc383a4568c3063894b60416ca73fbe1819d19a4a4c76e700c4f9") + serviceName);
        // The same key selects both the ServiceCache entry and the taskCache slot, so the two
        // lookups below always refer to the same query.
        final String cacheKey = payload.getBaseInfo().getGrsParasKey(true, true, payload.getContext());
        Logger.v(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("379502bfef2f07f18eb43093802f94fc225ec29fc5fb7e7f0436e9e893d70979") + cacheKey);
        Future<GrsResponse> future;
        final int responseTimeout;

        // Holding the lock makes lookup, submit and put one step, so two callers with the same key
        // cannot both submit a request.
        synchronized (lock) {
            // Without a network the method returns null before reading either cache.
            if (!NetworkUtil.isNetworkAvailable(payload.getContext())) {
                return null;
            }
            ServiceCache.CacheEntry cacheEntry = ServiceCache.get(cacheKey); // Reading service cache

            RequestFuture requestFuture;
            requestFuture = taskCache.get(cacheKey);
            if (requestFuture == null || !requestFuture.isValid()) {
                // A request is submitted only when there is no reusable task and the service cache
                // has no valid entry.
                if (cacheEntry == null || !cacheEntry.isValid()) {
                    Logger.d(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("fc7a8a7abd2db8bb3d502f326ba13e5ce578e353049d283bfaaa892bbe020c5b26aba8ed3041039cc191a1e93dc4d6631f58c0e902bf67018d3d28b37215921a"));
                    future = executor.submit(new Callable<GrsResponse>() {
                        @Override
                        public GrsResponse call()  {
                            GrsResponse response = new GrsRequestDispatcher(payload, callback).request(executor, serviceName, sp);
                            return response;
                        }
                    });
                    // Registering the future lets later callers with this key wait on it instead
                    // of submitting another request.
                    taskCache.put(cacheKey, new RequestFuture(future));
                } else {
                    // A valid cache entry with no reusable task returns null and starts no
                    // request.
                    return null;
                }
            } else {
                future = requestFuture.getFuture();
            }
        }
        // -1 means "use the configured value": the server config's query timeout, or 10 when no
        // config loads. The value goes to future.get in seconds, so a caller passing -1 with no
        // config waits up to 10 seconds.
        if (connectTimeoutMills == -1) {
            ServerConfig serverConfig = ConfigLoader.loadConfig(payload.getContext());
            if (null != serverConfig) {
                connectTimeoutMills = serverConfig.getQueryTimeout();
            } else {
                connectTimeoutMills = 10;
            }
        }
        responseTimeout = connectTimeoutMills;
        Logger.i(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("a5ae335bbd93b6189d235af1875a9842df50e4d25d837d39198218911712bd35"), responseTimeout);

        // Waiting happens outside the lock so callers for other keys are not blocked. On timeout
        // the future is not cancelled and stays in taskCache, so a later caller may still pick up
        // its result.
        try {
            response = future.get(responseTimeout, TimeUnit.SECONDS);
        } catch (CancellationException e) {
            Logger.w(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("2da63dc1086c3a9d10aa7f24569ea082b36b7ff466d85694cbe62fae23243561a364762a25e84a0175cb325935cdbb930493f62a341193097758213d10dc55b6"), e);
            return null;
        } catch (ExecutionException e) {
            Logger.w(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("2da63dc1086c3a9d10aa7f24569ea0821698d4c4c554b814f285b7285cf1ae04884046c77da1e5827f7ab63521f22b1611e19384bbd6190ed2917de098e1d8d0"), e);
            return null;
        } catch (InterruptedException e) {
            Logger.w(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("2da63dc1086c3a9d10aa7f24569ea082f2b6669d2eff6cf35ae6347eab7a6a740ebd9654bd446871f54f5cf6784d0e6ab15bd6f428212a0db8ae60f0f11f57cb"), e);
            return null;
        } catch (TimeoutException e) {
            Logger.w(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("2da63dc1086c3a9d10aa7f24569ea0828d2898377d902f776b3baf6e355f54790018b089358be097a2b2a5c02efa89cd5493622b72c89ae309fde81b04afb03b"), e);
            return null;
        } catch (Exception e) {
            Logger.w(DecryptString.decryptString("fb57f10fee2f82b25e375d5640f59d3539f083aece504ae391f7f3523ab2d9ba"), DecryptString.decryptString("2da63dc1086c3a9d10aa7f24569ea08224d10a372c65f7a0880bae2e22271d73a5ee67c3c33773794a364d1507408c8f6cb086f6b7e06a37de51cf266bd11dcb"), e);
            return null;
        }
        return response;
    }

    /**
     * Only dispatchers created after this call see the new value.
     */
    public void setCallback(GrsCacheManager callback) {
        this.callback = callback;
    }


    /**
     * Returns at once; queryGrs and notifyCallback run on an executor thread, so the callback is
     * invoked off the caller's thread.
     */
    public void queryAsync(final ReportPayload payload, final GrsQueryCallback queryCallback,
        final String serviceName,
        final GrsSharedPrefs sp,
        final int connectTimeoutMills) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                GrsResponse response = queryGrs(payload, serviceName, sp, connectTimeoutMills);
                notifyCallback(response, queryCallback);
            }
        });
    }

    public void removeCache(String cacheKey) {
        // Taken under the lock so removal cannot interleave with queryGrs's check-and-submit;
        // afterwards the key submits a new request unless the service cache holds a valid entry.
        synchronized (lock) {
            taskCache.remove(cacheKey);
        }
    }
}
