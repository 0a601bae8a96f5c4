/*
 * A byte array output stream that also hands out its internal buffer and the count of valid bytes
 * directly, with no copy.
 */
package app.push;

import java.io.ByteArrayOutputStream;

public class ByteBufferStream2 extends ByteArrayOutputStream {
    public ByteBufferStream2(int size) {
        super(size);
    }

    public final int getCount() {
        return count;
    }

    public final byte[] getBuffer() {
        return buf;
    }
}
