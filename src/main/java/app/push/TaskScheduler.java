/*
 * A static entry point that shares one TaskRunner, built with (true, 20), across all callers.
 * Plain Runnables are wrapped in RunnableTask, and tasks can be queued immediately or after a
 * delay in milliseconds.
 */
package app.push;

/**
 * 全局任务调度入口
 */
public class TaskScheduler {
    private static TaskRunner executor = new TaskRunner(true, 20);

    public static void execute(Runnable runnable) {
        executor.enqueue(new RunnableTask(runnable));
    }

    public static void execute(TaskRunner.Task task) {
        executor.enqueue(task);
    }

    public static void executeDelayed(TaskRunner.Task task, long delayMs) {
        executor.enqueueDelayed(task, delayMs);
    }
}
