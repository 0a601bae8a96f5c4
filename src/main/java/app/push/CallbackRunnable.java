package app.push;

class CallbackRunnable implements Runnable {
    final TaskRunner owner;
    final TaskRunner.Task item;

    CallbackRunnable(TaskRunner owner, TaskRunner.Task item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.enqueue(item);
    }
}
