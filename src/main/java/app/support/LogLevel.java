package app.support;

/**
 * Levels for Logger2. A call logs when the level set through Logger2.setLevel is at least the
 * call's own level, so ERROR is the lowest and DEBUG lets every line through.
 */
public enum LogLevel {
    DEBUG(3),
    INFO(2),
    ERROR(1);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int level() {
        return level;
    }
}
