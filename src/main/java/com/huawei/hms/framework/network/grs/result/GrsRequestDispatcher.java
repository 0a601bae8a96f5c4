/*
 * Sends one request to a list of configured servers, starting them one after another with a short
 * wait on each, and keeps the first answer that is successful or not modified. The constructor
 * builds requestUrls from the server config and loads a cached string. request then runs
 * queryServers, which submits one task per URL to the caller's pool and records each Future in
 * futures keyed by URL, and then waitForResults, which drains the futures still pending.
 * handleResult adds each response to results, persists the first usable one through the cache
 * manager and cancels the other futures; request reports the gathered results and then clears
 * them.
 */
package com.huawei.hms.framework.network.grs.result;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.local.model.LocalAppInfo;
import com.huawei.hms.framework.network.grs.parser.AppConfigManager;
import com.huawei.hms.framework.network.grs.config.ConfigLoader;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.report.ServerConfig;
import com.huawei.hms.framework.network.grs.util.ServiceCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

public class GrsRequestDispatcher {
    private static final String TAG = DecryptString.decryptString("f85d8328bf34e4e8059a2aa06549bce1");

    /**
     * One Future per submitted URL, keyed by URL, so a URL repeated in the list replaces its
     * earlier entry; both the waiting code and handleResult's cancel loop walk this map.
     */
    private final Map<String, Future<GrsResponse>> futures = new ConcurrentHashMap<>(16);

    /**
     * Holds every response passed to handleResult, including failures; request hands a copy to the
     * reporter and then clears it, so each call reports only its own responses.
     */
    private final List<GrsResponse> results = new CopyOnWriteArrayList<>();

    private final GrsBaseInfo baseInfo;

    private final Context context;

    private final GrsCacheManager manager;

    private final ReportPayload requestInfo;

    private final JSONArray reportArray = new JSONArray();

    /**
     * Full request URLs built once by initServers, in config order; empty when the config is
     * missing or has no valid URL, and request then returns null.
     */
    private final List<String> requestUrls = new CopyOnWriteArrayList<>();

    private String cachedData = "";

    /**
     * Seconds queryServers waits on each newly started server before it starts the next one.
     */
    private long timeoutSeconds = 1;

    /**
     * The first successful or not-modified response seen by handleResult; once it is set, later
     * responses are only added to results.
     */
    private GrsResponse cachedResult;

    /**
     * initServers throws IllegalArgumentException for more than ten configured URLs, so
     * construction fails in that case.
     */
    public GrsRequestDispatcher(ReportPayload requestInfo, GrsCacheManager manager) {
        this.requestInfo = requestInfo;
        this.baseInfo = requestInfo.getBaseInfo();
        this.context = requestInfo.getContext();
        this.manager = manager;
        initServers();
        loadCache();
    }

