package app.push;

/**
 * PeriodicJobScheduler.start's job: the check and the scheduling run on the JobScheduler worker.
 */
class DelegatingRunnable implements Runnable {
    final PeriodicJobScheduler owner;

    DelegatingRunnable(PeriodicJobScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.checkAndRun();
    }
}
