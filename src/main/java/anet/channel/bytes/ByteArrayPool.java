package anet.channel.bytes;

/**
 * Hands out byte buffers. Nothing in this app gives a buffer back, so each one is newly made.
 */
public class ByteArrayPool {

    /** Holder of the shared instance. */
    public static class Holder {
        public static final ByteArrayPool INSTANCE = new ByteArrayPool();
    }

    /** A buffer of the given size, empty. */
    public ByteArray retrieve(int length) {
        return new ByteArray(new byte[length], 0);
    }
}
