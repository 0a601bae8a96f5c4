/*
 * Holds a shipment record with nine wire fields (ids 1 to 4 and 6 to 10) and converts it to and
 * from a Protocol struct. The strings and the nested TrackingRecord origin count as present when
 * non-null. The primitive longs weight, createdAt and updatedAt keep presence in bits 0, 1 and 2
 * of presenceFlags, changed by the mark methods. read fills fields by id, reads a nested
 * TrackingRecord for field 2, then requires weight and calls validate, which requires trackingId
 * and recipient. write validates first, and equalsFields, compareFields and toString walk the
 * fields in id order.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;

public class Shipment implements RecordBase, Serializable, Cloneable {
    /**
     * Struct descriptor passed to writeStructBegin; its text comes from DecryptString when the
     * class is loaded.
     */
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("f98a85e87586436bdd6cd4d5c82dfe14aa8b4a0cef81bd65f71746dfd1a5d19ecd2574fa6a90388cabce98e41a382232"));

    /**
     * Each descriptor pairs a type code with a field id, and the codes match read's checks. Type
     * 11 goes with readString, 12 with a nested TrackingRecord read, and 10 with readLong.
     */
    private static final TField CARRIER_FIELD = new TField("", (byte) 11, (short) 1);
    private static final TField ORIGIN_FIELD = new TField("", (byte) 12, (short) 2);
    private static final TField TRACKING_ID_FIELD = new TField("", (byte) 11, (short) 3);

    private static final TField RECIPIENT_FIELD = new TField("", (byte) 11, (short) 4);
    /**
     * There is no descriptor for id 5, so write never emits it, and read sends an incoming id 5 to
     * the default skip branch.
     */
    private static final TField WEIGHT_FIELD = new TField("", (byte) 10, (short) 6);

    private static final TField NOTES_FIELD = new TField("", (byte) 11, (short) 7);
    private static final TField REGION_FIELD = new TField("", (byte) 11, (short) 8);
    private static final TField CREATED_AT_FIELD = new TField("", (byte) 10, (short) 9);
    private static final TField UPDATED_AT_FIELD = new TField("", (byte) 10, (short) 10);
    public String carrier;
    public TrackingRecord origin;
    public long weight;
    public long updatedAt;

    public String recipient;
    public String region;

    public String getRegion() {
        return this.region;
    }

    /**
     * Three bits: 0 for weight, 1 for createdAt and 2 for updatedAt. Only the mark methods and
     * read change them. Assigning one of those public long fields directly therefore leaves it
     * counted as unset by isWeightSet, isCreatedAtSet or isUpdatedAtSet.
     */
    private BitSet presenceFlags = new BitSet(3);

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so a non-Shipment argument throws ClassCastException, and null
        // reaches compareFields, which calls getClass on it.
        return compareFields((Shipment) o);
    }

    /**
     * trackingId is checked before recipient and the first null one is reported with toString
     * appended. weight is not checked here; its requirement is enforced in read only.
     */
    public void validate() throws CodecException {
        if (this.trackingId == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + toString());
        } else if (this.recipient == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
        }
    }

    public void markWeightSet(boolean value) {
        this.presenceFlags.set(0, value);
    }

    public boolean isCarrierSet() {
        return this.carrier != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Shipment) {
            return equalsFields((Shipment) o);
        }
        return false;
    }

    /**
     * weight is compared as a raw long and its presence bit is ignored. createdAt and updatedAt
     * must agree on presence and, when both are set, on value. Example: two shipments with
     * createdAt bits clear but values 3 and 7 still match on that field, while weights 3 and 7
     * make them unequal. Null string fields match only another null.
     */
    public boolean equalsFields(Shipment railsShipment) {
        if (railsShipment == null) {
            return false;
        }
        boolean isCarrierSet = isCarrierSet();
        boolean isCarrierSet2 = railsShipment.isCarrierSet();
        if ((isCarrierSet || isCarrierSet2) && (!isCarrierSet || !isCarrierSet2 || !this.carrier.equals(railsShipment.carrier))) {
            return false;
        }
        boolean isOriginSet = isOriginSet();
        boolean isOriginSet2 = railsShipment.isOriginSet();
        // origin is compared through TrackingRecord.deepEquals rather than equals; a null origin
        // matches only another null origin.
        if ((isOriginSet || isOriginSet2) && (!isOriginSet || !isOriginSet2 || !this.origin.deepEquals(railsShipment.origin))) {
            return false;
        }
        boolean isTrackingIdSet = isTrackingIdSet();
        boolean isTrackingIdSet2 = railsShipment.isTrackingIdSet();
        if ((isTrackingIdSet || isTrackingIdSet2) && (!isTrackingIdSet || !isTrackingIdSet2 || !this.trackingId.equals(railsShipment.trackingId))) {
            return false;
        }
        boolean isRecipientSet = isRecipientSet();
        boolean isRecipientSet2 = railsShipment.isRecipientSet();
        if ((isRecipientSet || isRecipientSet2) && (!isRecipientSet || !isRecipientSet2 || !this.recipient.equals(railsShipment.recipient))) {
            return false;
        }
        if (this.weight != railsShipment.weight) {
            return false;
        }
        boolean isNotesSet = isNotesSet();
        boolean isNotesSet2 = railsShipment.isNotesSet();
        if ((isNotesSet || isNotesSet2) && (!isNotesSet || !isNotesSet2 || !this.notes.equals(railsShipment.notes))) {
            return false;
        }
        boolean isRegionSet = isRegionSet();
        boolean isRegionSet2 = railsShipment.isRegionSet();
        if ((isRegionSet || isRegionSet2) && (!isRegionSet || !isRegionSet2 || !this.region.equals(railsShipment.region))) {
            return false;
        }
        boolean isCreatedAtSet = isCreatedAtSet();
        boolean isCreatedAtSet2 = railsShipment.isCreatedAtSet();
        if ((isCreatedAtSet || isCreatedAtSet2) && (!isCreatedAtSet || !isCreatedAtSet2 || this.createdAt != railsShipment.createdAt)) {
            return false;
        }
        boolean isUpdatedAtSet = isUpdatedAtSet();
        boolean isUpdatedAtSet2 = railsShipment.isUpdatedAtSet();
        if ((isUpdatedAtSet || isUpdatedAtSet2) && (!isUpdatedAtSet || !isUpdatedAtSet2 || this.updatedAt != railsShipment.updatedAt)) {
            return false;
        }
        return true;
    }

    /**
     * Loops until a field of type 0 arrives. Each known id is accepted only with its expected type
     * and is otherwise skipped, as are unknown ids such as 5, so one mismatched field does not
     * throw off the fields after it.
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
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.carrier = protocol.readString();
                        break;
                    }
                case 2:
                    if (field.type != 12) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        // A new TrackingRecord is built for each field 2 and reads its own nested
                        // struct from the same protocol; a repeated field 2 replaces the earlier
                        // origin.
                        this.origin = new TrackingRecord();
                        this.origin.read(protocol);
                        break;
                    }
                case 3:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.trackingId = protocol.readString();
                        break;
                    }
                case 4:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.recipient = protocol.readString();
                        break;
                    }
                case 6:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.weight = protocol.readLong();
                        // Setting bit 0 is what lets the check after the loop accept the struct;
                        // storing the value alone would not.
                        markWeightSet(true);
                        break;
                    }
                case 7:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.notes = protocol.readString();
                        break;
                    }
                case 8:
                    if (field.type != 11) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.region = protocol.readString();
                        break;
                    }
                case 9:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.createdAt = protocol.readLong();
                        // createdAt and updatedAt are optional; their bits only decide whether
                        // write emits them and how equality, ordering and toString treat them.
                        markCreatedAtSet(true);
                        break;
                    }
                case 10:
                    if (field.type != 10) {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.updatedAt = protocol.readLong();
                        markUpdatedAtSet(true);
                    }
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // weight is the one field that read requires by presence bit. A struct lacking field 6, or
        // carrying it with a type other than 10, fails here even when every string field arrived.
        if (!isWeightSet()) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbd3b3080d8f474e7120e6237ec9fcb59847b24c1b5b2e3a76c08605627a710debf695e96b360636a3eba7d83c4ef49c9252b3b8882f9389fa423449e077fd8aa0") + toString());
        }
        validate();
    }

    @Override
    public void write(Protocol protocol) throws PushProtocolException {
        // Validation comes before writeStructBegin so a record missing trackingId or recipient
        // throws before any output.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.carrier != null && isCarrierSet()) {
            protocol.writeFieldBegin(CARRIER_FIELD);
            protocol.writeString(this.carrier);
            protocol.writeFieldEnd();
        }
        // The nested record writes its own struct between this field's begin and end calls.
        if (this.origin != null && isOriginSet()) {
            protocol.writeFieldBegin(ORIGIN_FIELD);
            this.origin.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.trackingId != null) {
            protocol.writeFieldBegin(TRACKING_ID_FIELD);
            protocol.writeString(this.trackingId);
            protocol.writeFieldEnd();
        }
        if (this.recipient != null) {
            protocol.writeFieldBegin(RECIPIENT_FIELD);
            protocol.writeString(this.recipient);
            protocol.writeFieldEnd();
        }
        // weight is written whether or not bit 0 is set, which keeps the output acceptable to
        // read's demand for field 6.
        protocol.writeFieldBegin(WEIGHT_FIELD);
        protocol.writeLong(this.weight);
        protocol.writeFieldEnd();
        if (!(this.notes == null || !isNotesSet())) {
            protocol.writeFieldBegin(NOTES_FIELD);
            protocol.writeString(this.notes);
            protocol.writeFieldEnd();
        }
        if (this.region != null && isRegionSet()) {
            protocol.writeFieldBegin(REGION_FIELD);
            protocol.writeString(this.region);
            protocol.writeFieldEnd();
        }
        // These two longs are written only when their bits are set. A value assigned to the public
        // field without calling its mark method is left out of the output.
        if (isCreatedAtSet()) {
            protocol.writeFieldBegin(CREATED_AT_FIELD);
            protocol.writeLong(this.createdAt);
            protocol.writeFieldEnd();
        }
        if (isUpdatedAtSet()) {
            protocol.writeFieldBegin(UPDATED_AT_FIELD);
            protocol.writeLong(this.updatedAt);
            protocol.writeFieldEnd();
        }
        // read's loop ends on a field whose type is 0; writeFieldStop is the last field call made
        // here.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Each mark method sets or clears one bit. Passing false makes the field absent again for
     * write, comparison and toString, while the stored long keeps its value.
     */
    public void markCreatedAtSet(boolean value) {
        this.presenceFlags.set(1, value);
    }

    public boolean isOriginSet() {
        return this.origin != null;
    }

    public void markUpdatedAtSet(boolean value) {
        this.presenceFlags.set(2, value);
    }

    public boolean isTrackingIdSet() {
        return this.trackingId != null;
    }

    public boolean isRecipientSet() {
        return this.recipient != null;
    }

    public boolean isWeightSet() {
        return this.presenceFlags.get(0);
    }

    /**
     * Orders by class name first, then walks the fields in id order, comparing presence before
     * values. Unset sorts before set because Boolean false compares below true, and the first
     * nonzero result wins. Example: a shipment with no carrier against one whose carrier is "a"
     * gives a negative result, whatever the later fields hold.
     */
    public int compareFields(Shipment railsShipment) {
        if (!(getClass().equals(railsShipment.getClass()))) {
            return getClass().getName().compareTo(railsShipment.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isCarrierSet()).compareTo(Boolean.valueOf(railsShipment.isCarrierSet()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (isCarrierSet()) {
            int compareStrings = CompareUtils.compareStrings(this.carrier, railsShipment.carrier);
            if (compareStrings != 0) {
                return compareStrings;
            }
        }
        int compareTo2 = Boolean.valueOf(isOriginSet()).compareTo(Boolean.valueOf(railsShipment.isOriginSet()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isOriginSet()) {
            int compareComparables = CompareUtils.compareComparables(this.origin, railsShipment.origin);
            if (compareComparables != 0) {
                return compareComparables;
            }
        }
        int compareTo3 = Boolean.valueOf(isTrackingIdSet()).compareTo(Boolean.valueOf(railsShipment.isTrackingIdSet()));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (isTrackingIdSet()) {
            int compareStrings2 = CompareUtils.compareStrings(this.trackingId, railsShipment.trackingId);
            if (compareStrings2 != 0) {
                return compareStrings2;
            }
        }
        int compareTo4 = Boolean.valueOf(isRecipientSet()).compareTo(Boolean.valueOf(railsShipment.isRecipientSet()));
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (isRecipientSet()) {
            int compareStrings3 = CompareUtils.compareStrings(this.recipient, railsShipment.recipient);
            if (compareStrings3 != 0) {
                return compareStrings3;
            }
        }
        int compareTo5 = Boolean.valueOf(isWeightSet()).compareTo(Boolean.valueOf(railsShipment.isWeightSet()));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        // Unlike equalsFields, ordering looks at weight's presence bit first and compares the
        // values only when both bits are set.
        if (isWeightSet()) {
            int compareLongs = CompareUtils.compareLongs(this.weight, railsShipment.weight);
            if (compareLongs != 0) {
                return compareLongs;
            }
        }
        int compareTo6 = Boolean.valueOf(isNotesSet()).compareTo(Boolean.valueOf(railsShipment.isNotesSet()));
        if (compareTo6 != 0) {
            return compareTo6;
        }
        if (isNotesSet()) {
            int compareStrings4 = CompareUtils.compareStrings(this.notes, railsShipment.notes);
            if (compareStrings4 != 0) {
                return compareStrings4;
            }
        }
        int compareTo7 = Boolean.valueOf(isRegionSet()).compareTo(Boolean.valueOf(railsShipment.isRegionSet()));
        if (compareTo7 != 0) {
            return compareTo7;
        }
        if (isRegionSet()) {
            int compareStrings5 = CompareUtils.compareStrings(this.region, railsShipment.region);
            if (compareStrings5 != 0) {
                return compareStrings5;
            }
        }
        int compareTo8 = Boolean.valueOf(isCreatedAtSet()).compareTo(Boolean.valueOf(railsShipment.isCreatedAtSet()));
        if (compareTo8 != 0) {
            return compareTo8;
        }
        if (isCreatedAtSet()) {
            int compareLongs2 = CompareUtils.compareLongs(this.createdAt, railsShipment.createdAt);
            if (compareLongs2 != 0) {
                return compareLongs2;
            }
        }
        int compareTo9 = Boolean.valueOf(isUpdatedAtSet()).compareTo(Boolean.valueOf(railsShipment.isUpdatedAtSet()));
        if (compareTo9 != 0) {
            return compareTo9;
        }
        // Reaching this point means every earlier field tied; if neither record has updatedAt the
        // two are ordered as equal.
        if (!isUpdatedAtSet()) {
            return 0;
        }
        return CompareUtils.compareLongs(this.updatedAt, railsShipment.updatedAt);
    }

    public boolean isNotesSet() {
        return this.notes != null;
    }

    public boolean isRegionSet() {
        return this.region != null;
    }

    public boolean isCreatedAtSet() {
        return this.presenceFlags.get(1);
    }

    public boolean isUpdatedAtSet() {
        return this.presenceFlags.get(2);
    }

    @Override
    public String toString() {
        boolean first;
        // Starts from a fixed prefix, then prints carrier and origin only when set. The first and
        // noSeparator flags decide whether a separator goes before trackingId, so the list neither
        // starts with one nor doubles one.
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("f98a85e87586436bdd6cd4d5c82dfe14aa8b4a0cef81bd65f71746dfd1a5d19e4ad56f945a193f38fec0214eb0b2dcbf"));
        // true only when neither optional leading field was printed
        boolean noSeparator = false;
        if (isCarrierSet()) {
            sb.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
            String carrierText = this.carrier;
            if (carrierText == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(carrierText);
            }
            first = false;
        } else {
            first = true;
        }
        // Example: carrier unset and origin set gives first = true, so origin gets no leading
        // separator. noSeparator then stays false, so one separator precedes trackingId.
        if (isOriginSet()) {
            if (!first) {
                sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            sb.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
            TrackingRecord trackingRecord = this.origin;
            if (trackingRecord == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(trackingRecord);
            }
        } else {
            // Reached only when origin is absent; a separator before trackingId is then needed
            // exactly when carrier was printed.
            noSeparator = first;
        }
        if (!noSeparator) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        }
        // trackingId, recipient and weight are printed even when null or unset. A null string
        // shows the same placeholder text used for every other field.
        sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
        String trackingIdText = this.trackingId;
        if (trackingIdText == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(trackingIdText);
        }
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
        String recipientText = this.recipient;
        if (recipientText == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(recipientText);
        }
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("172054ae117a9bff26c448076271cc74"));
        sb.append(this.weight);
        // Each trailing optional field brings its own leading separator, because weight is always
        // printed just before them.
        if (isNotesSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("ea952e78ca140351aeabb44d8e1ce4ef"));
            String notesText = this.notes;
            if (notesText == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(notesText);
            }
        }
        if (isRegionSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
            String regionText = this.region;
            if (regionText == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(regionText);
            }
        }
        if (isCreatedAtSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("42ad9446b765ea2abf02265b76b83688"));
            sb.append(this.createdAt);
        }
        if (isUpdatedAtSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("8d77978059308735a919b629e24b936a"));
            sb.append(this.updatedAt);
        }
        sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return sb.toString();
    }

    /**
     * Required by validate, so a null value makes both read and write throw.
     */
    public String trackingId;

    /**
     * Optional; it is written, printed and compared only when non-null.
     */
    public String notes;

    /**
     * A primitive, so its presence is bit 1 of presenceFlags rather than null.
     */
    public long createdAt;


}
