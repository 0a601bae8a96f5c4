/*
 * Runs tasks in seconds-based delays on one scheduler thread, through a singleton built from an
 * Android Context. Keyed tasks are tracked in scheduledFutures under futuresLock, so each key has
 * at most one pending future, and cancel removes and cancels it by key. Repeating keyed tasks are
 * wrapped in a TimestampTask and shorten their first delay using a time stored in
 * SharedPreferences under a prefixed key. One-shot keyed tasks are wrapped in a RemoveTask. Plain
 * runnables are scheduled directly and not tracked.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobScheduler {
    private static volatile JobScheduler instance;
    SharedPreferences prefs;
    Object futuresLock = new Object();
    Map<String, ScheduledFuture> scheduledFutures = new HashMap<>();
    /**
     * A core pool of one thread means scheduled tasks run one at a time.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    public static abstract class KeyedTask implements Runnable {
        public abstract String getKey();
    }

    static class TaskRunner implements Runnable {
        KeyedTask task;

        public TaskRunner(KeyedTask keyedTask) {
            this.task = keyedTask;
        }

        void beforeRun() {
        }

        void afterRun() {
            throw null;
        }

        @Override
        public void run() {
            beforeRun();
            this.task.run();
            afterRun();
        }
    }

    /**
     * The preference key is the task key with a fixed prefix, so it differs from the map key used
     * in scheduledFutures.
     */
    private static String prefixKey(String str) {
        return DecryptString.decryptString("99ab5a33ba30422fd3ee4c39c14df1b0") + str;
    }

    private ScheduledFuture findFuture(KeyedTask keyedTask) {
        synchronized (this.futuresLock) {
            return this.scheduledFutures.get(keyedTask.getKey());
        }
    }

    private JobScheduler(Context context) {
        this.prefs = context.getSharedPreferences(DecryptString.decryptString("3188eb8de3d61600041a7d8eae4596f6"), 0);
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's Context is used, and
     * later contexts are ignored.
     */
    public static JobScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (JobScheduler.class) {
                if (instance == null) {
                    instance = new JobScheduler(context);
                }
            }
        }
        return instance;
    }

    public void runNow(Runnable runnable) {
        runDelayed(runnable, 0);
    }

    public void runDelayed(Runnable runnable, int i) {
        // Untracked runnables cannot be cancelled through cancel, since they never enter the map.
        this.executor.schedule(runnable, i, TimeUnit.SECONDS);
    }

    public boolean cancel(String str) {
        Future scheduledFuture;
        synchronized (this.futuresLock) {
            scheduledFuture = (ScheduledFuture) this.scheduledFutures.get(str);
            if (scheduledFuture == null) {
                return false;
            }
            this.scheduledFutures.remove(str);
        }
        // The mapping is removed under the lock, but the future is cancelled outside it, without
        // interrupting a run already in progress. The result is false when the key is unknown or
        // when cancellation fails.
        return scheduledFuture.cancel(false);
    }

    public boolean scheduleOnce(KeyedTask keyedTask) {
        return scheduleDelayed(keyedTask, 0);
    }

    public boolean scheduleOnceAfter(KeyedTask keyedTask, int i) {
        // This schedules repeating work with period i and an initial delay of 0, before the
        // stored-time adjustment.
        return scheduleRepeatingDelayed(keyedTask, i, 0);
    }

    public boolean scheduleRepeatingDelayed(KeyedTask keyedTask, int i, int i2) {
        return scheduleRepeatingTask(keyedTask, i, i2, false);
    }

    public boolean scheduleRepeatingTask(KeyedTask keyedTask, int i, int i2, boolean ignoreLastRun) {
        // Returns false for a null task or for a key that already has a recorded future.
        if (keyedTask == null || findFuture(keyedTask) != null) {
            return false;
        }
        String prefixKey = prefixKey(keyedTask.getKey());
        TimestampTask timestampTask = new TimestampTask(this, keyedTask, ignoreLastRun, prefixKey);
        if (!ignoreLastRun) {
            // Seconds since the timestamp stored under this task's key; the first run waits out the rest of the period.
            long elapsed = Math.abs(System.currentTimeMillis() - this.prefs.getLong(prefixKey, 0L)) / 1000L;
            // Example: with period 3600 and initial delay 0, a time stored 600 s ago gives elapsed
            // 600 < 3600, so the first run waits 3000 s. With no stored time, getLong returns 0,
            // elapsed is huge, and the delay is kept.
            if (elapsed < i - i2) {
                i2 = (int) (i - elapsed);
            }
        }
        try {
            ScheduledFuture scheduleAtFixedRate = this.executor.scheduleAtFixedRate(timestampTask, (long) i2, (long) i, TimeUnit.SECONDS);
            synchronized (this.futuresLock) {
                this.scheduledFutures.put(keyedTask.getKey(), scheduleAtFixedRate);
            }
        } catch (Exception e) {
            // A scheduling failure, such as the IllegalArgumentException the executor throws for a
            // period of zero or less, is only logged. The method still returns true, and no future
            // is recorded for the key.
            app.log.Logger2.logThrowable(e);
        }
        return true;
    }

    public boolean scheduleDelayed(KeyedTask keyedTask, int i) {
        if (keyedTask == null || findFuture(keyedTask) != null) {
            return false;
        }
        // The one-shot run is wrapped in a RemoveTask given this scheduler, and its future is
        // recorded under the task key.
        ScheduledFuture schedule = this.executor.schedule(new RemoveTask(this, keyedTask), (long) i, TimeUnit.SECONDS);
        synchronized (this.futuresLock) {
            this.scheduledFutures.put(keyedTask.getKey(), schedule);
        }
        return true;
    }
}
