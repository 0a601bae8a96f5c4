package anet.channel.bytes;

/**
 * A byte buffer and the number of bytes in it that hold data.
 */
public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    /** Wraps the whole array as data, without copying. */
    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data, data.length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
