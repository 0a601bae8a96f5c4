package app.push;

/**
 * Runs the wrapped keyed task. Unless ignoreLastRun is set, afterRun stores the current time in
 * prefs under key, which JobScheduler reads to delay the task's first run.
 */
class TimestampTask extends JobScheduler.TaskRunner {
    final JobScheduler outer;
    final boolean ignoreLastRun;
    final String key;

    TimestampTask(JobScheduler outer, JobScheduler.KeyedTask task, boolean ignoreLastRun, String key) {
        super(task);
        this.outer = outer;
        this.ignoreLastRun = ignoreLastRun;
        this.key = key;
    }

    @Override
    void beforeRun() {
        super.beforeRun();
    }

    @Override
    void afterRun() {
        if(!this.ignoreLastRun) {
            // commit() writes synchronously before returning.
            this.outer.prefs.edit().putLong(this.key, System.currentTimeMillis()).commit();
        }
    }
}
