/*
 * Adapts a plain Runnable to a TaskRunner.Task by running it from execute.
 */
package app.push;

class RunnableTask extends TaskRunner.Task {
    final Runnable runnable;

    RunnableTask(Runnable r) {
        super();
        this.runnable = r;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
