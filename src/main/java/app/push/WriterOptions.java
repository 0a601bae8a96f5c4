package app.push;

/**
 * How a MessageSerializer writes: the binary protocol into a buffer that starts at this size and
 * grows as needed.
 */
public final class WriterOptions {
    final int initialSize;

    public WriterOptions() {
        this.initialSize = 512;
    }
}
