package app.push;

/**
 * Key type byte, value type byte and entry count of a map, as read or written.
 */
public final class MapDescriptor {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public MapDescriptor(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