    /**
     * Starts the servers one at a time and stops starting new ones on a usable answer, a
     * cancellation or an interrupt; failures and timeouts move on to the next URL.
     */
    private GrsResponse queryServers(ExecutorService pool, List<String> urls, String etag, GrsSharedPrefs prefs) {
        GrsResponse grsResponse = null;
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            boolean canceled = false;
            if (!TextUtils.isEmpty(url)) {
                BaseGrsTask task = new BaseGrsTask(url, i, this, context, etag, baseInfo, prefs);
                Future<GrsResponse> future = pool.submit(task.toCallable());
                futures.put(url, future);
                try {
                    // On timeout the request keeps running while the loop starts the next server:
                    // with a 1 s wait and three slow servers, server one starts at 0 s, two at 1 s
                    // and three at 2 s.
                    grsResponse = future.get(timeoutSeconds, TimeUnit.SECONDS);
                    if (grsResponse != null && (grsResponse.isSuccess() || grsResponse.isNotModified())) {
                        canceled = true;
                        Logger.i(TAG, DecryptString.decryptString(
                            "71ff37268163d5fd933f2fb6f60ccf15ae40891f622bcbe551e5abed46f74917bfe1edd18ff1e19436b974432f07ae71"));
                    }
                } catch (CancellationException e) {
                    // Cancelled because another server already answered, so stop starting new requests
                    Logger.i(TAG, DecryptString.decryptString(
                        "86d25e416c7d9499aca585b3959e102869050dbca9fcba6433474269d26f52c3a41bee573133b00d8fd3c70fd0d5a8be"));
                    canceled = true;
                } catch (ExecutionException e) {
                    // A failed task does not stop the loop; the next URL is started at once.
                    Logger.w(TAG, DecryptString.decryptString(
                        "69050dbca9fcba6433474269d26f52c35d54e4e8d123d4f331b29ab89c984748b72040c0e0cb892ac2d7e559f5346208"),
                        e);
                } catch (InterruptedException e) {
                    Logger.w(TAG, DecryptString.decryptString(
                        "18f019ae2db579f303f7c81f5bc981dc11056a0a3fe573c35195186e410b6fb607543d87aae66adfb0802e5fa8a6beb5cd2574fa6a90388cabce98e41a382232"),
                        e);
                    // Restores the interrupt flag for the caller and stops starting new requests.
                    Thread.currentThread().interrupt();
                    canceled = true;
                } catch (TimeoutException e) {
                    Logger.w(TAG, DecryptString.decryptString(
                        "e1fa03afba542a00ee923425b6f322977c0d18d010bb932228d8f5cd5b409b57"));
                }
            }
            // canceled is also set by a usable answer, so any of the three stopping cases ends the
            // loop here.
            if (canceled) {
                Logger.v(TAG, DecryptString.decryptString(
                    "dd7e2be81e0968bd7828a5b878c3f8814443c329862a4b6437b2aa7158f05f21ad65dd7075f6780565b591e224211c560097d3a02985a4a0a00e92f25dd0ee00"));
                break;
            }
        }

