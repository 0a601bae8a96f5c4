/*
 * Starts one request and owns its RequestContext. start records timing and trace details in the
 * session statistic, then hands the work to a thread pool. For URLs that match the configured path
 * rule, a NetworkRequestTask runs through RetryRunnable as a backup task and the timeout is
 * scheduled at once. Otherwise StartRunnable walks the interceptor chain, whose last link picks a
 * cached or network task, runs it on that thread and then schedules the timeout. TimeoutRunnable
 * and abortRequest both claim the context's completed flag with compare-and-set before reporting.
 */
package app.net.request;

import android.os.Looper;
import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.request.Request;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;

import com.decryptstringmanager.DecryptString;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import a0.Cache;
import a0.StatsUploader;
import app.settings.ConfigManager;
import config.RequestConfig;
import config.RequestSession;
import g0.Interceptor;
import g0.Interceptors;
import g0.ResponseCallback;
import remote.ResponseResult;

class RequestTask {

    protected RequestContext context;

    /**
     * The RequestConfig also serves as the client callback and is bound to the session URL first.
     */
    public RequestTask(RequestSession session, RequestConfig callback) {
        callback.bindUrl(session.url);
        this.context = new RequestContext(session, callback);
    }

    /**
     * Runs TimeoutRunnable after the session timeout in milliseconds; the future is kept so
     * cancelFuture can stop it.
     */
    private void scheduleTimeout() {
        context.timeoutFuture = ThreadPoolExecutorFactory.submitScheduledTask(new TimeoutRunnable(this), context.session.getTimeout(), TimeUnit.MILLISECONDS);
    }

