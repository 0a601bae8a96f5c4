package anet.channel.monitor;

/**
 * Bandwidth sampler: keeps a running estimate of the download speed from finished transfers.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** Estimated speed in bytes per millisecond; 0 until a sample arrives. */
    private volatile double speed;

    public static b_2 a() {
        return INSTANCE;
    }

    /** One transfer of size bytes between start and end (milliseconds). */
    public void a(long start, long end, long size) {
        if (end <= start || size <= 0) {
            return;
        }
        double sample = (double) size / (end - start);
        speed = speed == 0 ? sample : speed * 0.7 + sample * 0.3;
    }
}
