/*
 * Serves reads from a caller-supplied byte array, between a start position and an exclusive limit.
 * wrap or setRange must run before any read, and writing is refused.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

public final class ByteArraySource extends ByteStream {
    private byte[] data;
    private int position;
    private int limit;

    public ByteArraySource() {
        super();
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // Clamps the request to what is left. With limit 10, position 8 and len 5 it copies 2
        // bytes and returns 2; an exhausted source returns 0, not -1.
        int remaining = this.getRemaining();
        if(len > remaining) {
            len = remaining;
        }

        if(len > 0) {
            System.arraycopy(this.data, this.position, b, off, len);
            this.advance(len);
        }

        return len;
    }

    @Override
    public void advance(int count) {
        this.position += count;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        throw new UnsupportedOperationException(DecryptString.decryptString("fb73816fcd52df9a5b08a920260d081934fc362875459e55f29ff9d4bf8f5778"));
    }

    @Override
    public byte[] getBuffer() {
        return this.data;
    }

    @Override
    public int getRemaining() {
        return this.limit - this.position;
    }

    public void wrap(byte[] b) {
        this.setRange(b, 0, b.length);
    }

    public void setRange(byte[] data, int pos, int len) {
        this.data = data;
        this.position = pos;
        // Because the limit is pos plus len, getRemaining starts out equal to len.
        this.limit = pos + len;
    }
}
