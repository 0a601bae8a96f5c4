package remoteimpl;

import java.util.concurrent.Future;

import remote.RequestHandle;

/**
 * A request handle over the Future that starting the request returned.
 */
public class RequestHandleImpl implements RequestHandle {
    private final Future future;

    public RequestHandleImpl(Future future) {
        this.future = future;
    }

    @Override
    public boolean cancel() {
        return future != null && future.cancel(true);
    }
}
