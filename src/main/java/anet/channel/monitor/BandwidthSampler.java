package anet.channel.monitor;

/**
 * Bandwidth sampler: keeps a running estimate of the download speed from finished transfers.
 */
public class BandwidthSampler {
    private static final BandwidthSampler INSTANCE = new BandwidthSampler();

    /** Estimated speed in bytes per millisecond; 0 until a sample arrives. */
    private volatile double speed;

    public static BandwidthSampler getInstance() {
        return INSTANCE;
    }

    /** One transfer of size bytes between start and end (milliseconds). */
    public void addSample(long start, long end, long size) {
        if (end <= start || size <= 0) {
            return;
        }
        double sample = (double) size / (end - start);
        speed = speed == 0 ? sample : speed * 0.7 + sample * 0.3;
    }
}
