/*
 * Protocol-buffer style message with six optional fields: id and name strings, timestamp and
 * expireTime longs, a boolean flag and an int code. Each setter stores its value and sets the
 * matching has-flag. writeTo and computeSerializedSize emit or count only fields whose flag is
 * set, as field numbers 1 to 6. mergeFrom reads tags until 0 and routes each known tag to its
 * setter, so parsing also sets the has-flags. getSerializedSize caches its result in sizeCache.
 */
package app.push;

import java.io.IOException;

public final class PushMessage3 extends ProtoMessage {
    private boolean hasFlag;
    private boolean hasId;
    private boolean hasName;
    private boolean hasExpireTime;
    private boolean hasCode;
    private boolean hasTimestamp;
    /**
     * These defaults are what the getters return for unset fields. The has-flags tell an unset
     * field apart from one explicitly set to "" or 0.
     */
    private String id = "";
    private String name = "";
    private long timestamp = 0L;
    private long expireTime = 0L;
    private boolean flag = false;
    private int code = 0;
    /**
     * -1 means the size has not been computed yet. Only computeSerializedSize assigns it; the
     * setters leave it unchanged.
     */
    private int sizeCache = -1;

    /**
     * Merges the bytes into a fresh instance through the inherited mergeFrom(byte[]), which
     * returns the message type that is cast here.
     */
    public static PushMessage3 parseFrom(byte[] data) {
        return (PushMessage3)(new PushMessage3()).mergeFrom(data);
    }

    public boolean isFlag() {
        return this.flag;
    }

    public boolean hasFlag() {
        return this.hasFlag;
    }

    public boolean hasCode() {
        return this.hasCode;
    }

    @Override
    public int getSerializedSize() {
        if (this.sizeCache < 0) {
            this.computeSerializedSize();
        }

        return this.sizeCache;
    }

    @Override
    public void writeTo(ProtoWriter writer) throws IOException {
        // Fields are written in ascending field-number order, and only when their has-flag is set.
        if (this.hasId()) {
            writer.writeString(1, this.getId());
        }

        if (this.hasName()) {
            writer.writeString(2, this.getName());
        }

        if (this.hasTimestamp()) {
            writer.writeInt64(3, this.getTimestamp());
        }

        if (this.hasExpireTime()) {
            writer.writeInt64(4, this.getExpireTime());
        }

        if (this.hasFlag()) {
            writer.writeBool(5, this.isFlag());
        }

        if (this.hasCode()) {
            writer.writeInt32(6, this.getCode());
        }

    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (this.hasId()) {
            // size starts at 0, so adding 0 here is the same as a plain assignment.
            size = 0 + ProtoWriter.computeStringSize(1, this.getId());
        }

        if (this.hasName()) {
            size += ProtoWriter.computeStringSize(2, this.getName());
        }

        if (this.hasTimestamp()) {
            size += ProtoWriter.computeInt64Size(3, this.getTimestamp());
        }

        if (this.hasExpireTime()) {
            size += ProtoWriter.computeInt64Size(4, this.getExpireTime());
        }

        if (this.hasFlag()) {
            size += ProtoWriter.computeBoolSize(5, this.isFlag());
        }

        if (this.hasCode()) {
            size += ProtoWriter.computeInt32Size(6, this.getCode());
        }

        this.sizeCache = size;
        return size;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getId() {
        return this.id;
    }

    public PushMessage3 setCode(int code) {
        this.hasCode = true;
        this.code = code;
        return this;
    }

    public PushMessage3 setTimestamp(long timestamp) {
        this.hasTimestamp = true;
        this.timestamp = timestamp;
        return this;
    }

    public PushMessage3 setId(String id) {
        this.hasId = true;
        this.id = id;
        return this;
    }

    public PushMessage3 setFlag(boolean flag) {
        this.hasFlag = true;
        this.flag = flag;
        return this;
    }

    public boolean hasId() {
        return this.hasId;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getName() {
        return this.name;
    }

    public PushMessage3 setExpireTime(long expireTime) {
        this.hasExpireTime = true;
        this.expireTime = expireTime;
        return this;
    }

    public PushMessage3 setName(String name) {
        this.hasName = true;
        this.name = name;
        return this;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasTimestamp() {
        return this.hasTimestamp;
    }

    public boolean hasExpireTime() {
        return this.hasExpireTime;
    }

    @Override
    public PushMessage3 mergeFrom(ProtoReader reader) {
        while(true) {
            // Each tag is the field number shifted left by three, ORed with the wire type. For
            // example, 10 = 1<<3|2 is the length-delimited id, 18 is name, and 24 = 3<<3|0 is the
            // varint timestamp; 32, 40 and 48 are fields 4 to 6. A tag of 0 ends parsing.
            int tag = reader.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 10:
                    this.setId(reader.readString());
                    break;
                case 18:
                    this.setName(reader.readString());
                    break;
                case 24:
                    this.setTimestamp(reader.readInt64());
                    break;
                case 32:
                    this.setExpireTime(reader.readInt64());
                    break;
                case 40:
                    this.setFlag(reader.readBool());
                    break;
                case 48:
                    this.setCode(reader.readInt32());
                    break;
                default:
                    // Unrecognised tags go to parseUnknownField. When it returns false, parsing
                    // stops and the fields read so far are kept.
                    if (!this.parseUnknownField(reader, tag)) {
                        return this;
                    }
            }
        }
    }
}
