/*
 * A hand-written protobuf-style message with four optional scalar fields and one repeated string
 * field. Each scalar setter also raises a matching has-flag. writeTo and computeSerializedSize
 * emit only the fields whose flag is set, in field order 1 to 5. mergeFrom fills the same fields
 * from a ProtoReader by decoding wire tags. The encoded size is cached after its first
 * computation.
 */
package app.push;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushMessageProto extends ProtoMessage {
    private boolean hasMessageId;
    private int messageId = 0;

    private boolean hasFlag;
    private boolean flag = false;

    private boolean hasCount;
    private int count = 0;

    private boolean hasEnabled;
    private boolean enabled = false;

    private List<String> items = Collections.emptyList();

    /**
     * The byte-array overload of mergeFrom is inherited from ProtoMessage, so its result is cast
     * back to this type.
     */
    public static PushMessageProto parseFrom(byte[] data) {
        return (PushMessageProto) new PushMessageProto().mergeFrom(data);
    }

    public static PushMessageProto parseStream(ProtoReader input) {
        return new PushMessageProto().mergeFrom(input);
    }

    public boolean hasEnabledFlag() {
        return hasEnabled;
    }

    /**
     * A value of -1 means the size has not been computed yet. The setters and addItem leave this
     * cache untouched; only computeSerializedSize refreshes it.
     */
    private int cachedSize = -1;

    @Override
    public int getSerializedSize() {
        if (cachedSize < 0) computeSerializedSize();
        return cachedSize;
    }

    @Override
    public void writeTo(ProtoWriter writer) throws IOException {
        // Fields are written in the same order and under the same conditions as in
        // computeSerializedSize, so the two stay consistent.
        if (hasMessageId()) writer.writeUInt32(1, getMessageId());
        if (hasFlagSet()) writer.writeBool(2, getFlag());
        if (hasCountSet()) writer.writeInt32(3, getCount());
        if (hasEnabledFlag()) writer.writeBool(4, isEnabled());
        for (String item : getItems()) writer.writeString(5, item);
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (hasMessageId()) size += ProtoWriter.computeUInt32Size(1, getMessageId());
        if (hasFlagSet()) size += ProtoWriter.computeBoolSize(2, getFlag());
        if (hasCountSet()) size += ProtoWriter.computeInt32Size(3, getCount());
        if (hasEnabledFlag()) size += ProtoWriter.computeBoolSize(4, isEnabled());
        int sizeForItems = 0;
        for (String item : getItems()) sizeForItems += ProtoWriter.computeStringSizeNoTag(item);
        // Each item's tag is (5 << 3) | 2 = 42, which encodes in one byte, hence one byte per
        // item. For example, items "ab" and "c" give (1+2) + (1+1) = 5 bytes of length-prefixed
        // data, plus 2 tag bytes, for 7 in total.
        size += sizeForItems + getItems().size() * 1;
        return cachedSize = size;
    }

    public List<String> getItems() {
        return items;
    }

    public PushMessageProto setMessageId(int item) {
        hasMessageId = true;
        messageId = item;
        return this;
    }

    public PushMessageProto addItem(String item) {
        // getClass throws NullPointerException on a null item before the list is touched, so null
        // items never enter the list.
        item.getClass();
        // The starting empty list is immutable, so the first add replaces it with a mutable
        // ArrayList. After that the list is no longer empty and is kept.
        if (items.isEmpty()) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    @Override
    public PushMessageProto mergeFrom(ProtoReader reader) {
        while (true) {
            // Tags combine field number and wire type as (field << 3) | type: 8, 16, 24 and 32 are
            // varints for fields 1 to 4, and 42 is the length-delimited field 5. A tag of 0 marks
            // the end of input.
            int tag = reader.readTag();
            switch (tag) {
                case 0: return this;
                // Unrecognised tags are skipped through parseUnknownField; if it returns false,
                // parsing stops and the message read so far is returned.
                default: if (!parseUnknownField(reader, tag)) return this; break;
                case 8: setMessageId(reader.readUInt32()); break;
                case 16: setFlag(reader.readBool()); break;
                case 24: setCount(reader.readInt32()); break;
                case 32: setEnabled(reader.readBool()); break;
                case 42: addItem(reader.readString()); break;
            }
        }
    }

    public PushMessageProto setFlag(boolean item) {
        hasFlag = true;
        flag = item;
        return this;
    }

    public PushMessageProto setCount(int item) {
        hasCount = true;
        count = item;
        return this;
    }

    public PushMessageProto setEnabled(boolean item) {
        hasEnabled = true;
        enabled = item;
        return this;
    }

    public boolean hasMessageId() {
        return hasMessageId;
    }

    public boolean getFlag() {
        return flag;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean hasFlagSet() {
        return hasFlag;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCountSet() {
        return hasCount;
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
