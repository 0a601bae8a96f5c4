/*
 * Holds a protobuf-style message with an int code as field 1 and a string name as field 2, where
 * each field is written only if its setter was called. mergeFrom fills the fields from a
 * ProtoReader, writeTo emits them, and getSerializedSize caches the size that
 * computeSerializedSize works out from the same presence flags.
 */
package app.push;

import java.io.IOException;

public final class DataMessage2 extends ProtoMessage {
    /**
     * The setters raise these flags even for default values, so setCode(0) is still written.
     */
    private boolean hasCodeSet;
    private boolean hasNameSet;

    private int code = 0;
    private String name = "";
    private int cachedSize = -1;

    public static DataMessage2 parseFrom(final byte[] data) {
        return (DataMessage2) new DataMessage2().mergeFrom(data);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and then reused; the setters do not clear cachedSize.
        if (this.cachedSize < 0) {
            this.computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public void writeTo(final ProtoWriter writer) throws IOException {
        if (this.hasCode()) {
            writer.writeInt32(1, this.getCode());
        }
        if (this.hasName()) {
            writer.writeString(2, this.getName());
        }
    }

    @Override
    public int computeSerializedSize() {
        int n = 0;
        if (this.hasCode()) {
            n = 0 + ProtoWriter.computeInt32Size(1, this.getCode());
        }
        int i = n;
        if (this.hasName()) {
            i = n + ProtoWriter.computeStringSize(2, this.getName());
        }
        return this.cachedSize = i;
    }

    public String getName() {
        return this.name;
    }

    public DataMessage2 setCode(final int code) {
        this.hasCodeSet = true;
        this.code = code;
        return this;
    }

    public DataMessage2 setName(final String s) {
        this.hasNameSet = true;
        this.name = s;
        return this;
    }

    @Override
    public DataMessage2 mergeFrom(final ProtoReader reader) {
        do {
            // Tag 8 is field 1 with varint wire type and tag 18 is field 2 with length-delimited
            // wire type; tag 0 ends the input.
            final int tag = reader.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    // Any other tag goes to parseUnknownField; when that returns false, parsing
                    // stops and keeps the fields read so far.
                    if (this.parseUnknownField(reader, tag)) {
                        continue;
                    }
                    return this;
                } else {
                    this.setName(reader.readString());
                }
            } else {
                this.setCode(reader.readInt32());
            }
        } while (true);
    }

    public boolean hasCode() {
        return this.hasCodeSet;
    }

    public boolean hasName() {
        return this.hasNameSet;
    }

    public int getCode() {
        return this.code;
    }
}