    public Future start() {
        long start = System.currentTimeMillis();
        // One timestamp marks both the end of service transmission and the request start; retries
        // in RequestCallback later advance start.
        context.session.statistic.reqServiceTransmissionEnd = start;
        context.session.statistic.start = start;
        context.session.statistic.isReqSync = context.session.isSync();
        // Records whether start was called on the main looper thread.
        context.session.statistic.isReqMain = Looper.myLooper() == Looper.getMainLooper();
        try {
            // A missing or non-numeric parameter throws and is ignored, leaving netReqStart
            // unchanged.
            context.session.statistic.netReqStart = Long.valueOf(context.session.getParam(DecryptString.decryptString("7672f998d9e9cb94e6584f94193a7aea")));
        } catch (Exception ignored) {
        }
        String traceId = context.session.getParam(DecryptString.decryptString("8320040e0a62c0849bb286332defa7c9"));
        // traceId is copied only when non-empty, while process and pTraceId are copied as they
        // are, even if null.
        if (!TextUtils.isEmpty(traceId)) {
            context.session.statistic.traceId = traceId;
        }
        String process = context.session.getParam(DecryptString.decryptString("fe7d7c876a2aadc3de2d63e3d72c48e1"));
        context.session.statistic.process = process;
        context.session.statistic.pTraceId = context.session.getParam(DecryptString.decryptString("00151053b5baf08b4270c71a9c0e409a"));
        ALog.e(DecryptString.decryptString("c568f72b41ca2aaa609ae8e9a331e7b32985c789ceaf4864309e6d3dd626dd29"), DecryptString.decryptString("d48a0e79a6ea688563dfe069595a4610") + traceId + DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787") + DecryptString.decryptString("4408696478c52ee734bfaab492be8efd"), context.url, DecryptString.decryptString("26bdda942784d24fdc727b0c520680c7"), context.session.getRequest().getBizId(), DecryptString.decryptString("573568b7e6826ac3293f38b8f244d0e8"), process, DecryptString.decryptString("52707d4d24b0e64b793ade1354702af9"), context.session.getUrlString());
        if (ConfigManager.matchesPathRule(context.session.getUrl())) {
            // use task that has functionality of cancellation
            NetworkRequestTask task = new NetworkRequestTask(this.context);
            // The task is stored as retryTask before submission because RetryRunnable runs
            // whatever retryTask holds; the returned future is then attached to the task as
            // activeCall together with the request sequence.
            context.retryTask = task;
            Future future = ThreadPoolExecutorFactory.submitBackupTask(new RetryRunnable(this));
            task.activeCall = new anet.channel.request.FutureCancelable(future, context.session.getRequest().getSeq());
            // On this path the timeout counts from submission, whereas the chain path schedules it
            // only after the task's run returns.
            scheduleTimeout();
            return new RequestFuture(this);
        }
        // use memory optimized task
        ThreadPoolExecutorFactory.submitPriorityTask(new StartRunnable(this), ThreadPoolExecutorFactory.Priority.HIGH);
        return new RequestFuture(this);
    }

    /**
     * the basic invoke flow adopts interceptor pattern with chain of responsibility;
     */
    class ChainInterceptor implements Interceptor.Chain {

        /**
         * Index of the interceptor this link calls; once it reaches Interceptors.size(), the link
         * dispatches the request.
         */
        private int attempt;

        private Request request;

        private ResponseCallback callback;

        ChainInterceptor(int start, Request request, ResponseCallback callback) {
            this.attempt = start;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public Future intercept(Request request, ResponseCallback callback) {
            Future future = null;
            // A request that has already timed out or been aborted stops the chain, and null is
            // returned.
            if (context.completed.get()) {
                ALog.i(DecryptString.decryptString("c568f72b41ca2aaa609ae8e9a331e7b32985c789ceaf4864309e6d3dd626dd29"), DecryptString.decryptString("a3620171d65bd06106fa215e50008a15e2bfc21ef5c5fcebf951494ca633e077ccefaaa844a8a3d9864d0670d8a724e5e2fe89770724767252293e70cedf320e"), request.getSeq());
            } else if (attempt < Interceptors.size()) {
                // an interceptor is expected to call intercept method to pass control to the next interceptor;
                Interceptor.Chain chain = new ChainInterceptor(attempt + 1, request, callback);
                // With two interceptors, link 0 calls interceptor 0 with link 1, interceptor 0
                // calls link 1, link 1 calls interceptor 1 with link 2, and link 2 dispatches.
                Interceptor interceptor = Interceptors.get(attempt);
                future = interceptor.intercept(chain);
            } else {
                // The request and callback as the interceptors left them replace the context's, so
                // timeout and abort finish through the same callback.
                context.session.setRequest(request);
                // use new callback
                context.callback = callback;
                Cache cache = null;
                // A cache lookup by URL and unique id happens only when the strategy is enabled; a
                // hit runs a CacheRequestTask, otherwise a NetworkFetcher with no cache map.
                if (ConfigManager.getStrategyEnabled()) {
                    cache = StatsUploader.lookup(context.session.getUrlString(), context.session.getUniqueId());
                }
                if (cache != null) {
                    context.retryTask = new CacheRequestTask(context, cache);
                } else {
                    context.retryTask = new NetworkFetcher(context, null, null);
                }
                // run executes on the current thread, and the timeout is scheduled only after it
                // returns.
                context.retryTask.run();
                scheduleTimeout();
            }
            return future;
        }


    }

    void abortRequest() {
        // The abort proceeds only if nothing completed the request first; the statistic is filled
        // only if onFinish or the timeout has not already marked it done.
        if (context.completed.compareAndSet(false, true)) {
            HttpUrl url = context.session.getUrl();
            ALog.e(DecryptString.decryptString("c568f72b41ca2aaa609ae8e9a331e7b32985c789ceaf4864309e6d3dd626dd29"), DecryptString.decryptString("e982e2f0c532c14a5d9268ccba367999"), context.url, DecryptString.decryptString("a81d9426c0d374afa469112466d46751"), url.simpleUrlString());
            RequestStatistic stat = context.session.statistic;
            if (stat.isDone.compareAndSet(false, true)) {
                stat.ret = 2;
                stat.statusCode = -204;
                stat.msg = ErrorConstant.getErrMsg(-204);
                stat.rspEnd = System.currentTimeMillis();
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-204, null, stat, null));
                // A bandwidth sample is added only when more than 102400 bytes arrived; 150000
                // bytes would qualify.
                if (stat.recDataSize > 100 * 1024) { // commit data perf
                    anet.channel.monitor.BandwidthSampler.getInstance().addSample(stat.sendStart, stat.rspEnd, stat.recDataSize);
                }
            }
            // The retry task and the timeout are cancelled before the callback, so neither reports
            // after -204.
            context.cancelRetry();
            context.cancelFuture();
            context.callback.onFinish(new ResponseResult(-204, null, context.session.getRequest()));
        }
    }

}
