package app.push;

/**
 * The status of a Receipt, stored by its int value. PAGE_DURATION marks a page's time on screen.
 */
public enum PushConfig {
    PAGE_DURATION(1);

    private final int value;

    PushConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for a value that is not known. */
    public static PushConfig fromValue(int value) {
        for (PushConfig config : values()) {
            if (config.value == value) {
                return config;
            }
        }
        return null;
    }
}
