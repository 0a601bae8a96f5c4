package anet.channel.request;

import java.util.concurrent.Future;

/**
 * Cancels a call that runs as a submitted task, by cancelling its Future.
 */
public class FutureCancelable implements Cancelable {
    private final Future future;
    private final String seq;

    public FutureCancelable(Future future, String seq) {
        this.future = future;
        this.seq = seq;
    }

    @Override
    public void cancel() {
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public String toString() {
        return seq;
    }
}
