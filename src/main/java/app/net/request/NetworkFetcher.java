package app.net.request;

import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.StringUtils;

import com.decryptstringmanager.DecryptString;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import a0.Cache;
import cookie.CookieSync;
import g0.ResponseCallback;

/**
 * One network attempt of a request. run() hands the blocking exchange to the backup pool and
 * returns at once; RequestCallback receives its events. With a cache, a cacheable response is
 * stored when its body is complete.
 */
class NetworkFetcher implements CancellableTask {

    final RequestContext context;
    /** The context's flag when this attempt was made; a retry or redirect gives the next one a new flag. */
    final AtomicBoolean completed;
    final Cache cacheMap;
    volatile Cache.Entry cacheEntry;
    volatile ByteArrayOutputStream bodyBuffer;
    volatile PendingResponse pending;
    volatile int attemptCount;
    volatile int contentLength;
    volatile boolean responded;
    volatile boolean dataForwarded;
    final String flowKey;
    private volatile Cancelable activeCall;
    private volatile boolean cancelled;

    NetworkFetcher(RequestContext context, Cache cacheMap, Cache.Entry cacheEntry) {
        this.context = context;
        this.completed = context.completed;
        this.cacheMap = cacheMap;
        this.cacheEntry = cacheEntry;
        this.flowKey = context.session.getRequest().getBizId();
    }

    @Override
    public void cancel() {
        cancelled = true;
        Cancelable call = activeCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Request request = context.session.getRequest();
        // Stored cookies go out in the cookie header as NetworkRequestTask sends them.
        if (context.session.shouldUseCookie()) {
            String cookie = CookieSync.getCookie(context.session.getCacheKey());
            if (!TextUtils.isEmpty(cookie)) {
                String name = DecryptString.decryptString("0ad0949caf27ddc92f182f64d65890c4");
                String origin = request.getHeaders().get(name);
                request = request.newBuilder().addHeader(name, TextUtils.isEmpty(origin) ? cookie : StringUtils.concatString(origin, DecryptString.decryptString("9a74578e269c540779e3488565bc34cd"), cookie)).build();
            }
        }
        final Request call = request;
        final RequestCallback callback = new RequestCallback(this, call, call.a);
        Future future = ThreadPoolExecutorFactory.submitBackupTask(new Runnable() {
            @Override
            public void run() {
                anet.channel.session.HttpConnector.connect(call, callback);
            }
        });
        Cancelable active = new anet.channel.request.FutureCancelable(future, call.getSeq());
        activeCall = active;
        if (cancelled) {
            active.cancel();
        }
    }

    /**
     * A response code and the chunks after it, held back while the attempt may still be retried.
     */
    static class PendingResponse {
        final int code;
        final Map<String, List<String>> headers;
        final List<ByteArray> chunks = new ArrayList<ByteArray>();

        PendingResponse(int code, Map<String, List<String>> headers) {
            this.code = code;
            this.headers = headers;
        }

        /** Delivers the code and the chunks (index from 1); returns the index of the last chunk. */
        int flush(ResponseCallback callback, int total) {
            callback.onResponseCode(code, headers);
            int index = 0;
            for (ByteArray chunk : chunks) {
                callback.onDataReceive(++index, total, chunk);
            }
            chunks.clear();
            return index;
        }

        void discard() {
            chunks.clear();
        }
    }
}
