package app.push;

/**
 * The byte source or sink under a Protocol. A stream that reads from an array it holds also tells
 * that array (getExtra), the read position (available), the bytes left (getLength) and lets the
 * reader move past bytes it has used (setBlockSize); the others keep these defaults.
 */
public abstract class ByteStream {
    /** Copies up to len bytes into b; returns how many, 0 at the end. */
    public abstract int read(byte[] b, int off, int len);

    public abstract void write(byte[] b, int off, int len);

    public int available() {
        return 0;
    }

    public void setBlockSize(int count) {
    }

    public byte[] getExtra() {
        return null;
    }

    public int getLength() {
        return -1;
    }
}
