package app.net.request;

/**
 * A step of a request that runs once and can be cancelled.
 */
interface CancellableTask extends Runnable {
    void cancel();
}
