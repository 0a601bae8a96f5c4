package app.push;

/**
 * The byte source or sink under a Protocol. A stream that reads from an array it holds also tells
 * that array (getBuffer), the read position (getPosition), the bytes left (getRemaining) and lets
 * the reader move past bytes it has used (advance); the others keep these defaults.
 */
public abstract class ByteStream {
    /** Copies up to len bytes into b; returns how many, 0 at the end. */
    public abstract int read(byte[] b, int off, int len);

    public abstract void write(byte[] b, int off, int len);

    public int getPosition() {
        return 0;
    }

    public void advance(int count) {
    }

    public byte[] getBuffer() {
        return null;
    }

    public int getRemaining() {
        return -1;
    }
}
