package app.push;

/**
 * How a Deserializer reads: the binary protocol's strict-read and strict-write flags, which
 * govern message headers and so leave bare records as they are, and the largest string or
 * container length accepted (-1 for any).
 */
public final class ReaderOptions {
    final boolean strictRead;
    final boolean strictWrite;
    final int maxLength;

    public ReaderOptions(boolean strictRead, boolean strictWrite, int maxLength) {
        this.strictRead = strictRead;
        this.strictWrite = strictWrite;
        this.maxLength = maxLength;
    }
}
