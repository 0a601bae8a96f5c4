package app.push;

import java.nio.charset.StandardCharsets;

/**
 * The records' wire protocol: Thrift's binary encoding over a ByteStream. Numbers are big-endian;
 * a field starts with its type byte and i16 id, and a type of 0 ends a struct; strings, lists and
 * maps carry an i32 length. The struct, field, list and map ends write and read nothing.
 */
public class Protocol {
    private final ByteStream stream;
    /** Largest string or container length accepted on read; -1 for no limit. */
    private final int maxLength;
    private final byte[] scratch = new byte[8];

    public Protocol(ByteStream stream) {
        this(stream, -1);
    }

    public Protocol(ByteStream stream, int maxLength) {
        this.stream = stream;
        this.maxLength = maxLength;
    }

    public void writeStructBegin(TextValue struct) {
    }

    public void writeStructEnd() {
    }

    public void writeFieldBegin(TField field) {
        writeByte(field.type);
        writeI16(field.id);
    }

    public void writeFieldEnd() {
    }

    public void writeFieldStop() {
        writeByte((byte) 0);
    }

    public void writeListBegin(ListHeader list) {
        writeByte(list.type);
        writeInt(list.size);
    }

    public void writeListEnd() {
    }

    public void writeMapBegin(MapDescriptor map) {
        writeByte(map.keyType);
        writeByte(map.valueType);
        writeInt(map.size);
    }

    public void writeMapEnd() {
    }

    public void writeBool(boolean value) {
        writeByte(value ? (byte) 1 : (byte) 0);
    }

    public void writeByte(byte value) {
        scratch[0] = value;
        stream.write(scratch, 0, 1);
    }

    public void writeI16(short value) {
        writeBigEndian(value, 2);
    }

    public void writeInt(int value) {
        writeBigEndian(value, 4);
    }

    public void writeLong(long value) {
        writeBigEndian(value, 8);
    }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private void writeBigEndian(long value, int size) {
        for (int i = 0; i < size; i++) {
            scratch[i] = (byte) (value >>> (8 * (size - 1 - i)));
        }
        stream.write(scratch, 0, size);
    }

    public void readStructBegin() {
    }

    public void readStructEnd() {
    }

    public TField readFieldBegin() throws PushProtocolException {
        byte type = readByte();
        return new TField("", type, type == 0 ? (short) 0 : readI16());
    }

    public void readFieldEnd() {
    }

    public ListHeader readListBegin() throws PushProtocolException {
        byte type = readByte();
        return new ListHeader(type, checkLength(readInt()));
    }

    public void readListEnd() {
    }

    public MapDescriptor readMapBegin() throws PushProtocolException {
        byte keyType = readByte();
        byte valueType = readByte();
        return new MapDescriptor(keyType, valueType, checkLength(readInt()));
    }

    public void readMapEnd() {
    }

    public boolean readBool() throws PushProtocolException {
        return readByte() == 1;
    }

    public byte readByte() throws PushProtocolException {
        return (byte) readBigEndian(1);
    }

    public short readI16() throws PushProtocolException {
        return (short) readBigEndian(2);
    }

    public int readInt() throws PushProtocolException {
        return (int) readBigEndian(4);
    }

    public long readLong() throws PushProtocolException {
        return readBigEndian(8);
    }

    public String readString() throws PushProtocolException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** Reads an i32 length and that many bytes: the form of strings and binary values. */
    byte[] readBytes() throws PushProtocolException {
        byte[] bytes = new byte[checkLength(readInt())];
        readFully(bytes, bytes.length);
        return bytes;
    }

    private long readBigEndian(int size) throws PushProtocolException {
        readFully(scratch, size);
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (scratch[i] & 0xff);
        }
        // Sign-extend from the value's own width.
        int shift = 64 - 8 * size;
        return (value << shift) >> shift;
    }

    private void readFully(byte[] target, int length) throws PushProtocolException {
        int done = 0;
        while (done < length) {
            int n = stream.read(target, done, length - done);
            if (n <= 0) {
                throw new PushProtocolException("End of data after " + done + " of " + length + " bytes");
            }
            done += n;
        }
    }

    private int checkLength(int length) throws PushProtocolException {
        if (length < 0 || (maxLength >= 0 && length > maxLength)) {
            throw new PushProtocolException("Length out of range: " + length);
        }
        return length;
    }
}
