/*
 * Holds a list of Receipt records and moves it to and from a Protocol as a struct with one field,
 * id 1 and type code 15, which read handles as a list whose elements are written with type code
 * 12. Both read and write call validate, so a null list is rejected on decode and before encode.
 * equals and compareTo go through equalsStruct and compareWith. Both treat "list not set" as its
 * own state and compare it before any contents.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BatchPayload2 implements RecordBase, Serializable, Cloneable {
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("4729d50eb9db7f0d21ef63f3005dd5700cc48d211b4c1293ff3f93476fac221b"));
    /**
     * Written before the list. Its id 1 and type 15 must stay in step with the check in read,
     * because read skips any field that does not match both.
     */
    private static final TField FIELD_DESC = new TField("", (byte) 15, (short) 1);
    public List<Receipt> items;

    /**
     * Keeps the given list by reference and returns this for chaining. Null is accepted here but
     * later fails validate.
     */
    public BatchPayload2 setItems(List<Receipt> list) {
        this.items = list;
        return this;
    }

    /**
     * Only checks that items is non-null, so an empty list passes. The message appends toString
     * output.
     */
    public void validate() throws CodecException {
        if (this.items == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb7e987a33f9feca0fd1bc9221508c7904ec0b777839d0caa265002134efa3e1c1236849739110aa100a302658eb404050") + toString());
        }
    }

    @Override // app.push.RecordBase
    public int compareTo(Object obj) {
        return compareWith((BatchPayload2) obj);
    }

    public boolean hasItems() {
        return this.items != null;
    }

    /**
     * Two records are equal when neither has a list, or when both have one and List.equals holds,
     * which compares the Receipts in order. A set list never equals an unset one.
     */
    public boolean equalsStruct(BatchPayload2 batchPayload2) {
        if (batchPayload2 == null) {
            return false;
        }
        boolean hasItems = hasItems();
        boolean otherHasItems = batchPayload2.hasItems();
        if (hasItems || otherHasItems) {
            return hasItems && otherHasItems && this.items.equals(batchPayload2.items);
        }
        return true;
    }

    /**
     * Orders by class name when the classes differ, then by presence of the list, then element by
     * element through CompareUtils.compareLists. Example: this has no list and the other does, so
     * false.compareTo(true) gives -1 and this sorts first.
     */
    public int compareWith(BatchPayload2 batchPayload2) {
        int compareTo;
        if (!getClass().equals(batchPayload2.getClass())) {
            return getClass().getName().compareTo(batchPayload2.getClass().getName());
        }
        int presenceCompare = Boolean.valueOf(hasItems()).compareTo(Boolean.valueOf(batchPayload2.hasItems()));
        if (presenceCompare != 0) {
            return presenceCompare;
        }
        // Reached only when presence matches. If neither record has items they compare equal;
        // otherwise the list comparison decides.
        if (!hasItems() || (compareTo = CompareUtils.compareLists(this.items, batchPayload2.items)) == 0) {
            return 0;
        }
        return compareTo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof BatchPayload2) {
            return equalsStruct((BatchPayload2) obj);
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Reads fields until one with type 0 ends the struct. Any field other than id 1 with type 15
     * is skipped through ProtocolUtil, so unknown fields do not break decoding. validate runs
     * after readStructEnd, so input without field 1 throws CodecException.
     */
    @Override // app.push.RecordBase
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while (true) {
            TField readFieldBegin = protocol.readFieldBegin();
            byte b = readFieldBegin.type;
            if (b != 0) {
                if (readFieldBegin.id != 1 || b != 15) {
                    ProtocolUtil.skip(protocol, b);
                } else {
                    ListHeader readMapBegin = protocol.readListBegin();
                    // A fresh list is presized from the header, so a repeated field 1 replaces the
                    // earlier list rather than extending it.
                    this.items = new ArrayList<>(readMapBegin.size);
                    for (int i = 0; i < readMapBegin.size; i++) {
                        Receipt receipt = new Receipt();
                        receipt.read(protocol);
                        this.items.add(receipt);
                    }
                    protocol.readListEnd();
                }
                protocol.readFieldEnd();
            } else {
                protocol.readStructEnd();
                validate();
                return;
            }
        }
    }

    /**
     * Validates before emitting anything, so a record with a null list writes no partial output.
     * It then writes the struct header, the list field with the current size, each Receipt in
     * order, and the stop field before the struct end.
     */
    @Override // app.push.RecordBase
    public void write(Protocol protocol) throws PushProtocolException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.items != null) {
            protocol.writeFieldBegin(FIELD_DESC);
            protocol.writeListBegin(new ListHeader((byte) 12, this.items.size()));
            for (Receipt receipt : this.items) {
                receipt.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Wraps the list's own toString in fixed text pieces. A null list gets a fixed placeholder
     * instead.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("4729d50eb9db7f0d21ef63f3005dd570ea1f513e4be52fabb0ec6ef4d8f9d5c9"));
        sb.append(DecryptString.decryptString("7e987a33f9feca0fd1bc9221508c7904fbc512f3f4b8d448672dbfc41ce32961"));
        List<Receipt> list = this.items;
        if (list == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(list);
        }
        return sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b")).toString();
    }

}
