/*
 * Receives the transport's events for one NetworkFetcher attempt and passes them on to the client
 * callback held in the shared RequestContext, while keeping track of whether the request can still
 * be retried. onResponseCode follows redirects and answers a 304 from the cached entry. For other
 * responses it prepares caching of the body, then either delivers the headers at once or holds
 * them in a PendingResponse. onDataReceive forwards or queues each chunk and stores the cached
 * body on the last one. onFinish either submits a fresh NetworkFetcher as a retry or flushes what
 * is held and finishes the request. The fetcher's completed, responded, dataForwarded and pending
 * fields carry the state between these callbacks.
 */
package app.net.request;

import anet.channel.RequestCb;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.bytes.ByteArray;
import anet.channel.flow.FlowStat;
import anet.channel.flow.NetworkAnalysis;
import anet.channel.request.Request;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpHelper;
import anet.channel.util.HttpUrl;

import com.decryptstringmanager.DecryptString;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import a0.Cache;
import a0.CacheParser;
import app.settings.ConfigManager;
import cookie.CookieSync;
import remote.ResponseResult;

class RequestCallback implements RequestCb {

    final Request request;

    final RequestStatistic statistic;

    /**
     * The fetcher attempt whose flags, buffers and cache entry these callbacks read and update;
     * its context is handed on to any retry or redirect attempt.
     */
    final NetworkFetcher session;

    RequestCallback(NetworkFetcher session, Request request, RequestStatistic statistics) {
        this.session = session;
        this.request = request;
        this.statistic = statistics;
    }

