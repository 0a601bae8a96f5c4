/*
 * Runs whatever task the context currently holds as its retry task.
 */
package app.net.request;

class RetryRunnable implements Runnable {

    final RequestTask task;

    RetryRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.context.retryTask.run();
    }
}
