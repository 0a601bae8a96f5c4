/*
 * Starts the interceptor chain at index 0 with the session's current request and the context's
 * client callback.
 */
package app.net.request;

class StartRunnable implements Runnable {

    final RequestTask task;

    StartRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.new ChainInterceptor(0, task.context.session.getRequest(), task.context.callback).intercept(task.context.session.getRequest(), task.context.callback);
    }
}
