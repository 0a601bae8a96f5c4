package app.net.request;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import config.RequestSession;
import g0.ResponseCallback;

/**
 * Shared by every attempt of one request. Fields that retries and redirects replace are volatile
 * so the timeout and other threads see new values.
 */
class RequestContext {

    /**
     * the session which contains request info.
     */
    public final RequestSession session;

    /**
     * callback to client
     */
    public volatile ResponseCallback callback;
    /**
     * whether the request is completed, set once on timeout or cancel
     */
    public volatile AtomicBoolean completed = new AtomicBoolean();

    /**
     * the task that performs the request
     */
    public volatile CancellableTask retryTask = null;

    /**
     * timeout schedule future
     */
    public volatile Future timeoutFuture = null;

    public final String url;

    public RequestContext(RequestSession session, ResponseCallback callback) {
        this.session = session;
        this.url = session.url;
        this.callback = callback;
    }

    /**
     * The local copy keeps the null check and the cancel on the same Future. cancel(true) may
     * interrupt a running timeout.
     */
    public void cancelFuture() {
        Future future = timeoutFuture;
        if (future != null) {
            future.cancel(true);
            timeoutFuture = null;
        }
    }

    public void cancelRetry() {
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
    }
}