    @Override
    public void onDataReceive(ByteArray data, boolean fin) {
        // Once the fetcher is marked completed, by onFinish or by a redirect, late chunks are
        // dropped.
        if (session.completed.get()) {
            return;
        }
        String tag = DecryptString.decryptString("b3b2fe07524f1ceb1021186b552c1172cd2574fa6a90388cabce98e41a382232");
        // attemptCount counts the chunks seen so far, so zero means this is the first one.
        if (session.attemptCount == 0) {
            //first chunk
            ALog.i(tag, DecryptString.decryptString("91aed1e124fb13a0046e19b046a9fe224ade6a0713fea7e7fd54d6cfacfe85bae86c653e4212af22e18d4839a2ae0829"), session.context.url);
        }
        if (fin) {
            ALog.i(tag, DecryptString.decryptString("91aed1e124fb13a0046e19b046a9fe227d50f1b16c09f171295165fcd2aa55055aeeb2271e40bf6b0b7e023bc7e0799f"), session.context.url);
        }
        // The counter goes up before forwarding, so the chunk index given to the callback starts
        // at 1 for the first chunk.
        ++session.attemptCount;
        try {
            // Headers were held back by onResponseCode, so chunks are queued as well; while
            // nothing has reached the client, onFinish may still retry the request.
            if (session.pending != null) {
                session.pending.chunks.add(data);
                // flush if full, or finished
                if (statistic.recDataSize > 131072L || fin) {
                    // The queue is flushed once more than 131072 bytes (128 KiB) have arrived or
                    // the body ends, e.g. three chunks totalling 140000 bytes; flush returns the
                    // new chunk counter, and a value above 1 marks data as forwarded.
                    session.attemptCount = session.pending.flush(session.context.callback, session.contentLength);
                    session.responded = true;
                    session.dataForwarded = session.attemptCount > 1;
                    // Clearing pending sends every later chunk down the direct path below.
                    session.pending = null;
                }
            } else {
                // Direct delivery sets dataForwarded, which rules out a retry in onFinish.
                session.context.callback.onDataReceive(session.attemptCount, session.contentLength, data);
                session.dataForwarded = true;
            }
            // cache data for final stage
            if (session.bodyBuffer != null) {
                // Each chunk is copied into the body buffer, which exists only when onResponseCode
                // found the response cacheable.
                session.bodyBuffer.write(data.getBuffer(), 0, data.getDataLength());
                if (fin) {
                    String key = session.context.session.getUrlString();
                    // On the last chunk the collected bytes become the entry's body, and the entry
                    // is stored under the request's URL string, the same key onResponseCode
                    // removes or refreshes.
                    session.cacheEntry.body = session.bodyBuffer.toByteArray();
                    long startCacheTime = System.currentTimeMillis();
                    session.cacheMap.put(key, session.cacheEntry);
                    ALog.i(tag, DecryptString.decryptString("f004dea416b42abd737e68464071c273"), session.context.url, DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"),
                            (System.currentTimeMillis() - startCacheTime), DecryptString.decryptString("783a9a62b86a6d6bf34fff8a75102f96"), (session.cacheEntry.body.length), DecryptString.decryptString("b25c822081ca3b9a6fd0017037b96edb"), key);
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown.
            ALog.w(tag, DecryptString.decryptString("91aed1e124fb13a0046e19b046a9fe22e3e2911e42b2be16b21f277e34375196"), session.context.url, e);
        }
    }

    @Override
    public void onFinish(int code, String message, RequestStatistic statistic) {
        // getAndSet lets this body run at most once per fetcher and marks it completed, so headers
        // or chunks arriving later are ignored.
        if (session.completed.getAndSet(true)) {
            return;
        }
        String tag = DecryptString.decryptString("b3b2fe07524f1ceb1021186b552c1172cd2574fa6a90388cabce98e41a382232");
        if (ALog.isPrintLog(2)) {
            ALog.i(tag, DecryptString.decryptString("35480d6c03614ea0751318c699b3d8d3"), session.context.url, DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"), code, DecryptString.decryptString("95b46e59a34f73826b3f44df070ae0ed"), message);
        }
        try {
            // A retry needs a negative code, the session's consent and, checked next, nothing yet
            // delivered to the client.
            if (code < 0 && session.context.session.shouldRetry()) {
                // retry if necessary
                if (!session.responded && !session.dataForwarded) {
                    ALog.e(tag, DecryptString.decryptString("9cea5ca24c5ea477c344fe036c03cb3dd04ddb940b73ba28535e562f83ef48a7"), session.context.url);
                    if (session.pending != null) {
                        // roaming becomes 3 when no chunk had been queued and 4 when some had; the
                        // held response is then discarded rather than flushed.
                        statistic.roaming = session.pending.chunks.isEmpty() ? 3 : 4;
                        session.pending.discard();
                        session.pending = null;
                    }
                    // Only the first failure of the request fills firstProtocol and
                    // firstErrorCode, and a nonzero tnet error code is preferred over the callback
                    // code.
                    if (session.context.session.retryCount == 0) {
                        statistic.firstProtocol = statistic.protocolType;
                        statistic.firstErrorCode = statistic.tnetErrorCode != 0 ? statistic.tnetErrorCode : code;
                    }
                    session.context.session.resetForRetry();
                    // reset completed
                    session.context.completed = new AtomicBoolean();
                    // The new fetcher keeps the cache map and entry, so a 304 on the retry can
                    // still be answered from the cached copy.
                    session.context.retryTask = new NetworkFetcher(session.context, session.cacheMap, session.cacheEntry);
                    String errorTrace;
                    // With a tnet code, the trace entry joins the code, protocol type and tnet
                    // code with a separator, and the tnet code is then cleared so the next failure
                    // records only its own code.
                    if (statistic.tnetErrorCode != 0) {
                        errorTrace = code + DecryptString.decryptString("10fa457fea968ef5c5866a500100498a") + statistic.protocolType + DecryptString.decryptString("10fa457fea968ef5c5866a500100498a") + statistic.tnetErrorCode;
                        statistic.tnetErrorCode = 0;
                    } else {
                        errorTrace = String.valueOf(code);
                    }
                    statistic.appendErrorTrace(errorTrace);
                    long currentTime = System.currentTimeMillis();
                    // Time spent on this attempt moves into retryCostTime, and start restarts from
                    // now: a start of 1000 and a current time of 1600 add 600.
                    statistic.retryCostTime += (currentTime - statistic.start);
                    statistic.start = currentTime;
                    // Returning here leaves the client callback unfinished for this attempt.
                    ThreadPoolExecutorFactory.submitPriorityTask(session.context.retryTask, ThreadPoolExecutorFactory.Priority.HIGH);
                    return;
                }
                // A retry was wanted, but data had already reached the client, so the attempt
                // finishes as it is; roaming is 2 if chunks were forwarded, else 1 if only headers
                // were.
                statistic.msg += DecryptString.decryptString("f395f03e634eec73d5719795e6664b8e6e5317dad6ed08da68b5c9d4dfb68555");
                if (session.dataForwarded) {
                    statistic.roaming = 2;
                } else if (session.responded) {
                    statistic.roaming = 1;
                }
                ALog.e(tag, DecryptString.decryptString("549a87d187ba4fbe254d47746a8a251a783fb16f609ef3dfb6f60631ba99acd96c3251b405551d768eb781a30cac139e46d468b35b74448cedeb7b2da193bf66"), session.context.url);
            }
            // Any response still held back is delivered before the finish callback.
            if (session.pending != null) {
                session.pending.flush(session.context.callback, session.contentLength);
            }
            // The timeout is cancelled and the statistic is marked done, so TimeoutRunnable and
            // abortRequest no longer fill it in.
            session.context.cancelFuture();
            statistic.isDone.set(true);
            // When content-length checking is on, a declared length that differs from the received
            // body size turns the result into -206; for example, 5000 declared and 4200 received
            // give -206 plus an exception statistic.
            if (session.context.session.isContentLengthChecked() && statistic.contentLength != 0L && statistic.contentLength != statistic.rspBodyDeflateSize) {
                statistic.ret = 0;
                statistic.statusCode = -206;
                code = -206;
                message = ErrorConstant.getErrMsg(code);
                statistic.msg = message;
                ALog.e(tag, DecryptString.decryptString("fb9e7ce04962eb4e15abeb98faa495a75a3fdbc67107f8ecf5b24e86341096cbe3c78d42971f2b1c898073e20b70813de054435b9197001ef712d09b510a2846"), session.context.url, DecryptString.decryptString("d1c82c0e306e8bb6751c9807852bd535"), session.contentLength, DecryptString.decryptString("c1d30ee336340c1b72dcd5a5d4f40d3b"), statistic.rspBodyDeflateSize);
                ExceptionStatistic exStatistic = new ExceptionStatistic(code, message, DecryptString.decryptString("4c746d7e603bb056eb6cf408e379f7d1"));
                exStatistic.url = session.context.session.getUrlString();
                AppMonitor.getInstance().commitStat(exStatistic);
            }
            ResponseResult result;
            // A 304 with a cache entry was already answered from the cache in onResponseCode, so
            // the client gets 200 and the protocol type is overwritten.
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED && session.cacheEntry != null) {
                statistic.protocolType = DecryptString.decryptString("22d29fc86452d4d65c3ced978ddc13ae");
                //use cache;
                result = new ResponseResult(HttpURLConnection.HTTP_OK, message, request);
            } else {
                result = new ResponseResult(code, message, request);
            }
            session.context.callback.onFinish(result);
            // Non-negative codes feed the bandwidth sampler with header plus body bytes over the
            // send-to-response span; negative codes record the current network subtype instead.
            if (code >= 0) {
                anet.channel.monitor.BandwidthSampler.getInstance().addSample(statistic.sendStart, statistic.rspEnd, statistic.rspHeadDeflateSize + statistic.rspBodyDeflateSize);
            } else {
                statistic.netType = NetworkStatusHelper.getNetworkSubType();
            }
            NetworkAnalysis.getInstance().commitFlow(new FlowStat(session.flowKey, statistic));
        } catch (Exception e) {
            // ignore error
        }
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        // Headers for a fetcher that is already completed are ignored.
        if (session.completed.get()) {
            return;
        }
        String tag = DecryptString.decryptString("b3b2fe07524f1ceb1021186b552c1172cd2574fa6a90388cabce98e41a382232");
        if (ALog.isPrintLog(2)) {
            ALog.i(tag, DecryptString.decryptString("e5a04850c39a987ec3de1dc189624074"), request.getSeq(), DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"), code);
            ALog.i(tag, DecryptString.decryptString("e5a04850c39a987ec3de1dc189624074"), request.getSeq(), DecryptString.decryptString("890a3621642aaa5731bc37d1c8960b21"), headers);
        }
        // handle redirect
        if (HttpHelper.checkRedirect(request, code)) {
            // A redirect is followed only when the location header parses as a URL; a missing or
            // unparsable location falls through to normal handling below.
            String location = HttpHelper.getSingleHeaderFieldByKey(headers, DecryptString.decryptString("b25dc63330acfeb0a3071a7f32eb791e"));
            if (location != null) {
                HttpUrl url = HttpUrl.parse(location);
                if (url != null) {
                    // compareAndSet lets only one redirect start from this fetcher and marks the
                    // fetcher completed so its remaining callbacks are dropped; the method returns
                    // even when it loses.
                    if (session.completed.compareAndSet(false, true)) {
                        // keep scheme for redirect
                        url.lockScheme();
                        // The session is pointed at the new URL, then a fresh completion flag and
                        // a fetcher with no cache map or entry run it, so the redirected request
                        // skips the cache.
                        session.context.session.redirectTo(url);
                        //reset completed to false
                        session.context.completed = new AtomicBoolean();
                        session.context.retryTask = new NetworkFetcher(session.context, null, null);
                        statistic.recordRedirect(code, url.simpleUrlString());
                        statistic.locationUrl = location;
                        ThreadPoolExecutorFactory.submitPriorityTask(session.context.retryTask, ThreadPoolExecutorFactory.Priority.HIGH);
                    }
                    return;
                } else {
                    ALog.e(tag, DecryptString.decryptString("f094ece82b8e450af5c4af70c08d8c31e3f942fa7407fd3445ef7d24e11015e7"), request.getSeq(), DecryptString.decryptString("2026dd644fcab2dd2f493ac1001ec56d"), location);
                }
            }
        }
        try {
            // Once headers arrive, the pending timeout is cancelled and cookies are synced for the
            // current URL.
            session.context.cancelFuture();
            CookieSync.handleResponseHeaders(session.context.session.getUrlString(), headers);
            // The parsed length is passed with every chunk callback and sizes the body buffer.
            session.contentLength = HttpHelper.parseContentLength(headers);

            String key = session.context.session.getUrlString();
            // For a 304 with a cached entry, the merged headers and the stored body go out as a
            // 200 with one chunk numbered 1; the expiry only moves later, so a cached 100 and a
            // new 200 give 200, never the reverse.
            if (session.cacheEntry != null && code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                session.cacheEntry.headers.putAll(headers);
                Cache.Entry newEntry = CacheParser.parse(headers);
                if (newEntry != null && newEntry.expires > session.cacheEntry.expires) {
                    session.cacheEntry.expires = newEntry.expires;
                }
                session.context.callback.onResponseCode(HttpURLConnection.HTTP_OK, session.cacheEntry.headers);
                session.context.callback.onDataReceive(1, session.cacheEntry.body.length, ByteArray.wrap(session.cacheEntry.body));
                long startCacheTime = System.currentTimeMillis();
                // The refreshed entry is stored back under the same URL key.
                session.cacheMap.put(key, session.cacheEntry);
                ALog.i(tag, DecryptString.decryptString("8ad6ca2b3ab2917920c120863702fb73"), session.context.url,
                        DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"), (System.currentTimeMillis() - startCacheTime), DecryptString.decryptString("b25c822081ca3b9a6fd0017037b96edb"), key);
            } else {
                // Caching is considered only when the fetcher carries a cache map.
                if (session.cacheMap != null) {
                    // A particular value of this header drops any cached entry for the URL;
                    // otherwise a cacheable response has that header rewritten and gets a body
                    // buffer sized to the content length, or 5120 bytes when the length is 0.
                    if (DecryptString.decryptString("f94635dfda81eafa8428804f02d3cda4").equals(HttpHelper.getSingleHeaderFieldByKey(headers, DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249")))) {
                        session.cacheMap.remove(key);
                    } else {
                        session.cacheEntry = CacheParser.parse(headers);
                        if (session.cacheEntry != null) {
                            HttpHelper.removeHeaderFiledByKey(headers, DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249"));
                            headers.put(DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249"), Arrays.asList(DecryptString.decryptString("f94635dfda81eafa8428804f02d3cda4")));
                            session.bodyBuffer = new ByteArrayOutputStream(session.contentLength == 0 ? 5 * 1024 : session.contentLength);
                        }
                    }
                }
                // The protocol type is passed to the client as a response header.
                headers.put(DecryptString.decryptString("721619d5ba857595b104889aaec0dd16"), Arrays.asList(statistic.protocolType));
                // Headers go out at once if a certain header matches, retries are disabled or the
                // body exceeds 131072 bytes; otherwise they are held so the request stays
                // retryable. For example, a length of 200000 is delivered now and sets responded,
                // so a later failure is not retried.
                if (DecryptString.decryptString("e30d4aa771dfcc2a0e32de5c3e01a69c").equalsIgnoreCase(HttpHelper.getSingleHeaderFieldByKey(headers, DecryptString.decryptString("ab44659a97120cf5d847d314aa373ce4cd2574fa6a90388cabce98e41a382232"))) || !ConfigManager.getRetryEnabled() || session.contentLength > 131072) {
                    session.context.callback.onResponseCode(code, headers);
                    session.responded = true;
                } else {
                    // With headers held, onDataReceive queues the chunks in the same
                    // PendingResponse.
                    session.pending = new NetworkFetcher.PendingResponse(code, headers);
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown.
            ALog.w(tag, DecryptString.decryptString("8f7993e952a4d4e161e436c7c82fd9ed8e8072325faacb2d8c61cfc80b1885c6"), session.context.url, e);
        }
    }
}
