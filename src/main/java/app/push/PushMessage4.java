/*
 * Holds one message with three numbered fields and moves it through a tagged field protocol. Field
 * 1 is count (an int), field 2 is items (a list of DataRecord) and field 3 is kind (an enum sent
 * as its int value). read consumes fields until the stop marker, skips unknown ids or wrong types,
 * and then demands both count and items. write validates first and then emits count, items and,
 * only if present, kind. equals and compareTo look first at presence and then at values. Presence
 * means the flag bit for count and non-null for the other two fields.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class PushMessage4 implements RecordBase, Serializable, Cloneable
{
    private static final TextValue STRUCT_DESC;
    /**
     * The descriptors used by write. Their types and ids match the cases and type checks in read.
     */
    private static final TField COUNT_DESC;
    private static final TField ITEMS_DESC;
    private static final TField KIND_DESC;
    /**
     * Bit 0 records whether count was assigned, because a primitive int has no null state. items
     * and kind use null for "absent" instead.
     */
    private BitSet setFlags;
    public int count;
    public List<DataRecord> items;
    public Kind kind;
    
    public PushMessage4() {
        this.setFlags = new BitSet(1);
    }
    
    public int getCount() {
        return this.count;
    }
    
    public Kind getKind() {
        return this.kind;
    }
    
    @Override
    public int compareTo(final Object o) {
        // Throws ClassCastException for any argument that is not a PushMessage4.
        return this.compareToStruct((PushMessage4)o);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof PushMessage4) {
            return this.equalsStruct((PushMessage4)o);
        }
        return false;
    }
    
    @Override
    public void read(final Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while (true) {
            final TField fieldBegin = protocol.readFieldBegin();
            // Type 0 is the stop marker that write emits after its last field.
            if (fieldBegin.type == 0) {
                break;
            }
            // Unknown ids, and known ids with an unexpected type, are skipped by type so the
            // stream stays aligned for the next field.
            switch (fieldBegin.id) {
                default: {
                    ProtocolUtil.skip(protocol, fieldBegin.type);
                    break;
                }
                case 3: {
                    // Type 8 is the int type that write uses for both count and kind.
                    if (fieldBegin.type == 8) {
                        this.kind = Kind.fromValue(protocol.readInt());
                        break;
                    }
                    ProtocolUtil.skip(protocol, fieldBegin.type);
                    break;
                }
                case 2: {
                    // Type 15 is a list. The header gives the element count, and each element is
                    // read as a nested DataRecord struct. A repeated field 2 replaces the earlier
                    // list.
                    if (fieldBegin.type == 15) {
                        final ListHeader listBegin = protocol.readListBegin();
                        this.items = new ArrayList<DataRecord>();
                        for (int i = 0; i < listBegin.size; ++i) {
                            final DataRecord struct = new DataRecord();
                            struct.read(protocol);
                            this.items.add(struct);
                        }
                        protocol.readListEnd();
                        break;
                    }
                    ProtocolUtil.skip(protocol, fieldBegin.type);
                    break;
                }
                case 1: {
                    if (fieldBegin.type == 8) {
                        this.count = protocol.readInt();
                        // Marks count as present even when the value is 0. The check below depends
                        // on this flag, not on the value.
                        this.setCountSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, fieldBegin.type);
                    break;
                }
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // count is required. If field 1 never arrived, reading fails with the partly filled
        // message's text appended.
        if (!this.isCountSet()) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb8be4cfc25563810fb789cccd2f942830ab9096c428123ec1f5af85e42b6c314307ed3badd313f3ae8481a4c62da6ce6a47a9971fdd39bd0f23b68161875f6b6c") + this.toString());
        }
        // validate then requires that field 2 arrived.
        this.validate();
    }
    
    @Override
    public void write(final Protocol protocol) throws PushProtocolException {
        // Validating first means a message without items throws before any bytes are written.
        this.validate();
        protocol.writeStructBegin(PushMessage4.STRUCT_DESC);
        // count is written even when its flag is unset, so a default 0 goes out as a real value.
        protocol.writeFieldBegin(PushMessage4.COUNT_DESC);
        protocol.writeInt(this.count);
        protocol.writeFieldEnd();
        if (this.items != null) {
            protocol.writeFieldBegin(PushMessage4.ITEMS_DESC);
            // Element type 12 marks struct elements, since each DataRecord writes itself as a
            // struct.
            protocol.writeListBegin(new ListHeader((byte)12, this.items.size()));
            for (final DataRecord dataRecord : this.items) {
                dataRecord.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        // kind is optional and is left out entirely when null.
        if (this.kind != null && this.isKindSet()) {
            protocol.writeFieldBegin(PushMessage4.KIND_DESC);
            protocol.writeInt(this.kind.getValue());
            protocol.writeFieldEnd();
        }
        // Ends the field list so the reader's loop stops.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
    
    @Override
    public String toString() {
        // Builds a bracketed listing: count and items always appear, and a null items list prints
        // the shared null text.
        final StringBuilder sb = new StringBuilder(DecryptString.decryptString("70c3a2f8f1278aa592692ae07a3c2e21"));
        sb.append(DecryptString.decryptString("03c997035f0ca9c597f93bc3abdbb23c"));
        sb.append(this.count);
        final String separator = DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf");
        sb.append(separator);
        sb.append(DecryptString.decryptString("e698be1bf22bacebeb162914e4efd037"));
        final List<DataRecord> items = this.items;
        final String nullText = DecryptString.decryptString("1ace6d91b08458366e37125a470ea800");
        if (items == null) {
            sb.append(nullText);
        }
        else {
            sb.append(items);
        }
        // kind is listed only when set, so the null branch below cannot be reached through this
        // path.
        if (this.isKindSet()) {
            sb.append(separator);
            sb.append(DecryptString.decryptString("11acfd3e2eda8f7f58c583de345143fe"));
            final Kind kind = this.kind;
            if (kind == null) {
                sb.append(nullText);
            }
            else {
                sb.append(kind);
            }
        }
        return sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b")).toString();
    }
    
    /**
     * Only items is checked here. The count requirement is enforced in read alone.
     */
    public void validate() throws CodecException {
        if (this.items == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbd9e964b9c2d0f824e36415d5932028078eedc5911b09124ee835c96edddd8a956b909a3d98f0d72428778b3918c3e828") + this.toString());
        }
    }
    
    /**
     * count is always compared, set or not. items and kind match when both are absent or both are
     * present and equal. For example, one side with kind null and the other with a kind gives
     * false.
     */
    public boolean equalsStruct(final PushMessage4 pushMessage4) {
        if (pushMessage4 == null) {
            return false;
        }
        if (this.count != pushMessage4.count) {
            return false;
        }
        final boolean itemsSet = this.isItemsSet();
        final boolean itemsSet2 = pushMessage4.isItemsSet();
        if (itemsSet || itemsSet2) {
            if (!itemsSet || !itemsSet2) {
                return false;
            }
            if (!this.items.equals(pushMessage4.items)) {
                return false;
            }
        }
        final boolean kindSet = this.isKindSet();
        final boolean kindSet2 = pushMessage4.isKindSet();
        if (kindSet || kindSet2) {
            if (!kindSet || !kindSet2) {
                return false;
            }
            if (!this.kind.equals(pushMessage4.kind)) {
                return false;
            }
        }
        return true;
    }
    
    public boolean isCountSet() {
        return this.setFlags.get(0);
    }
    
    public void setCountSet(final boolean b) {
        this.setFlags.set(0, b);
    }
    
    public boolean isItemsSet() {
        return this.items != null;
    }
    
    public boolean isKindSet() {
        return this.kind != null;
    }
    
    /**
     * Orders by class name first, then field by field in id order. For each field, unset sorts
     * before set, and set values decide the order when the presence flags match.
     */
    public int compareToStruct(final PushMessage4 pushMessage4) {
        if (!this.getClass().equals(pushMessage4.getClass())) {
            return this.getClass().getName().compareTo(pushMessage4.getClass().getName());
        }
        // Boolean order puts false before true. So if this count is unset and the other's is set,
        // false.compareTo(true) is negative and this message sorts first.
        final int compareTo = Boolean.valueOf(this.isCountSet()).compareTo(Boolean.valueOf(pushMessage4.isCountSet()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isCountSet()) {
            final int n = CompareUtils.compareInts(this.count, pushMessage4.count);
            if (n != 0) {
                return n;
            }
        }
        final int compareTo2 = Boolean.valueOf(this.isItemsSet()).compareTo(Boolean.valueOf(pushMessage4.isItemsSet()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.isItemsSet()) {
            final int n = CompareUtils.compareLists(this.items, pushMessage4.items);
            if (n != 0) {
                return n;
            }
        }
        final int compareTo3 = Boolean.valueOf(this.isKindSet()).compareTo(Boolean.valueOf(pushMessage4.isKindSet()));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (this.isKindSet()) {
            final int n = CompareUtils.compareComparables(this.kind, pushMessage4.kind);
            if (n != 0) {
                return n;
            }
        }
        return 0;
    }
    
    /**
     * Every instance hashes to 0. That is consistent with equals for any field values, but
     * hash-based collections get no spread between instances.
     */
    @Override
    public int hashCode() {
        return 0;
    }
    
    static {
        // The field descriptors have empty names. The ids 1, 2 and 3 with types 8, 15 and 8 must
        // stay in step with the cases in read.
        STRUCT_DESC = new TextValue(DecryptString.decryptString("211d189b6f2668f0f7b2a92fec11d779"));
        COUNT_DESC = new TField("", (byte)8, (short)1);
        ITEMS_DESC = new TField("", (byte)15, (short)2);
        KIND_DESC = new TField("", (byte)8, (short)3);
    }
}
