/*
 * Receives network events for a NetworkRequestTask and forwards them to the shared context's
 * callback. It stops forwarding once the context's completed flag has been set by this or a
 * competing task. onResponseCode stores cookies and the content length before passing the code on,
 * and onDataReceive numbers chunks against that length. onFinish claims completion with getAndSet,
 * so at most one finish is delivered.
 */
package app.net.request;

import anet.channel.RequestCb;
import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.HttpHelper;

import com.decryptstringmanager.DecryptString;

import java.util.List;
import java.util.Map;

import cookie.CookieSync;
import remote.ResponseResult;

class ResponseCallback implements RequestCb {

    final NetworkRequestTask task;

    ResponseCallback(NetworkRequestTask task) {
        this.task = task;
    }

    @Override
    public void onDataReceive(ByteArray bytes, boolean isLast) {
        if (task.context.completed.get()) {
            return;
        }
        // Incremented before delivery, so the first network chunk is numbered 1, as with cache
        // delivery.
        ++task.receivedChunks;
        if (task.context.callback != null) {
            task.context.callback.onDataReceive(task.receivedChunks, task.contentLength, bytes);
        }
    }

    @Override
    public void onFinish(int code, String message, RequestStatistic statistics) {
        // getAndSet lets only the first finisher through; if the cache task or an earlier finish
        // already set the flag, this returns without notifying.
        if (task.context.completed.getAndSet(true)) {
            return;
        }
        if (ALog.isPrintLog(2)) {
            String reqUrl = task.context.url;
            String TAG = DecryptString.decryptString("ce67b545b10e4ec83d3259cf92f3aa67cd2574fa6a90388cabce98e41a382232");
            String MSG = DecryptString.decryptString("35480d6c03614ea0751318c699b3d8d3");
            Object[] args = new Object[] { DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"), code, DecryptString.decryptString("95b46e59a34f73826b3f44df070ae0ed"), message };
            ALog.i(TAG, MSG, reqUrl, args);
        }
        // Cancels the context's future and marks the statistic done before the caller is notified.
        task.context.cancelFuture();
        statistics.isDone.set(true);
        if (task.context.callback != null) {
            // task.request is the rebuilt request, including any merged cookie.
            task.context.callback.onFinish(new ResponseResult(code, message, task.request));
        }
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        if (task.context.completed.get()) {
            return;
        }
        task.context.cancelFuture();
        // Response cookies are stored under the same cache key used to read cookies before
        // sending.
        CookieSync.handleResponseHeaders(task.context.session.getCacheKey(), headers);
        // Kept on the task so each later onDataReceive reports it as the total length.
        task.contentLength = HttpHelper.parseContentLength(headers);
        if (task.context.callback != null) {
            task.context.callback.onResponseCode(code, headers);
        }
    }

}
