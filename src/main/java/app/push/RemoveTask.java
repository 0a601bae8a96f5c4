package app.push;

/**
 * A one-off keyed job: after it has run, its key leaves the scheduled set, so the key can be
 * scheduled again.
 */
class RemoveTask extends JobScheduler.TaskRunner {
    final JobScheduler owner;

    RemoveTask(JobScheduler owner, JobScheduler.KeyedTask task) {
        super(task);
        this.owner = owner;
    }

    @Override
    void afterRun() {
        synchronized (owner.futuresLock) {
            owner.scheduledFutures.remove(task.getKey());
        }
    }
}
