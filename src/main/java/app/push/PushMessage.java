package app.push;

import java.io.IOException;

/**
 * The header of a PushPacket. Fields: 1 type (the channel code), 2 alias (the action), 3 name (the
 * packet id), 4 description, 5 timestamp, 6 payload and 7 topic (the three parts of the sender's
 * id), 8 retry (1 when the payload is encrypted), 9 msgId (the sequence), 10 time, 11 count, 12
 * extra. A field is written only when set.
 */
public final class PushMessage extends ProtoMessage {
    private int type;
    private String alias = "";
    private String name = "";
    private String description = "";
    private long timestamp;
    private String payload = "";
    private String topic = "";
    private int retry;
    private long msgId;
    private long time;
    private int count;
    private String extra = "";
    /** Bit n-1 is set when field n is. */
    private int has;
    private int cachedSize = -1;

    private boolean has(int field) {
        return (has & (1 << (field - 1))) != 0;
    }

    private PushMessage set(int field) {
        has |= 1 << (field - 1);
        return this;
    }

    public int getType() { return type; }
    public PushMessage setType(int value) { type = value; return set(1); }
    public String getAlias() { return alias; }
    public PushMessage setAlias(String value) { alias = value; return set(2); }
    public boolean hasName() { return has(3); }
    public String getName() { return name; }
    public PushMessage setName(String value) { name = value; return set(3); }
    public String getDescription() { return description; }
    public PushMessage setDescription(String value) { description = value; return set(4); }

    public PushMessage clearDescription() {
        has &= ~(1 << 3);
        description = "";
        return this;
    }

    public boolean hasTimestamp() { return has(5); }
    public long getTimestamp() { return timestamp; }
    public PushMessage setTimestamp(long value) { timestamp = value; return set(5); }
    public String getPayload() { return payload; }
    public PushMessage setPayload(String value) { payload = value; return set(6); }
    public String getTopic() { return topic; }
    public PushMessage setTopic(String value) { topic = value; return set(7); }
    public int getRetry() { return retry; }
    public PushMessage setRetry(int value) { retry = value; return set(8); }
    public boolean hasMsgId() { return has(9); }
    public long getMsgId() { return msgId; }
    public PushMessage setMsgId(long value) { msgId = value; return set(9); }
    public long getTime() { return time; }
    public PushMessage setTime(long value) { time = value; return set(10); }
    public boolean hasCount() { return has(11); }
    public int getCount() { return count; }
    public PushMessage setCount(int value) { count = value; return set(11); }
    public boolean hasExtra() { return has(12); }
    public String getExtra() { return extra; }
    public PushMessage setExtra(String value) { extra = value; return set(12); }

    @Override
    public int getSerializedSize() {
        if (cachedSize < 0) {
            computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (has(1)) size += ProtoWriter.computeInt32Size(1, type);
        if (has(2)) size += ProtoWriter.computeStringSize(2, alias);
        if (has(3)) size += ProtoWriter.computeStringSize(3, name);
        if (has(4)) size += ProtoWriter.computeStringSize(4, description);
        if (has(5)) size += ProtoWriter.computeInt64Size(5, timestamp);
        if (has(6)) size += ProtoWriter.computeStringSize(6, payload);
        if (has(7)) size += ProtoWriter.computeStringSize(7, topic);
        if (has(8)) size += ProtoWriter.computeInt32Size(8, retry);
        if (has(9)) size += ProtoWriter.computeInt64Size(9, msgId);
        if (has(10)) size += ProtoWriter.computeInt64Size(10, time);
        if (has(11)) size += ProtoWriter.computeInt32Size(11, count);
        if (has(12)) size += ProtoWriter.computeStringSize(12, extra);
        return cachedSize = size;
    }

    @Override
    public void writeTo(ProtoWriter writer) throws IOException {
        if (has(1)) writer.writeInt32(1, type);
        if (has(2)) writer.writeString(2, alias);
        if (has(3)) writer.writeString(3, name);
        if (has(4)) writer.writeString(4, description);
        if (has(5)) writer.writeInt64(5, timestamp);
        if (has(6)) writer.writeString(6, payload);
        if (has(7)) writer.writeString(7, topic);
        if (has(8)) writer.writeInt32(8, retry);
        if (has(9)) writer.writeInt64(9, msgId);
        if (has(10)) writer.writeInt64(10, time);
        if (has(11)) writer.writeInt32(11, count);
        if (has(12)) writer.writeString(12, extra);
    }

    @Override
    public PushMessage mergeFrom(ProtoReader reader) {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                case 0: return this;
                case 8: setType(reader.readInt32()); break;
                case 18: setAlias(reader.readString()); break;
                case 26: setName(reader.readString()); break;
                case 34: setDescription(reader.readString()); break;
                case 40: setTimestamp(reader.readInt64()); break;
                case 50: setPayload(reader.readString()); break;
                case 58: setTopic(reader.readString()); break;
                case 64: setRetry(reader.readInt32()); break;
                case 72: setMsgId(reader.readInt64()); break;
                case 80: setTime(reader.readInt64()); break;
                case 88: setCount(reader.readInt32()); break;
                case 98: setExtra(reader.readString()); break;
                default:
                    if (!parseUnknownField(reader, tag)) {
                        return this;
                    }
            }
        }
    }
}
