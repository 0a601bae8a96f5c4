package g0;

import anet.channel.request.Request;

import java.util.concurrent.Future;

/**
 * A step that a request passes on its way out. It passes control on by calling the chain.
 */
public interface Interceptor {
    Future intercept(Chain chain);

    interface Chain {
        /** Continues with the given request and callback, which may replace the current ones. */
        Future intercept(Request request, ResponseCallback callback);
    }
}
