package anet.channel.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The thread pools of the network layer: request tasks by priority, a backup pool for calls that
 * block, timers, and one thread for cookie bookkeeping.
 */
public class ThreadPoolExecutorFactory {

    /** Task priorities; a lower number runs first. */
    public static class Priority {
        public static final int HIGH = 0;
    }

    private static final AtomicLong ORDER = new AtomicLong();

    private static final ThreadPoolExecutor PRIORITY = new ThreadPoolExecutor(8, 8, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), threads("anet-priority"));
    private static final ExecutorService BACKUP = Executors.newCachedThreadPool(threads("anet-backup"));
    private static final ScheduledExecutorService SCHEDULED = new ScheduledThreadPoolExecutor(1, threads("anet-timer"));
    private static final ExecutorService COOKIE = Executors.newSingleThreadExecutor(threads("anet-cookie"));

    static {
        PRIORITY.allowCoreThreadTimeOut(true);
    }

    private static ThreadFactory threads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static Future submitPriorityTask(Runnable task, int priority) {
        PriorityTask future = new PriorityTask(task, priority);
        PRIORITY.execute(future);
        return future;
    }

    public static Future submitBackupTask(Runnable task) {
        return BACKUP.submit(task);
    }

    public static Future submitScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return SCHEDULED.schedule(task, delay, unit);
    }

    public static Future submitCookieMonitor(Runnable task) {
        return COOKIE.submit(task);
    }

    /** Orders queued tasks by priority, then by submission. */
    private static final class PriorityTask extends FutureTask<Void> implements Comparable<PriorityTask> {
        private final int priority;
        private final long order = ORDER.getAndIncrement();

        PriorityTask(Runnable task, int priority) {
            super(task, null);
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityTask other) {
            return priority != other.priority ? Integer.compare(priority, other.priority) : Long.compare(order, other.order);
        }
    }
}
