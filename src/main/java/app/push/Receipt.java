/*
 * Holds a three-field record: a long timestamp, a PushConfig status and a String label. It moves
 * the record to and from a Protocol as a struct with field ids 1, 2 and 3. status and label count
 * as present when non-null. The primitive timestamp keeps its presence in bit 0 of presenceFlags,
 * which setTimestamp and read set. read fills fields by id, then demands the timestamp and calls
 * validate, which requires status and label. write validates before emitting anything, and
 * compareFields and equalsFields give a field-by-field order and equality.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;

public class Receipt implements RecordBase, Serializable, Cloneable {
    /**
     * Struct descriptor passed to writeStructBegin; its text comes from DecryptString when the
     * class is loaded.
     */
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("c6168b9fec6faca9263a9ecbbba02867849f259eb86c2b0011a0678d0a553c0a"));

    /**
     * Each descriptor pairs a type code (the byte) with a field id (the short), and the codes
     * match what read checks. For example, id 1 with type 10 is the case read handles with
     * readLong, and id 3 with type 11 is the case read handles with readString.
     */
    private static final TField TIMESTAMP_FIELD = new TField("", (byte) 10, (short) 1);
    private static final TField STATUS_FIELD = new TField("", (byte) 8, (short) 2);
    private static final TField LABEL_FIELD = new TField("", (byte) 11, (short) 3);
    public long timestamp;
    public PushConfig status;

    public String label;

    public String getLabel() {
        return this.label;
    }

    /**
     * Bit 0 records whether timestamp was assigned, because a primitive long has no null to mean
     * absent; status and label use null for that instead.
     */
    private BitSet presenceFlags = new BitSet(1);

    /**
     * Returns this so setters can be chained. Unlike setStatus and setLabel, it also sets the
     * presence bit; without that, compareFields would treat the timestamp as unset.
     */
    public Receipt setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        markTimestampSet(true);
        return this;
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so a non-Receipt argument throws ClassCastException, and a null
        // argument reaches compareFields, which calls getClass on it.
        return compareFields((Receipt) o);
    }

    public Receipt setLabel(String str) {
        this.label = str;
        return this;
    }

    public Receipt setStatus(PushConfig status) {
        this.status = status;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Receipt) {
            return equalsFields((Receipt) o);
        }
        return false;
    }

    /**
     * status is checked before label and only the first missing one is reported, with toString
     * appended. A receipt with both fields null therefore fails on status.
     */
    public void validate() throws CodecException {
        if (this.status == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb07f75ea0b0e33f3fa864cb7428100700aea00bcf886f833582b73f8c900df8eeb9e5649d1830ab274689ab39fc0498f0") + toString());
        } else if (this.label == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb988963f9ea0989c9dbb5ca63ac5b57927694a06fc2459dedd92d1c13f520608e225ec29fc5fb7e7f0436e9e893d70979") + toString());
        }
    }

    /**
     * Decodes fields in whatever order they arrive until a field of type 0 ends the loop. A known
     * id with an unexpected type, or an unknown id, goes through ProtocolUtil.skip so the
     * following fields still line up.
     */
    @Override
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 10) {
                        this.timestamp = protocol.readLong();
                        markTimestampSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 2:
                    if (field.type == 8) {
                        // The raw int is mapped through PushConfig.fromValue; if that yields null,
                        // the validate call at the end throws.
                        this.status = PushConfig.fromValue(protocol.readInt());
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 3:
                    if (field.type == 11) {
                        this.label = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // The timestamp is mandatory on the wire. A struct without field 1 fails here, before
        // validate runs, even when status and label both arrived.
        if (!isTimestampSet()) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb1e973267f63e073d347af2e206463d3a0d66322b228ef48524f9f224c17b7686808c2bd6f6c987708f87cbe6a3695d481230c2030d7717c99757f3e8433425f3") + toString());
        }
        validate();
    }

    @Override
    public void write(Protocol protocol) throws PushProtocolException {
        // Validation comes first so an incomplete receipt throws before any struct or field call
        // is made on the protocol.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // The timestamp is written whether or not its presence bit is set. A fresh object that
        // never had setTimestamp called sends the long default, 0.
        protocol.writeFieldBegin(TIMESTAMP_FIELD);
        protocol.writeLong(this.timestamp);
        protocol.writeFieldEnd();
        if (this.status != null) {
            protocol.writeFieldBegin(STATUS_FIELD);
            protocol.writeInt(this.status.getValue());
            protocol.writeFieldEnd();
        }
        if (this.label != null) {
            protocol.writeFieldBegin(LABEL_FIELD);
            protocol.writeString(this.label);
            protocol.writeFieldEnd();
        }
        // read's loop ends on a field whose type is 0; writeFieldStop is the last field call made
        // here.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void markTimestampSet(boolean value) {
        this.presenceFlags.set(0, value);
    }

    public boolean isTimestampSet() {
        return this.presenceFlags.get(0);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name, then walks the fields in id order. For each field it compares
     * presence, where unset sorts before set because Boolean false compares below true, and then
     * compares the values. The first nonzero result wins. Example: both timestamps set to 5 and 9
     * gives a negative result without looking at status or label.
     */
    public int compareFields(Receipt o) {
        if (!(getClass().equals(o.getClass()))) {
            return getClass().getName().compareTo(o.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isTimestampSet()).compareTo(Boolean.valueOf(o.isTimestampSet()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (isTimestampSet()) {
            int compareLongs = CompareUtils.compareLongs(this.timestamp, o.timestamp);
            if (compareLongs != 0) {
                return compareLongs;
            }
        }
        int compareTo2 = Boolean.valueOf(isStatusSet()).compareTo(Boolean.valueOf(o.isStatusSet()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isStatusSet()) {
            int compareComparables = CompareUtils.compareComparables(this.status, o.status);
            if (compareComparables != 0) {
                return compareComparables;
            }
        }
        int compareTo3 = Boolean.valueOf(isLabelSet()).compareTo(Boolean.valueOf(o.isLabelSet()));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (!isLabelSet()) {
            return 0;
        }
        return CompareUtils.compareStrings(this.label, o.label);
    }

    /**
     * timestamp is compared as a raw long and its presence bit is ignored. status and label count
     * as equal when both are null and unequal when only one is. Example: labels null and "a"
     * differ, while two null labels match.
     */
    public boolean equalsFields(Receipt railsReceipt) {
        if (railsReceipt == null) {
            return false;
        }
        if (this.timestamp != railsReceipt.timestamp) {
            return false;
        }
        boolean isStatusSet = isStatusSet();
        boolean isStatusSet2 = railsReceipt.isStatusSet();
        if ((isStatusSet || isStatusSet2) && (!isStatusSet || !isStatusSet2 || !this.status.equals(railsReceipt.status))) {
            return false;
        }
        boolean isLabelSet = isLabelSet();
        boolean isLabelSet2 = railsReceipt.isLabelSet();
        if ((isLabelSet || isLabelSet2) && (!isLabelSet || !isLabelSet2 || !this.label.equals(railsReceipt.label))) {
            return false;
        }
        return true;
    }

    public boolean isStatusSet() {
        return this.status != null;
    }

    public boolean isLabelSet() {
        return this.label != null;
    }

    @Override
    public String toString() {
        // Builds the text appended to the exception messages above, printing fields in id order. A
        // null status or label is replaced by a fixed placeholder text instead of being
        // dereferenced.
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("c6168b9fec6faca9263a9ecbbba02867c8fff829007bac5a81c443530996456d"));
        sb.append(DecryptString.decryptString("1573cfcb2926ecd03d132d27f9dceec1"));
        sb.append(this.timestamp);
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("37433a3e663b9e1b56e02b0361ff2356"));
        PushConfig statusValue = this.status;
        if (statusValue == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(statusValue);
        }
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("6c3016ee804a3b1c6b598e04688bf4e9"));
        String str = this.label;
        if (str == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(str);
        }
        sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return sb.toString();
    }
}
