package app.push;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Writes protobuf's wire format into an array through protobuf-java's CodedOutputStream, and
 * computes the sizes the messages add up.
 */
public final class ProtoWriter {
    private final CodedOutputStream output;

    public ProtoWriter(byte[] out, int offset, int length) {
        this.output = CodedOutputStream.newInstance(out, offset, length);
    }

    public void writeBool(int field, boolean value) throws IOException {
        output.writeBool(field, value);
    }

    public void writeInt32(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    public void writeUInt32(int field, int value) throws IOException {
        output.writeUInt32(field, value);
    }

    public void writeInt64(int field, long value) throws IOException {
        output.writeInt64(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public void writeBytes(int field, ByteString value) throws IOException {
        output.writeBytes(field, value);
    }

    public void writeMessage(int field, ProtoMessage message) throws IOException {
        output.writeUInt32NoTag(WireFormat.makeTag(field, 2));
        output.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(this);
    }

    void checkFull() {
        output.checkNoSpaceLeft();
    }

    public static int computeBoolSize(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int computeUInt32Size(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int computeInt64Size(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int computeStringSizeNoTag(String value) {
        return CodedOutputStream.computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    /** Also refreshes the size the message keeps, which writeMessage then writes. */
    public static int computeMessageSize(int field, ProtoMessage message) {
        int size = message.computeSerializedSize();
        return CodedOutputStream.computeUInt32SizeNoTag(WireFormat.makeTag(field, 2))
                + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
