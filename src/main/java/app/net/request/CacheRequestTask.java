/*
 * Serves a request from a local cache when a stored entry is valid and the request header does not
 * ask otherwise. If it does not use the cache, it creates a NetworkFetcher and runs it on the same
 * thread. The task shares its RequestContext with any other task that may also complete the
 * request. The context's completed flag, claimed with compareAndSet, decides which task delivers
 * callbacks, and the winner cancels the context's future. Cancellation is a volatile flag checked
 * on entry and again just before the network fallback, so a cancel that arrives during the cache
 * read still prevents the fetcher from being created.
 */
package app.net.request;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;

import com.decryptstringmanager.DecryptString;

import java.util.Map;

import a0.Cache;
import config.RequestSession;
import remote.ResponseResult;

public class CacheRequestTask implements CancellableTask {

    /**
     * Volatile so a cancel() from another thread is seen by run() without locking.
     */
    private volatile boolean cancelled = false;
    private RequestContext context = null;
    private Cache cache = null;

    public CacheRequestTask(RequestContext context, Cache cache) {
        this.context = context;
        this.cache = cache;
    }

    @Override
    public void cancel() {
        cancelled = true;
        // Writes the outcome code to the shared statistic whether run() has finished, is running
        // or never starts.
        context.session.statistic.ret = 2;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        final RequestSession session = context.session;
        RequestStatistic statistic = session.statistic;

        // With no cache object the method does nothing: neither cache delivery nor the network
        // fallback happens.
        if (this.cache != null) {
            Cache.Entry cacheEntry = null;

            final String keyCustom = session.getCacheKey();
            final Request request = context.session.getRequest();

            Map<String, String> headers = request.getHeaders();
            String headerCacheControl = headers.get(DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249"));
            // equals is called on the decoded constant, so a missing header (null) yields false
            // instead of throwing.
            boolean isCacheHeaderNoCache = DecryptString.decryptString("f94635dfda81eafa8428804f02d3cda4").equals(headerCacheControl);

            boolean headerCacheRequested = false;
            long localCacheReadTimeStart = System.currentTimeMillis();

            String TAG = DecryptString.decryptString("235a67d9cdcc309533406750c6dba3d8");

            if(isCacheHeaderNoCache) {
                // This header value discards any stored entry, and the fallback below then gets a
                // null cache so the fetcher is given no cache to work with.
                cache.remove(keyCustom);
            } else {
                // A second header value keeps the lookup but forces the network branch below,
                // which still receives the entry that was found.
                headerCacheRequested = DecryptString.decryptString("9d8b7d90cb9d62bcfcf5952902caa357").equals(headerCacheControl);
                cacheEntry = cache.get(keyCustom);

                if (ALog.isPrintLog(2)) {
                    String reqUrl = context.url;
                    String MSG = DecryptString.decryptString("a2ea0c33006c37d992bc16a1c9977749");
                    Object[] args = new Object[] { "hit", cacheEntry != null, "cost", statistic.cacheTime, DecryptString.decryptString("a9503b1596bfbdccadc22d75fc1a7c44"), cacheEntry != null ? cacheEntry.body.length : 0, DecryptString.decryptString("b25c822081ca3b9a6fd0017037b96edb"), keyCustom };
                    ALog.i(TAG, MSG, reqUrl, args);
                }
            }
            long localCacheReadTimeEnd = System.currentTimeMillis();
            // Measures only the removal or lookup; for example, a start of 1000 and an end of 1003
            // give a cacheTime of 3.
            statistic.cacheTime = localCacheReadTimeEnd - localCacheReadTimeStart;
            // All three conditions must hold; an entry that is missing, invalid or bypassed by the
            // header falls to the network branch.
            if (cacheEntry != null && !headerCacheRequested && cacheEntry.isValid()) {
                // use cache data
                if (context.completed.compareAndSet(false, true)) {
                    context.cancelFuture();
                    statistic.ret = 1;
                    statistic.statusCode = 200;
                    statistic.msg = DecryptString.decryptString("6cfdddac357590f957ed2c6824083d18");
                    statistic.protocolType = DecryptString.decryptString("22d29fc86452d4d65c3ced978ddc13ae");
                    statistic.rspEnd = localCacheReadTimeEnd;
                    // processTime spans from the statistic's start to the end of the cache read,
                    // not just the lookup.
                    statistic.processTime = statistic.rspEnd - statistic.start;
                    if (ALog.isPrintLog(2)) {
                        String reqUrl = context.url;
                        String MSG = DecryptString.decryptString("9602983e0276c3d451950f159de88bc4");
                        Object[] args = new Object[] { DecryptString.decryptString("a81d9426c0d374afa469112466d46751"), context.session.getUrl().urlString() };
                        ALog.i(TAG, MSG, reqUrl, args);
                    }
                    // Callbacks arrive in order: response code with the cached headers, one data
                    // chunk numbered 1 whose total equals the body length, then finish.
                    context.callback.onResponseCode(200, cacheEntry.headers);
                    context.callback.onDataReceive(1, cacheEntry.body.length, ByteArray.wrap(cacheEntry.body));
                    ResponseResult status = new ResponseResult(200, statistic.msg, request);
                    context.callback.onFinish(status);
                }
            } else {
                // cache not used or expired, create new network task.
                if(cancelled) {
                    // Rechecked because a cancel during the cache read would otherwise still start
                    // a network fetch.
                    return;
                }

                // Stored on the context before running; run() executes synchronously, so this
                // method returns only after the fetcher's run returns.
                context.retryTask = new NetworkFetcher(context, isCacheHeaderNoCache ? null : cache, cacheEntry);
                context.retryTask.run();
            }
        }
    }
}
