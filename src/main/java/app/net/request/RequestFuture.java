/*
 * Adapts a RequestTask to the Future interface so a caller can cancel the request. cancel forwards
 * to the task's abortRequest only on the first call and returns true every time.
 */
package app.net.request;

import com.decryptstringmanager.DecryptString;

import network.callback.CallbackResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class RequestFuture implements Future {
    /**
     * Set only after abortRequest returns, so isCancelled reports true once the abort call has
     * completed.
     */
    private boolean cancelled;
    private RequestTask task;

    public RequestFuture(RequestTask task) {
        this.task = task;
    }

    public CallbackResult getResult() throws InterruptedException, ExecutionException {
        throw new RuntimeException(DecryptString.decryptString("c815be559e25fbd13139b291a8e94f82"));
    }

    public CallbackResult getResultWithTimeout() throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException(DecryptString.decryptString("c815be559e25fbd13139b291a8e94f82"));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Prevents a second abort; a repeated cancel just returns true, and mayInterruptIfRunning
        // has no effect.
        if (!cancelled) {
            task.abortRequest();
            cancelled = true;
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException(DecryptString.decryptString("c815be559e25fbd13139b291a8e94f82"));
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return getResult();
    }

    @Override
    public Object get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return getResultWithTimeout();
    }
}
