/*
 * Runs callables while collecting timing statistics in nanoseconds, and sleeps before a call once
 * the accumulated call time passes one interval. The counters are plain fields with no
 * synchronization.
 */
package app.push;

import java.util.concurrent.Callable;

public class ThrottledCaller<T> {
    private long callCount;
    private long totalDuration;
    private long maxDuration;
    private long minDuration;
    private long firstStart;
    private long lastEnd;
    private long busyTime;
    private final long intervalNanos;
    private final long sleepFactor;

    /**
     * intervalMillis is converted to nanoseconds so it can be compared with System.nanoTime
     * durations. sleepFactor is the number of milliseconds slept per full interval of busy time.
     */
    public ThrottledCaller(long intervalMillis, long sleepFactor) {
        super();
        intervalNanos = intervalMillis * 1000000L;
        this.sleepFactor = sleepFactor;
    }

    public long getMaxDuration() {
        return maxDuration;
    }


    /**
     * Performs call and records performance information about the call
     */
    public T runThrottled(Callable<T> callable) {
        T result = null;
        // Example: with a 10 ms interval, a factor of 5 and 23 ms of busy time, busy time is reset
        // to 0 and the call first sleeps (23/10)*5 = 10 ms.
        if (busyTime > intervalNanos) {
            long sleepMillis = (busyTime / intervalNanos) * sleepFactor;
            busyTime = 0;
            if (sleepMillis > 0) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (Exception ignored) {
                }
            }
        }


        long start = System.nanoTime();
        if (firstStart <= 0) {
            firstStart = start;
        }


        try {
            // An exception from the callable is printed and swallowed; the call is still counted
            // and timed, and null is returned.
            result = callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }


        long duration = System.nanoTime() - start;
        lastEnd = System.nanoTime();
        ++callCount;
        if (maxDuration < duration) {
            maxDuration = duration;
        }

        // A zero duration still adds to callCount but not to the total or the minimum; a
        // minDuration of 0 means no sample has been taken yet.
        if (duration > 0) {
            totalDuration += duration;
            if ((minDuration == 0) || (minDuration > duration)) {
                minDuration = duration;
            }
        }

        busyTime += Math.max(duration, 0);
        return result;
    }

    public long getMinDuration() {
        return minDuration;
    }

    /**
     * Integer mean in nanoseconds over all calls, including zero-duration ones; it is 0 until some
     * call has taken measurable time.
     */
    public long getAverageDuration() {
        long average = 0;
        if (totalDuration > 0 && callCount > 0) {
            average = totalDuration / callCount;
        }

        return average;
    }

    /**
     * Nanoseconds from the start of the first call to the end of the latest one; 0 before any
     * call.
     */
    public long getWallTime() {
        if (lastEnd > firstStart) {
            return lastEnd - firstStart;
        }
        return 0;
    }
}
