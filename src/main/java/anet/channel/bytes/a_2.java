package anet.channel.bytes;

/**
 * Hands out byte buffers. Nothing in this app gives a buffer back, so each one is newly made.
 */
public class a_2 {

    /** Holder of the shared instance. */
    public static class a_3 {
        public static final a_2 a = new a_2();
    }

    /** A buffer of the given size, empty. */
    public ByteArray a(int length) {
        return new ByteArray(new byte[length], 0);
    }
}
