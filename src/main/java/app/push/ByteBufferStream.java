/*
 * An in-memory byte stream: writes go to a ByteBufferStream2, and reads copy from that object's
 * buffer starting at readOffset, which only moves forward, so bytes come back in the order they
 * were written.
 */
package app.push;

public class ByteBufferStream extends ByteStream {
    private ByteBufferStream2 bos;
    private int readOffset;

    public ByteBufferStream(int i) {
        this.bos = new ByteBufferStream2(i);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        byte[] buffer = this.bos.getBuffer();
        // Clamps the request to the bytes written but not yet read; with count 10, readOffset 7
        // and a request of 5, three bytes are copied.
        if (i2 > this.bos.getCount() - this.readOffset) {
            i2 = this.bos.getCount() - this.readOffset;
        }
        // With nothing left unread this returns 0, not -1.
        if (i2 <= 0) {
            return i2;
        }
        System.arraycopy(buffer, this.readOffset, bArr, i, i2);
        this.readOffset += i2;
        return i2;
    }

    @Override
    public void write(byte[] bArr, int i, int i2) {
        try {
            this.bos.write(bArr, i, i2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public int size() {
        return this.bos.size();
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
