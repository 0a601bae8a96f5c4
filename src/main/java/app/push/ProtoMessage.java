package app.push;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A message in protobuf's wire format, hand-written field by field in each subclass. Parsing
 * declares no exception: malformed input ends in an UncheckedIOException.
 */
public abstract class ProtoMessage {

    /** The size last computed, computing it first if it never was. */
    public abstract int getSerializedSize();

    /** Computes the size of the fields that are set, and keeps it for getSerializedSize. */
    public abstract int computeSerializedSize();

    public abstract void writeTo(ProtoWriter writer) throws IOException;

    public abstract ProtoMessage mergeFrom(ProtoReader reader);

    public ProtoMessage mergeFrom(byte[] data) {
        return mergeFrom(data, 0, data.length);
    }

    public ProtoMessage mergeFrom(byte[] data, int offset, int length) {
        ProtoReader reader = new ProtoReader(data, offset, length);
        mergeFrom(reader);
        reader.checkEnd();
        return this;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[computeSerializedSize()];
        toByteArray(out, 0, out.length);
        return out;
    }

    /** Writes exactly length bytes, the message's size, into out at offset. */
    public void toByteArray(byte[] out, int offset, int length) {
        try {
            ProtoWriter writer = new ProtoWriter(out, offset, length);
            writeTo(writer);
            writer.checkFull();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Skips a field this message does not know; false at an end-group tag. */
    protected boolean parseUnknownField(ProtoReader reader, int tag) {
        return reader.skipField(tag);
    }
}
