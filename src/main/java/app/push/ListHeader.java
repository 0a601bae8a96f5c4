/*
 * Immutable element type code and element count read before a list.
 */
package app.push;

public final class ListHeader {
    public final byte type;
    public final int size;

    public ListHeader(byte type, int size) {
        this.type = type;
        this.size = size;
    }
}