        // Requests started earlier may still be running after a break or a timeout, so their
        // futures are drained unless grsResponse is already usable.
        return waitForResults(grsResponse);
    }

    /**
     * Returns whatever queryServers ends with, which may be null or a failed response.
     */
    public GrsResponse request(ExecutorService pool, String etag, GrsSharedPrefs prefs) {
        if (requestUrls.isEmpty()) {
            return null;
        }
        long start = SystemClock.elapsedRealtime();

        GrsResponse response = queryServers(pool, requestUrls, etag, prefs);

        // A null response is logged with status 0.
        int status = response == null ? 0 : response.getStatusCode();
        Logger.i(TAG, DecryptString.decryptString("e62300e4daa1a39dc3c85150f374ee14ba53fb7ada4d8c747e81e64bccbb9c6cf8fd3bcdef0d9509e469097e4ad027ed"), status);
        long sumCost = SystemClock.elapsedRealtime() - start;
        // Passes a copy, so the clear below cannot change the list handed over.
        GrsReporter.reportGrsResults(new ArrayList<>(results), sumCost, reportArray, context);
        results.clear();
        return response;
    }

    /**
     * Builds prefix followed by serviceName, then appends a separator and the request parameters
     * only when that parameter string is non-empty; for prefix P and service S with no parameters
     * the stored URL is exactly PS.
     */
    private void addRequestUrl(String serviceName, String prefix) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(prefix);
        urlBuilder.append(serviceName);

        // The app identity from getAppIdentity goes into the parameter string; it is empty when no
        // local app config exists.
        String reqParams = baseInfo.getGrsReqParamJoint(false, false, getAppIdentity(), context);
        if (!TextUtils.isEmpty(reqParams)) {
            urlBuilder.append(DecryptString.decryptString("a0636fd88a3d864dff6f7aa251de1997")).append(reqParams);
        }
        requestUrls.add(urlBuilder.toString());
    }

    // Waits for the remaining requests until one of them succeeds or is not modified
    private GrsResponse waitForResults(GrsResponse grsResponse) {

        // Walks the map in its own order, not in submission order, and stops as soon as a usable
        // response is held.
        for (Map.Entry<String, Future<GrsResponse>> entry : futures.entrySet()) {
            if (grsResponse != null && (grsResponse.isSuccess() || grsResponse.isNotModified())) {
                break;
            }
            try {
                // Each pending future may block for up to 40 000 ms, so three unresponsive servers
                // can hold this loop for about 120 s.
                grsResponse = entry.getValue().get(40000L, TimeUnit.MILLISECONDS);
            } catch (CancellationException e) {
                // Futures cancelled by handleResult end up here and are skipped, keeping the
                // previous grsResponse.
                Logger.i(TAG, DecryptString.decryptString(
                    "a21338e203d64c5f602d1ee1025d42152da63dc1086c3a9d10aa7f24569ea082b36b7ff466d85694cbe62fae23243561a364762a25e84a0175cb325935cdbb930493f62a341193097758213d10dc55b6"));
            } catch (ExecutionException e) {
                Logger.w(TAG, DecryptString.decryptString(
                    "a21338e203d64c5f602d1ee1025d42152da63dc1086c3a9d10aa7f24569ea0821698d4c4c554b814f285b7285cf1ae04884046c77da1e5827f7ab63521f22b1611e19384bbd6190ed2917de098e1d8d0"),
                    e);
            } catch (InterruptedException e) {
                Logger.w(TAG, DecryptString.decryptString(
                    "a21338e203d64c5f602d1ee1025d42152da63dc1086c3a9d10aa7f24569ea082f2b6669d2eff6cf35ae6347eab7a6a740ebd9654bd446871f54f5cf6784d0e6ab15bd6f428212a0db8ae60f0f11f57cb"),
                    e);
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                Logger.w(TAG, DecryptString.decryptString(
                    "a21338e203d64c5f602d1ee1025d42152da63dc1086c3a9d10aa7f24569ea0828d2898377d902f776b3baf6e355f54793d3b2f20b397155b6cf808d78bb0c0419cfff0091f662c63eaab5cf400aec7eb79d699e89ff22d1fad0eb11c2fcda315"));
                // A future that timed out is cancelled with interruption so its task does not keep
                // running after this method returns.
                if (!entry.getValue().isCancelled()) {
                    entry.getValue().cancel(true);
                }
            }
        }
        return grsResponse;
    }

    /**
     * Leaves requestUrls empty if the config cannot be loaded or lists no URL; ten URLs are still
     * accepted, eleven throw.
     */
    private void initServers() {
        ServerConfig config = ConfigLoader.loadConfig(context);
        if (config == null) {
            Logger.w(TAG, DecryptString.decryptString(
                "9c22ca2194f62eb49a272b53a77d423b92f6ac5a323996bda423ec25d05a500b8896f9afd5375a4f5a509e362bfb888d"));
            return;
        }

        onConfigLoaded(config);

        List<String> serverList = config.getUrls();
        if (serverList != null && serverList.size() > 0) {
            if (serverList.size() > 10) {
                throw new IllegalArgumentException(DecryptString.decryptString(
                    "21f931575a57d34a56d12c4b71fe6f3e3429e9d90a047d5a1d83273fc3520ec835ab06f380d3d6db537a90edf3ee06eecd2574fa6a90388cabce98e41a382232"));
            }
            String serviceName = config.getServiceName();
            if (serverList.size() > 0) {
                for (String url : serverList) {
                    // A URL without the required prefix is logged and skipped; it does not reject
                    // the whole list.
                    if (!url.startsWith(DecryptString.decryptString("cb3557945cd25295e6bbb17ae0e044c7"))) {
                        Logger.w(TAG, DecryptString.decryptString(
                            "160727852460b6861f195a40fcf619e57110f6e5c009dfc152a4cebc3a5f4bca04674bcfe933ae3b2d867963fb828171d0a3edfe550dc4aea291444800f7fb92"));
                        continue;
                    }
                    addRequestUrl(serviceName, url);
                }
            }
            Logger.v(TAG, DecryptString.decryptString(
                    "41e3cc77804b90470a4f20927ace1733d370e2c09f3014949f5a4a248c7d0a943ef30e55c186d14d53688bf64d0bfe5a"),
                requestUrls);
        } else {
            Logger.v(TAG, DecryptString.decryptString(
                "32171e9f15f277462c9bf338b7cf12d6ea35c124ca4b7a1af86a7576d90a04d33c3aac0d17c98811274b117f29f9aa56"));
        }
    }

    private void loadCache() {
        // The stored entry is read under this parameter key joined with a fixed suffix; a missing
        // entry yields the empty string.
        String key = baseInfo.getGrsParasKey(true, true, context);
        cachedData = manager.getStore()
            .getString(key + DecryptString.decryptString("57eb38ca0f26094804cda5b04282311c"), "");
    }

    /**
     * Returns empty when either the config manager for this package or its app info is absent.
     */
    private String getAppIdentity() {
        String identity = "";
        AppConfigManager configManager = AppConfigManager.getInstance(context.getPackageName());
        LocalAppInfo appConfig = null;
        if (configManager != null) {
            appConfig = configManager.getAppInfo();
        }

        if (appConfig != null) {
            identity = appConfig.getAppIdentity();
            Logger.v(TAG, DecryptString.decryptString(
                "db6fe877e1655023569c9ab11a761099028cb2d7ec17c49f0f37e2aada4c70d551715738e5520958d74c187037158196"),
                identity);
        }
        return identity;
    }

    public String getCachedData() {
        return cachedData;
    }

    /**
     * Empty hook that initServers calls with the loaded config before any URL is built; a subclass
     * may override it.
     */
    public void onConfigLoaded(ServerConfig config) {}

    /**
     * Synchronized so the check and the setting of cachedResult happen as one step when responses
     * arrive on several threads.
     */
    public synchronized void handleResult(GrsResponse response) {
        results.add(response);
        if (cachedResult != null && (cachedResult.isSuccess() || cachedResult.isNotModified())) {
            Logger.v(TAG,
                DecryptString.decryptString(
                    "f31ab9f1d647e58889b5d05965375798f71322ca6c25eb65054409fbd690db54"));
            return;
        }

        // A service-unavailable answer only stores its TTL with the current elapsed time in
        // ServiceCache under the parameter key; it is not saved as a result and cancels nothing.
        if (response.isServiceUnavailable()) {
            Logger.i(TAG, DecryptString.decryptString(
                "0272f9198dae51c7bbbcc7c40847f591f5e857be8d2350609abd723a0d0619b4147bc7f452b5a5b1d5b498b875544658"));
            String serviceKey = baseInfo.getGrsParasKey(true, true, context);
            ServiceCache.CacheEntry cache = new ServiceCache.CacheEntry(response.getTtl(),
                SystemClock.elapsedRealtime());
            ServiceCache.put(serviceKey, cache);
            return;
        }

        if (response.isNotModified()) {
            Logger.i(TAG, DecryptString.decryptString(
                "0272f9198dae51c7bbbcc7c40847f5917d1491ba6aa0bd087306b5f943dcf937bf94639fcfb884ad35ef6d5e5dd5303c"));
        }

        // Success and not-modified are both usable: the response is kept, persisted through the
        // cache manager along with the request payload, and every other server's future is
        // cancelled.
        if (response.isSuccess() || response.isNotModified()) {
            this.cachedResult = response;
            manager.saveResult(baseInfo, response, context, requestInfo);

            // Cancel the requests still running against the other servers
            for (Map.Entry<String, Future<GrsResponse>> entry : futures.entrySet()) {
                // The future whose key equals the response's URL is left running, which relies on
                // futures being keyed by the same URL string the response reports.
                if (!entry.getKey().equals(response.getUrl())) {
                    if (!entry.getValue().isCancelled()) {
                        Logger.i(TAG, DecryptString.decryptString("b06b91adc5eb0f430d27feeab6aacacb"));
                        entry.getValue().cancel(true);
                    }
                }
            }
        } else {
            Logger.v(TAG,
                DecryptString.decryptString(
                    "f31ab9f1d647e58889b5d05965375798fda76e08a05db58fbfeeff70eeb5ccd56cfe2b5bd9251e9bd32ae01f03cb17c9"));
        }
    }
}
