package app.push;

/**
 * Runs the head of a TaskQueue on the TaskScheduler worker: the head leaves the queue only when
 * it is ready, and its onFinish (on the main looper) re-queues it or moves the queue on.
 */
class QueuedTaskRunner extends TaskRunner.Task {
    final TaskQueue owner;
    private TaskQueue.Task current;

    QueuedTaskRunner(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        TaskQueue.Task head = owner.tasks.peek();
        if (head != null && head.isReady() && owner.tasks.remove(head)) {
            current = head;
            head.execute();
        }
    }

    @Override
    public void onFinish() {
        if (current != null) {
            current.onFinish();
        }
    }
}
