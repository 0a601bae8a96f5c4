package app.push;

/**
 * The keys of the push service's online settings (com.xiaomi.push.service.OnlineConfig).
 */
public enum ConfigItem {
    PUSH_ENABLED(1),
    INTERVAL_SECONDS(2),
    CHARGING_CHECK_ENABLED(3),
    PAYLOAD_CIPHER_ENABLED(4),
    UPLOAD_JOB_ENABLED(5),
    UPLOAD_JOB_INTERVAL(6),
    PUSH_JOB_ENABLED(7),
    PUSH_JOB_INTERVAL(8),
    PAGE_TRACKING_ENABLED(9);

    private final int key;

    ConfigItem(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
