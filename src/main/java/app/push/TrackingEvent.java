/*
 * Holds one tracking event and reads or writes it as a struct of numbered fields through a
 * Protocol. The type codes are 11 for strings, 12 for the nested TrackingRecord and 10 for the
 * long timestamp. A reference field counts as present when it is non-null, while the timestamp
 * uses bit 0 of a BitSet because a long cannot be null. compareFields, fieldsEqual, write and
 * toString all walk the fields in id order using the same presence checks, and both read and write
 * call validate, which requires url.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;

public class TrackingEvent implements RecordBase, Serializable, Cloneable {
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("01e6961bb98ae58e067228f04d3a5fdace4cd2d077df8a73fb9101d9be45a3f2"));
    /**
     * Each descriptor pairs a type code with the field id that read switches on. The two must
     * match for a written event to read back into the same field.
     */
    private static final TField SESSION_ID_DESC = new TField("", (byte) 11, (short) 1);
    private static final TField DEVICE_DESC = new TField("", (byte) 12, (short) 2);
    private static final TField URL_DESC = new TField("", (byte) 11, (short) 3);
    private static final TField REFERRER_DESC = new TField("", (byte) 11, (short) 4);
    private static final TField TIMESTAMP_DESC = new TField("", (byte) 10, (short) 6);
    private static final TField ACTION_DESC = new TField("", (byte) 11, (short) 7);
    private static final TField CATEGORY_DESC = new TField("", (byte) 11, (short) 8);
    private static final TField LABEL_DESC = new TField("", (byte) 11, (short) 9);
    private static final TField VALUE_DESC = new TField("", (byte) 11, (short) 10);
    /**
     * Public fields can be assigned directly. For the reference fields that alone marks them
     * present, but a timestamp also needs setTimestampSet(true).
     */
    public String sessionId;
    public TrackingRecord device;
    public String url;
    public String referrer;
    /**
     * A value of 0 says nothing about presence; bit 0 of presence does.
     */
    public long timestamp;
    public String action;
    public String category;
    public String label;
    public String value;
    /**
     * Bit 0 records whether timestamp is set; no other bit is used.
     */
    private BitSet presence = new BitSet(1);

    public TrackingEvent() {
        super();
    }

    /**
     * Orders field by field in id order. An unset field sorts before a set one, set fields compare
     * by value, and the first difference decides.
     */
    public int compareFields(TrackingEvent other) {
        int id = 0;
        // Different classes compare by fully qualified class name, and no fields are examined.
        if(!this.getClass().equals(other.getClass())) {
            id = this.getClass().getName().compareTo(other.getClass().getName());
            return id;
        }

        // Boolean.compareTo puts false first, so an event without sessionId against one with it
        // yields -1 here.
        id = Boolean.valueOf(this.hasSessionId()).compareTo(Boolean.valueOf(other.hasSessionId()));
        if(id != 0) {
            return id;
        }

        // Reaching this point means both sides agree on presence, so values are compared only when
        // both are set.
        if(this.hasSessionId()) {
            id = CompareUtils.compareStrings(this.sessionId, other.sessionId);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasDevice()).compareTo(Boolean.valueOf(other.hasDevice()));
        if(id != 0) {
            return id;
        }

        if(this.hasDevice()) {
            id = CompareUtils.compareComparables(this.device, other.device);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasUrl()).compareTo(Boolean.valueOf(other.hasUrl()));
        if(id != 0) {
            return id;
        }

        if(this.hasUrl()) {
            id = CompareUtils.compareStrings(this.url, other.url);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasReferrer()).compareTo(Boolean.valueOf(other.hasReferrer()));
        if(id != 0) {
            return id;
        }

        if(this.hasReferrer()) {
            id = CompareUtils.compareStrings(this.referrer, other.referrer);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.isTimestampSet()).compareTo(Boolean.valueOf(other.isTimestampSet()));
        if(id != 0) {
            return id;
        }

        // Timestamps compare only when the flag is set on both sides, so the raw values of unset
        // timestamps never affect the order.
        if(this.isTimestampSet()) {
            id = CompareUtils.compareLongs(this.timestamp, other.timestamp);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasAction()).compareTo(Boolean.valueOf(other.hasAction()));
        if(id != 0) {
            return id;
        }

        if(this.hasAction()) {
            id = CompareUtils.compareStrings(this.action, other.action);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasCategory()).compareTo(Boolean.valueOf(other.hasCategory()));
        if(id != 0) {
            return id;
        }

        if(this.hasCategory()) {
            id = CompareUtils.compareStrings(this.category, other.category);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasLabel()).compareTo(Boolean.valueOf(other.hasLabel()));
        if(id != 0) {
            return id;
        }

        if(this.hasLabel()) {
            id = CompareUtils.compareStrings(this.label, other.label);
            if(id != 0) {
                return id;
            }
        }

        id = Boolean.valueOf(this.hasValue()).compareTo(Boolean.valueOf(other.hasValue()));
        if(id != 0) {
            return id;
        }

        if(this.hasValue()) {
            id = CompareUtils.compareStrings(this.value, other.value);
            if(id != 0) {
                return id;
            }
        }

        // Reaching here means every field tied, so id is 0.
        return id;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * url is the one required field; every other field may be null. The exception message appends
     * this event's toString output.
     */
    public void validate() throws PushProtocolException {
        if(this.url != null) {
            return;
        }

        throw new PushProtocolException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + this.toString());
    }

    /**
     * The argument is cast without a check, so passing anything other than a TrackingEvent raises
     * ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        return this.compareFields((TrackingEvent) other);
    }

    /**
     * Only the flag changes and timestamp keeps its value. Clearing the flag therefore hides a
     * stored time from write, equality, comparison and toString without zeroing it.
     */
    public void setTimestampSet(boolean set) {
        this.presence.set(0, set);
    }

    public boolean hasSessionId() {
        return this.sessionId != null;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        // A subclass instance also passes this check, and then only the fields decide.
        if(!(obj instanceof TrackingEvent)) {
            return false;
        }

        return this.fieldsEqual((TrackingEvent) obj);
    }

    /**
     * A field unset on both sides counts as equal. Set on one side only means unequal, and set on
     * both means the values are compared. An unset timestamp is ignored even if the raw longs
     * differ. device uses TrackingRecord.deepEquals.
     */
    public boolean fieldsEqual(TrackingEvent other) {
        // A null argument is unequal. equals screens null earlier, so this guard matters for
        // direct callers.
        if(other == null) {
            return false;
        }

        boolean thisSet = this.hasSessionId();
        boolean otherSet = other.hasSessionId();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.sessionId.equals(other.sessionId)) {
                return false;
            }
        }

        thisSet = this.hasDevice();
        otherSet = other.hasDevice();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.device.deepEquals(other.device)) {
                return false;
            }
        }

        thisSet = this.hasUrl();
        otherSet = other.hasUrl();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.url.equals(other.url)) {
                return false;
            }
        }

        thisSet = this.hasReferrer();
        otherSet = other.hasReferrer();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.referrer.equals(other.referrer)) {
                return false;
            }
        }

        thisSet = this.isTimestampSet();
        otherSet = other.isTimestampSet();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(this.timestamp != other.timestamp) {
                return false;
            }
        }

        thisSet = this.hasAction();
        otherSet = other.hasAction();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.action.equals(other.action)) {
                return false;
            }
        }

        thisSet = this.hasCategory();
        otherSet = other.hasCategory();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.category.equals(other.category)) {
                return false;
            }
        }

        thisSet = this.hasLabel();
        otherSet = other.hasLabel();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.label.equals(other.label)) {
                return false;
            }
        }

        thisSet = this.hasValue();
        otherSet = other.hasValue();
        if(thisSet || otherSet) {
            if(!thisSet) {
                return false;
            } else if(!otherSet) {
                return false;
            } else if(!this.value.equals(other.value)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while(true) {
            TField field = protocol.readFieldBegin();
            // A field type of 0 is the stop marker and ends the loop.
            if(field.type != 0) {
                switch(field.id) {
                    case 1: {
                        // A known id with an unexpected type is skipped with ProtocolUtil.skip, so
                        // the reader stays aligned on the next field instead of misreading its
                        // bytes.
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.sessionId = protocol.readString();
                        break;
                    }
                    case 2: {
                        if(field.type != 12) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        // A fresh TrackingRecord is built on each read, replacing any earlier
                        // device rather than merging into it.
                        this.device = new TrackingRecord();
                        this.device.read(protocol);
                        break;
                    }
                    case 3: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.url = protocol.readString();
                        break;
                    }
                    case 4: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.referrer = protocol.readString();
                        break;
                    }
                    case 6: {
                        if(field.type != 10) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.timestamp = protocol.readLong();
                        // Reading the long is not enough on its own. Without the flag, the
                        // timestamp would count as absent everywhere else.
                        this.setTimestampSet(true);
                        break;
                    }
                    case 7: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.action = protocol.readString();
                        break;
                    }
                    case 8: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.category = protocol.readString();
                        break;
                    }
                    case 9: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.label = protocol.readString();
                        break;
                    }
                    case 10: {
                        if(field.type != 11) {
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                        }

                        this.value = protocol.readString();
                        break;
                    }
                    // Unrecognised ids are skipped whole, so input carrying extra fields still
                    // parses.
                    default: {
                        ProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                }

                protocol.readFieldEnd();
                continue;
            }

            break;
        }

        protocol.readStructEnd();
        // Validation runs after the whole struct is consumed, so a missing url throws only once
        // the stream has moved past this event.
        this.validate();
    }

    @Override
    public void write(Protocol protocol) throws PushProtocolException {
        // Validating first means an event without url throws before anything reaches the protocol.
        this.validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // Every reference field is written only when non-null, so null fields are left out
        // entirely rather than written empty.
        if(this.sessionId != null && this.hasSessionId()) {
            protocol.writeFieldBegin(SESSION_ID_DESC);
            protocol.writeString(this.sessionId);
            protocol.writeFieldEnd();
        }

        // The device is written by delegating to TrackingRecord.write between the field begin and
        // end calls.
        if(this.device != null && this.hasDevice()) {
            protocol.writeFieldBegin(DEVICE_DESC);
            this.device.write(protocol);
            protocol.writeFieldEnd();
        }

        // url needs no other test, since validate has already guaranteed it is non-null.
        if(this.url != null) {
            protocol.writeFieldBegin(URL_DESC);
            protocol.writeString(this.url);
            protocol.writeFieldEnd();
        }

        if(this.referrer != null && this.hasReferrer()) {
            protocol.writeFieldBegin(REFERRER_DESC);
            protocol.writeString(this.referrer);
            protocol.writeFieldEnd();
        }

        // Written only when the flag is set, so a nonzero timestamp with a cleared flag is left
        // out.
        if(this.isTimestampSet()) {
            protocol.writeFieldBegin(TIMESTAMP_DESC);
            protocol.writeLong(this.timestamp);
            protocol.writeFieldEnd();
        }

        if(this.action != null && this.hasAction()) {
            protocol.writeFieldBegin(ACTION_DESC);
            protocol.writeString(this.action);
            protocol.writeFieldEnd();
        }

        if(this.category != null && this.hasCategory()) {
            protocol.writeFieldBegin(CATEGORY_DESC);
            protocol.writeString(this.category);
            protocol.writeFieldEnd();
        }

        if(this.label != null && this.hasLabel()) {
            protocol.writeFieldBegin(LABEL_DESC);
            protocol.writeString(this.label);
            protocol.writeFieldEnd();
        }

        if(this.value != null && this.hasValue()) {
            protocol.writeFieldBegin(VALUE_DESC);
            protocol.writeString(this.value);
            protocol.writeFieldEnd();
        }

        // The stop field closes the struct, matching the type-0 marker that read waits for.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, since equal events always share it, but
        // every event lands in the same bucket of a hashed collection.
        return 0;
    }

    public String getCategory() {
        return this.category;
    }

    public boolean hasDevice() {
        return this.device != null;
    }

    public String getValue() {
        return this.value;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    public boolean hasReferrer() {
        return this.referrer != null;
    }

    /**
     * Backed by the BitSet rather than the value, so 0 can be a real, present timestamp.
     */
    public boolean isTimestampSet() {
        return this.presence.get(0);
    }

    public boolean hasAction() {
        return this.action != null;
    }

    public boolean hasCategory() {
        return this.category != null;
    }

    public boolean hasLabel() {
        return this.label != null;
    }

    public boolean hasValue() {
        return this.value != null;
    }

    @Override
    public String toString() {
        boolean first = true;
        // Lists present fields in id order, and url is always printed. The string appended between
        // entries is added before an entry only when some earlier entry was written.
        StringBuilder builder = new StringBuilder(DecryptString.decryptString("01e6961bb98ae58e067228f04d3a5fdafce4712b619320c0d6a3420a1d455220"));
        if(this.hasSessionId()) {
            builder.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
            if(this.sessionId == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.sessionId);
            }

            first = false;
        }

        if(this.hasDevice()) {
            if(!first) {
                builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }

            builder.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
            if(this.device == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.device);
            }

            first = false;
        }

        // url has no presence test here. The separator goes in whenever sessionId or device came
        // first, and a null url prints the same placeholder used for other null values.
        if(!first) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        }

        builder.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
        if(this.url == null) {
            builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        }
        else {
            builder.append(this.url);
        }

        // From here on every entry is preceded by the separator, because url has always been
        // written before it.
        if(this.hasReferrer()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
            if(this.referrer == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.referrer);
            }
        }

        if(this.isTimestampSet()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("172054ae117a9bff26c448076271cc74"));
            // The raw long is appended, with no date formatting.
            builder.append(this.timestamp);
        }

        if(this.hasAction()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("ea952e78ca140351aeabb44d8e1ce4ef"));
            if(this.action == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.action);
            }
        }

        if(this.hasCategory()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("2a5797707a4fc4bee46e54fd82c66a5d"));
            if(this.category == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.category);
            }
        }

        if(this.hasLabel()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
            if(this.label == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.label);
            }
        }

        if(this.hasValue()) {
            builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            builder.append(DecryptString.decryptString("5af443039baf009ea76e0e583db799f0"));
            if(this.value == null) {
                builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            }
            else {
                builder.append(this.value);
            }
        }

        // The closing string is appended whatever fields were present.
        builder.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return builder.toString();
    }
}
