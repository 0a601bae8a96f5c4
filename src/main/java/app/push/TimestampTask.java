package app.push;

/**
 * Runs the wrapped keyed task. afterRun may store the current time in prefs under key.
 */
class TimestampTask extends JobScheduler.TaskRunner {
    final JobScheduler outer;
    final boolean recordTime;
    final String key;

    TimestampTask(JobScheduler outer, JobScheduler.KeyedTask task, boolean recordTime, String key) {
        super(task);
        this.outer = outer;
        this.recordTime = recordTime;
        this.key = key;
    }

    @Override
    void beforeRun() {
        super.beforeRun();
    }

    @Override
    void afterRun() {
        if(!this.recordTime) {
            // commit() writes synchronously before returning.
            this.outer.prefs.edit().putLong(this.key, System.currentTimeMillis()).commit();
        }
    }
}
