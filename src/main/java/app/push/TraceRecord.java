/*
 * Holds one record of twenty public fields and moves it to and from a field-tagged stream through
 * a Protocol. read walks tagged fields until a stop marker, and write emits them in ascending id
 * order using static TField descriptors. Reference fields count as present when non-null. The five
 * primitive fields (timestamp, active, port, weight, count) track presence in a BitSet, and the
 * has and is-set checks, compareStruct, deepEquals, write and toString all rely on these tests.
 * key, value and timestamp are required: validate rejects a null key or value, read also demands a
 * timestamp, and write validates before sending anything.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable and every data field is public, so a field can be changed without its
 * setter; assigning a primitive directly leaves its presence bit untouched, which changes what
 * write sends and how records compare.
 */
public class TraceRecord
implements RecordBase, Serializable, Cloneable
{
    /**
     * Each descriptor pairs a wire type code with a field id for writeFieldBegin; read's switch
     * accepts the same ids with the same codes, so changing one side means changing the other.
     */
    private static final TextValue STRUCT_DESC;
    private static final TField TITLE_FIELD_DESC;
    private static final TField ORIGIN_FIELD_DESC;
    private static final TField KEY_FIELD_DESC;
    private static final TField VALUE_FIELD_DESC;
    private static final TField TIMESTAMP_FIELD_DESC;
    private static final TField SUMMARY_FIELD_DESC;
    private static final TField DETAIL_FIELD_DESC;
    private static final TField META_FIELD_DESC;
    private static final TField OWNER_FIELD_DESC;
    private static final TField REGION_FIELD_DESC;
    private static final TField ACTIVE_FIELD_DESC;
    private static final TField HOST_FIELD_DESC;
    private static final TField PATH_FIELD_DESC;
    private static final TField TOKEN_FIELD_DESC;
    private static final TField PORT_FIELD_DESC;
    private static final TField WEIGHT_FIELD_DESC;
    private static final TField ALIAS_FIELD_DESC;
    private static final TField TAG_FIELD_DESC;
    private static final TField COUNT_FIELD_DESC;
    private static final TField ATTRIBUTES_FIELD_DESC;
    /**
     * String and struct fields have no presence bit: null means absent, so assigning null clears
     * the field and any non-null value, even an empty string, makes it present.
     */
    public String title;
    public TrackingRecord origin;
    public String key;
    public String value;
    /**
     * Always written by write and always compared by deepEquals, whatever bit 0 says; only read's
     * required check and compareStruct look at the bit.
     */
    public long timestamp;
    public String summary;
    public String detail;
    public PayloadRecord meta;
    public String owner;
    public String region;
    /**
     * Starts false from the constructor, but that default is only sent when bit 1 is set, so an
     * unset flag and an explicit false differ on the wire and in deepEquals.
     */
    public boolean active;
    public String host;
    public String path;
    public String token;
    /**
     * port and weight are 16-bit, so values above 32767 cannot be held; assigning either directly
     * skips its presence bit, which write and both comparisons depend on.
     */
    public short port;
    public short weight;
    public String alias;
    public String tag;
    public int count;
    /**
     * When filled by read this is a HashMap, so its iteration order in write and toString does not
     * follow the order the entries arrived in.
     */
    public Map<String, String> attributes;
    // Set flags of the primitive fields: 0 timestamp, 1 active, 2 port, 3 weight, 4 count
    private BitSet presenceBits;

    /**
     * Bit 0 is set by setTimestamp, by read on a type-10 field 5, or by setTimestampSet; a fresh
     * record reports false even though timestamp already holds 0.
     */
    public boolean isTimestampSet() {
        return this.presenceBits.get(0);
    }

    /**
     * Every has check is a plain null test, so it matches the null checks write makes before
     * sending the same field.
     */
    public boolean hasTitle() {
        return this.title != null;
    }

    /**
     * Bit 1 is set only by read on a type-2 field 11 or by setActiveSet.
     */
    public boolean isActiveSet() {
        return this.presenceBits.get(1);
    }

    public boolean hasOrigin() {
        return this.origin != null;
    }

    public boolean hasKey() {
        return this.key != null;
    }

    public boolean hasValue() {
        return this.value != null;
    }

    public boolean hasSummary() {
        return this.summary != null;
    }

    public boolean hasDetail() {
        return this.detail != null;
    }

    public boolean hasMeta() {
        return this.meta != null;
    }

    public boolean hasOwner() {
        return this.owner != null;
    }

    public boolean hasRegion() {
        return this.region != null;
    }

    /**
     * Bit 2 is set by setPort, by read on a type-6 field 15, or by setPortSet.
     */
    public boolean isPortSet() {
        return this.presenceBits.get(2);
    }

    /**
     * Bit 3 is set only by read on a type-6 field 16 or by setWeightSet.
     */
    public boolean isWeightSet() {
        return this.presenceBits.get(3);
    }

    public boolean hasHost() {
        return this.host != null;
    }

    public boolean hasPath() {
        return this.path != null;
    }

    public boolean hasToken() {
        return this.token != null;
    }

    public boolean hasAlias() {
        return this.alias != null;
    }

    public boolean hasTag() {
        return this.tag != null;
    }

    /**
     * Bit 4 is set only by read on a type-8 field 22 or by setCountSet.
     */
    public boolean isCountSet() {
        return this.presenceBits.get(4);
    }

    public boolean hasAttributes() {
        return this.attributes != null;
    }

    /**
     * Orders two records field by field in id order: presence first, then the value through
     * CompareUtils when both have it, returning the first nonzero result. Presence uses
     * Boolean.compareTo, where false sorts before true. For example, if this lacks a title and rhs
     * has one, false.compareTo(true) gives -1, so the record without the field sorts first. A null
     * rhs throws NullPointerException at rhs.getClass().
     */
    public int compareStruct(TraceRecord rhs) {
        int lastComparison = 0;
        // Objects of another runtime class, a subclass for instance, are ordered by class name
        // alone, without looking at any field.
        if (getClass().equals(rhs.getClass())) {
            lastComparison = Boolean.valueOf(this.hasTitle()).compareTo(rhs.hasTitle());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // The value is compared only when this has the field; the presence test just above has
            // already returned on any mismatch, so rhs has it too here.
            if (this.hasTitle() && (lastComparison = CompareUtils.compareStrings(this.title, rhs.title)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasOrigin()).compareTo(rhs.hasOrigin());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Nested records go through CompareUtils.compareComparables here, while deepEquals
            // uses their own equality methods instead.
            if (this.hasOrigin() && (lastComparison = CompareUtils.compareComparables(this.origin, rhs.origin)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasKey()).compareTo(rhs.hasKey());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasKey() && (lastComparison = CompareUtils.compareStrings(this.key, rhs.key)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasValue()).compareTo(rhs.hasValue());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasValue() && (lastComparison = CompareUtils.compareStrings(this.value, rhs.value)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.isTimestampSet()).compareTo(rhs.isTimestampSet());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Timestamps are compared only when bit 0 is set on both sides, so two records with
            // the bit clear tie on this field whatever their raw timestamp values.
            if (this.isTimestampSet() && (lastComparison = CompareUtils.compareLongs(this.timestamp, rhs.timestamp)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasSummary()).compareTo(rhs.hasSummary());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasSummary() && (lastComparison = CompareUtils.compareStrings(this.summary, rhs.summary)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasDetail()).compareTo(rhs.hasDetail());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasDetail() && (lastComparison = CompareUtils.compareStrings(this.detail, rhs.detail)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasMeta()).compareTo(rhs.hasMeta());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasMeta() && (lastComparison = CompareUtils.compareComparables(this.meta, rhs.meta)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasOwner()).compareTo(rhs.hasOwner());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasOwner() && (lastComparison = CompareUtils.compareStrings(this.owner, rhs.owner)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasRegion()).compareTo(rhs.hasRegion());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasRegion() && (lastComparison = CompareUtils.compareStrings(this.region, rhs.region)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.isActiveSet()).compareTo(rhs.isActiveSet());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.isActiveSet() && (lastComparison = CompareUtils.compareBooleans(this.active, rhs.active)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasHost()).compareTo(rhs.hasHost());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasHost() && (lastComparison = CompareUtils.compareStrings(this.host, rhs.host)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasPath()).compareTo(rhs.hasPath());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasPath() && (lastComparison = CompareUtils.compareStrings(this.path, rhs.path)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasToken()).compareTo(rhs.hasToken());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasToken() && (lastComparison = CompareUtils.compareStrings(this.token, rhs.token)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.isPortSet()).compareTo(rhs.isPortSet());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.isPortSet() && (lastComparison = CompareUtils.compareShorts(this.port, rhs.port)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.isWeightSet()).compareTo(rhs.isWeightSet());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.isWeightSet() && (lastComparison = CompareUtils.compareShorts(this.weight, rhs.weight)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasAlias()).compareTo(rhs.hasAlias());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasAlias() && (lastComparison = CompareUtils.compareStrings(this.alias, rhs.alias)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasTag()).compareTo(rhs.hasTag());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasTag() && (lastComparison = CompareUtils.compareStrings(this.tag, rhs.tag)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.isCountSet()).compareTo(rhs.isCountSet());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.isCountSet() && (lastComparison = CompareUtils.compareInts(this.count, rhs.count)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(this.hasAttributes()).compareTo(rhs.hasAttributes());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.hasAttributes() && (lastComparison = CompareUtils.compareMaps(this.attributes, rhs.attributes)) != 0) {
                return lastComparison;
            }
            // Reached only when every field ties, so the result is 0.
            return lastComparison;
        }
        return this.getClass().getName().compareTo(rhs.getClass().getName());
    }

    /**
     * Sets the value and bit 0 together and returns this for chaining; assigning the field
     * directly would leave isTimestampSet false, which compareStruct consults.
     */
    public TraceRecord setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.setTimestampSet(true);
        return this;
    }

    /**
     * Passing null clears the key, after which validate, and therefore write, throws.
     */
    public TraceRecord setKey(String key) {
        this.key = key;
        return this;
    }

    public TraceRecord setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Also sets bit 2; without it write would leave the port out.
     */
    public TraceRecord setPort(short port) {
        this.port = port;
        this.setPortSet(true);
        return this;
    }

    /**
     * Checks only that key and value are non-null, throwing CodecException with a fixed text
     * followed by toString(), which can print both even when null. Timestamp is not checked, so a
     * record built in memory without setTimestamp still passes, and write then sends 0.
     */
    public void validate() throws CodecException {
        if (this.key == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + this.toString());
        }
        if (this.value == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + this.toString());
        }
    }

    /**
     * Casts without a type check: an argument of another type throws ClassCastException, and null
     * passes the cast but throws NullPointerException inside compareStruct.
     */
    @Override
    public int compareTo(Object obj) {
        TraceRecord my_type = (TraceRecord)obj;
        return this.compareStruct(my_type);
    }

    /**
     * Any TraceRecord, subclasses included, goes to deepEquals; null and other types are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof TraceRecord) {
            return this.deepEquals((TraceRecord)obj);
        }
        return false;
    }

    /**
     * Passing false clears bit 0 but leaves timestamp as it is, so compareStruct then ignores the
     * stored value while write still sends it.
     */
    public void setTimestampSet(boolean v) {
        this.presenceBits.set(0, v);
    }

    public void setActiveSet(boolean v) {
        this.presenceBits.set(1, v);
    }

    /**
     * Fills this record one tagged field at a time and assigns only the fields that arrive. Fields
     * absent from the input keep whatever the object already held, so reading into a reused record
     * can mix old and new values. A known id with an unexpected type code, and any id without a
     * case, is handed to ProtocolUtil.skip instead of failing.
     */
    @Override
    public void read(Protocol iprot) throws PushProtocolException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            // Type 0 marks the end of the struct
            if (fieldType == 0) {
                // The required-field checks run only after readStructEnd, once the whole struct
                // has been consumed, so the stream is past the record even when it is then
                // rejected.
                iprot.readStructEnd();
                // Fails when field 5 was missing or arrived with a code other than 10, since only
                // a type-10 read sets bit 0 here; a bit already set on this object before the read
                // also satisfies the check.
                if (!this.isTimestampSet()) {
                    throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbfbf3edd539ab19d18c8af2197bcee59147b24c1b5b2e3a76c08605627a710debf695e96b360636a3eba7d83c4ef49c9252b3b8882f9389fa423449e077fd8aa0") + this.toString());
                }
                // Then requires non-null key and value; as with the timestamp, values left over
                // from before the read also count.
                this.validate();
                return;
            }
            switch (field.id) {
                case 1: {
                    // Code 11 is the one read with readString; a string field sent with another
                    // code is skipped and keeps its previous value.
                    if (fieldType == 11) {
                        this.title = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 2: {
                    if (fieldType == 12) {
                        // A new TrackingRecord is built for each occurrence, so a repeated field 2
                        // replaces the earlier nested object rather than merging into it.
                        this.origin = new TrackingRecord();
                        this.origin.read(iprot);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 3: {
                    if (fieldType == 11) {
                        this.key = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 4: {
                    if (fieldType == 11) {
                        this.value = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 5: {
                    // Only a type-10 field, read as a long, sets timestamp and bit 0.
                    if (fieldType == 10) {
                        this.timestamp = iprot.readLong();
                        this.setTimestampSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 6: {
                    if (fieldType == 11) {
                        this.summary = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 7: {
                    if (fieldType == 11) {
                        this.detail = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 8: {
                    if (fieldType == 12) {
                        // As with origin, each occurrence of field 8 builds a fresh PayloadRecord
                        // that reads its own fields from the same protocol.
                        this.meta = new PayloadRecord();
                        this.meta.read(iprot);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 9: {
                    if (fieldType == 11) {
                        this.owner = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 10: {
                    if (fieldType == 11) {
                        this.region = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 11: {
                    // Code 2 is read with readBool; bit 1 is set right after so the flag and its
                    // presence agree.
                    if (fieldType == 2) {
                        this.active = iprot.readBool();
                        this.setActiveSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 12: {
                    if (fieldType == 11) {
                        this.host = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 13: {
                    if (fieldType == 11) {
                        this.path = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 14: {
                    if (fieldType == 11) {
                        this.token = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 15: {
                    // Port and weight use code 6 and readI16, matching their short fields.
                    if (fieldType == 6) {
                        this.port = iprot.readI16();
                        this.setPortSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 16: {
                    if (fieldType == 6) {
                        this.weight = iprot.readI16();
                        this.setWeightSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                // Ids 17 to 19 have no case and reach the default skip, as do ids above 23.
                case 20: {
                    if (fieldType == 11) {
                        this.alias = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 21: {
                    if (fieldType == 11) {
                        this.tag = iprot.readString();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 22: {
                    // Code 8 is read with readInt into count.
                    if (fieldType == 8) {
                        this.count = iprot.readInt();
                        this.setCountSet(true);
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                case 23: {
                    if (fieldType == 13) {
                        // Code 13 is a map whose header gives the entry count; each entry is read
                        // as two strings, key first, then value.
                        MapDescriptor mapDesc = iprot.readMapBegin();
                        // The requested capacity is twice the declared size: 3 entries ask for 6,
                        // which stays under the 0.75 load factor without rehashing. A size of 0
                        // gives an empty map, and a negative size makes the HashMap constructor
                        // throw IllegalArgumentException.
                        this.attributes = new HashMap<String, String>(2 * mapDesc.size);
                        for (int i = 0; i < mapDesc.size; ++i) {
                            String mapKey = iprot.readString();
                            String mapValue = iprot.readString();
                            // A key repeated in the input keeps only its last value, because put
                            // overwrites.
                            this.attributes.put(mapKey, mapValue);
                        }
                        iprot.readMapEnd();
                        break;
                    }
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
                default: {
                    ProtocolUtil.skip(iprot, fieldType);
                    break;
                }
            }
            // Runs after every field, whether it was read or skipped, closing it before the next
            // readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * validate runs before writeStructBegin, so a record missing key or value throws before any
     * part of the struct is written. Fields go out in ascending id order: reference fields when
     * non-null, primitive fields when their bit is set, and timestamp in every case.
     */
    @Override
    public void write(Protocol oprot) throws PushProtocolException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.title != null && this.hasTitle()) {
            oprot.writeFieldBegin(TITLE_FIELD_DESC);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        if (this.origin != null && this.hasOrigin()) {
            oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
            this.origin.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.key != null) {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        if (this.value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        // Timestamp is written even when bit 0 is clear, sending 0 for a record that never set
        // one; output from this method therefore always carries field 5 for read's required check.
        oprot.writeFieldBegin(TIMESTAMP_FIELD_DESC);
        oprot.writeLong(this.timestamp);
        oprot.writeFieldEnd();
        if (this.summary != null && this.hasSummary()) {
            oprot.writeFieldBegin(SUMMARY_FIELD_DESC);
            oprot.writeString(this.summary);
            oprot.writeFieldEnd();
        }
        if (this.detail != null && this.hasDetail()) {
            oprot.writeFieldBegin(DETAIL_FIELD_DESC);
            oprot.writeString(this.detail);
            oprot.writeFieldEnd();
        }
        if (this.meta != null && this.hasMeta()) {
            oprot.writeFieldBegin(META_FIELD_DESC);
            this.meta.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.owner != null && this.hasOwner()) {
            oprot.writeFieldBegin(OWNER_FIELD_DESC);
            oprot.writeString(this.owner);
            oprot.writeFieldEnd();
        }
        if (this.region != null && this.hasRegion()) {
            oprot.writeFieldBegin(REGION_FIELD_DESC);
            oprot.writeString(this.region);
            oprot.writeFieldEnd();
        }
        // active, port, weight and count are sent only when their bits are set, so values assigned
        // directly to the public fields without the bit are not written.
        if (this.isActiveSet()) {
            oprot.writeFieldBegin(ACTIVE_FIELD_DESC);
            oprot.writeBool(this.active);
            oprot.writeFieldEnd();
        }
        if (this.host != null && this.hasHost()) {
            oprot.writeFieldBegin(HOST_FIELD_DESC);
            oprot.writeString(this.host);
            oprot.writeFieldEnd();
        }
        if (this.path != null && this.hasPath()) {
            oprot.writeFieldBegin(PATH_FIELD_DESC);
            oprot.writeString(this.path);
            oprot.writeFieldEnd();
        }
        if (this.token != null && this.hasToken()) {
            oprot.writeFieldBegin(TOKEN_FIELD_DESC);
            oprot.writeString(this.token);
            oprot.writeFieldEnd();
        }
        if (this.isPortSet()) {
            oprot.writeFieldBegin(PORT_FIELD_DESC);
            oprot.writeI16(this.port);
            oprot.writeFieldEnd();
        }
        if (this.isWeightSet()) {
            oprot.writeFieldBegin(WEIGHT_FIELD_DESC);
            oprot.writeI16(this.weight);
            oprot.writeFieldEnd();
        }
        if (this.alias != null && this.hasAlias()) {
            oprot.writeFieldBegin(ALIAS_FIELD_DESC);
            oprot.writeString(this.alias);
            oprot.writeFieldEnd();
        }
        if (this.tag != null && this.hasTag()) {
            oprot.writeFieldBegin(TAG_FIELD_DESC);
            oprot.writeString(this.tag);
            oprot.writeFieldEnd();
        }
        if (this.isCountSet()) {
            oprot.writeFieldBegin(COUNT_FIELD_DESC);
            oprot.writeInt(this.count);
            oprot.writeFieldEnd();
        }
        if (this.attributes != null && this.hasAttributes()) {
            oprot.writeFieldBegin(ATTRIBUTES_FIELD_DESC);
            // Both key and value codes are 11, the string code read's case 23 reads back; the size
            // is taken before the loop, so the map must not change while it is written.
            MapDescriptor mapDesc = new MapDescriptor((byte)11, (byte)11, this.attributes.size());
            oprot.writeMapBegin(mapDesc);
            for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
                oprot.writeString(entry.getKey());
                oprot.writeString(entry.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        // This stop marker is what read's loop sees as type 0, ending the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public int hashCode() {
        int result = 0;
        return result;
    }

    /**
     * Returns false for null, then walks the fields in id order: for each optional field both
     * sides must agree on presence, and values are compared only when both have it. Strings and
     * attributes use equals, origin uses its deepEquals and meta its fieldsEqual. For example, if
     * this has a tag and b has none, the presence test fails and false is returned without
     * comparing values.
     */
    public boolean deepEquals(TraceRecord b) {
        if (b == null) {
            return false;
        }
        boolean this_present_title = this.hasTitle();
        boolean that_present_title = b.hasTitle();
        if (this_present_title || that_present_title) {
            if (!this_present_title || !that_present_title) {
                return false;
            }
            if (!this.title.equals(b.title)) {
                return false;
            }
        }
        boolean this_present_origin = this.hasOrigin();
        boolean that_present_origin = b.hasOrigin();
        if (this_present_origin || that_present_origin) {
            if (!this_present_origin || !that_present_origin) {
                return false;
            }
            if (!this.origin.deepEquals(b.origin)) {
                return false;
            }
        }
        boolean this_present_key = this.hasKey();
        boolean that_present_key = b.hasKey();
        if (this_present_key || that_present_key) {
            if (!this_present_key || !that_present_key) {
                return false;
            }
            if (!this.key.equals(b.key)) {
                return false;
            }
        }
        boolean this_present_value = this.hasValue();
        boolean that_present_value = b.hasValue();
        if (this_present_value || that_present_value) {
            if (!this_present_value || !that_present_value) {
                return false;
            }
            if (!this.value.equals(b.value)) {
                return false;
            }
        }
        // Compared by value with no presence check, so a record with bit 0 set and one with it
        // clear are equal here when both hold the same number.
        if (this.timestamp != b.timestamp) {
            return false;
        }
        boolean this_present_summary = this.hasSummary();
        boolean that_present_summary = b.hasSummary();
        if (this_present_summary || that_present_summary) {
            if (!this_present_summary || !that_present_summary) {
                return false;
            }
            if (!this.summary.equals(b.summary)) {
                return false;
            }
        }
        boolean this_present_detail = this.hasDetail();
        boolean that_present_detail = b.hasDetail();
        if (this_present_detail || that_present_detail) {
            if (!this_present_detail || !that_present_detail) {
                return false;
            }
            if (!this.detail.equals(b.detail)) {
                return false;
            }
        }
        boolean this_present_meta = this.hasMeta();
        boolean that_present_meta = b.hasMeta();
        if (this_present_meta || that_present_meta) {
            if (!this_present_meta || !that_present_meta) {
                return false;
            }
            if (!this.meta.fieldsEqual(b.meta)) {
                return false;
            }
        }
        boolean this_present_owner = this.hasOwner();
        boolean that_present_owner = b.hasOwner();
        if (this_present_owner || that_present_owner) {
            if (!this_present_owner || !that_present_owner) {
                return false;
            }
            if (!this.owner.equals(b.owner)) {
                return false;
            }
        }
        boolean this_present_region = this.hasRegion();
        boolean that_present_region = b.hasRegion();
        if (this_present_region || that_present_region) {
            if (!this_present_region || !that_present_region) {
                return false;
            }
            if (!this.region.equals(b.region)) {
                return false;
            }
        }
        // Presence bits take part, so two records that both hold active false still differ when
        // only one has bit 1 set.
        boolean this_present_active = this.isActiveSet();
        boolean that_present_active = b.isActiveSet();
        if (this_present_active || that_present_active) {
            if (!this_present_active || !that_present_active) {
                return false;
            }
            if (this.active != b.active) {
                return false;
            }
        }
        boolean this_present_host = this.hasHost();
        boolean that_present_host = b.hasHost();
        if (this_present_host || that_present_host) {
            if (!this_present_host || !that_present_host) {
                return false;
            }
            if (!this.host.equals(b.host)) {
                return false;
            }
        }
        boolean this_present_path = this.hasPath();
        boolean that_present_path = b.hasPath();
        if (this_present_path || that_present_path) {
            if (!this_present_path || !that_present_path) {
                return false;
            }
            if (!this.path.equals(b.path)) {
                return false;
            }
        }
        boolean this_present_token = this.hasToken();
        boolean that_present_token = b.hasToken();
        if (this_present_token || that_present_token) {
            if (!this_present_token || !that_present_token) {
                return false;
            }
            if (!this.token.equals(b.token)) {
                return false;
            }
        }
        boolean this_present_port = this.isPortSet();
        boolean that_present_port = b.isPortSet();
        if (this_present_port || that_present_port) {
            if (!this_present_port || !that_present_port) {
                return false;
            }
            if (this.port != b.port) {
                return false;
            }
        }
        boolean this_present_weight = this.isWeightSet();
        boolean that_present_weight = b.isWeightSet();
        if (this_present_weight || that_present_weight) {
            if (!this_present_weight || !that_present_weight) {
                return false;
            }
            if (this.weight != b.weight) {
                return false;
            }
        }
        boolean this_present_alias = this.hasAlias();
        boolean that_present_alias = b.hasAlias();
        if (this_present_alias || that_present_alias) {
            if (!this_present_alias || !that_present_alias) {
                return false;
            }
            if (!this.alias.equals(b.alias)) {
                return false;
            }
        }
        boolean this_present_tag = this.hasTag();
        boolean that_present_tag = b.hasTag();
        if (this_present_tag || that_present_tag) {
            if (!this_present_tag || !that_present_tag) {
                return false;
            }
            if (!this.tag.equals(b.tag)) {
                return false;
            }
        }
        boolean this_present_count = this.isCountSet();
        boolean that_present_count = b.isCountSet();
        if (this_present_count || that_present_count) {
            if (!this_present_count || !that_present_count) {
                return false;
            }
            if (this.count != b.count) {
                return false;
            }
        }
        boolean this_present_attributes = this.hasAttributes();
        boolean that_present_attributes = b.hasAttributes();
        if (this_present_attributes || that_present_attributes) {
            if (!this_present_attributes || !that_present_attributes) {
                return false;
            }
            if (!this.attributes.equals(b.attributes)) {
                return false;
            }
        }
        return true;
    }

    public TraceRecord setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Clearing bit 2 keeps the port value but makes write omit it and the comparisons ignore it.
     */
    public void setPortSet(boolean v) {
        this.presenceBits.set(2, v);
    }

    public TraceRecord setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * Bit 3 guards weight the same way bit 2 guards port.
     */
    public void setWeightSet(boolean v) {
        this.presenceBits.set(3, v);
    }

    /**
     * Builds a one-line text: title and origin only when present, then key, value and timestamp
     * every time, then each later field only when present. The first flag only decides whether the
     * shared between-field constant goes before origin and before key; from key onward something
     * has always been printed, so the later fields add it unconditionally.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("dce0c537b1f304d7a7623b2390bd1a8880206b829a7c3d831d3102e3fcbd360e"));
        boolean first = true;
        if (this.hasTitle()) {
            sb.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
            if (this.title == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.title);
            }
            first = false;
        }
        if (this.hasOrigin()) {
            if (!first) {
                sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            sb.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
            if (this.origin == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.origin);
            }
            first = false;
        }
        if (!first) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        }
        sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
        // key and value can be null here, for instance when validate builds its message, so a
        // placeholder constant is appended in their place.
        if (this.key == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(this.key);
        }
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
        if (this.value == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(this.value);
        }
        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("67beac8b5656ada289eec917b145e5c4"));
        // Printed even when bit 0 is clear, showing 0 for a record that never set a timestamp.
        sb.append(this.timestamp);
        if (this.hasSummary()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("2a5797707a4fc4bee46e54fd82c66a5d"));
            if (this.summary == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.summary);
            }
        }
        if (this.hasDetail()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("86af4421152b5c3483e875b829fd6a17"));
            if (this.detail == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.detail);
            }
        }
        if (this.hasMeta()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("40b47ce763dcc4c5e3b937a783bdbc17"));
            if (this.meta == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.meta);
            }
        }
        if (this.hasOwner()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
            if (this.owner == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.owner);
            }
        }
        if (this.hasRegion()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("5af443039baf009ea76e0e583db799f0"));
            if (this.region == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.region);
            }
        }
        // Primitive fields print only when their presence bit is set, the same rule write follows.
        if (this.isActiveSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("62eefe8d20e851947c0b9bedcde1eea1"));
            sb.append(this.active);
        }
        if (this.hasHost()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("a96e63fa85794cf1c5cffd5b7ad25cc9"));
            if (this.host == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.host);
            }
        }
        if (this.hasPath()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("193093f79875621ca81d2f2ae32eac0b"));
            if (this.path == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.path);
            }
        }
        if (this.hasToken()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("7816aeb38dfa97a65798cc06980579cf"));
            if (this.token == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.token);
            }
        }
        if (this.isPortSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("2f1240f0dae69a1a129a32f1ad502a66"));
            sb.append(this.port);
        }
        if (this.isWeightSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("a0a636dc069ef5fe567c84b8753d4755"));
            sb.append(this.weight);
        }
        if (this.hasAlias()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("f9036cea0b9c64e4c7d8e2136a26f5d5"));
            if (this.alias == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.alias);
            }
        }
        if (this.hasTag()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("f679f2e20fc05fd8210c119ab42ec00e"));
            if (this.tag == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.tag);
            }
        }
        if (this.isCountSet()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("b6ef4257ff26fc42032894e430aad466"));
            sb.append(this.count);
        }
        if (this.hasAttributes()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("79754f67882539cd27d546b506747829"));
            if (this.attributes == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                // The map prints through its own toString, in its iteration order.
                sb.append(this.attributes);
            }
        }
        sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return sb.toString();
    }

    /**
     * Bit 4 is the last of the five flags sized in the constructor.
     */
    public void setCountSet(boolean v) {
        this.presenceBits.set(4, v);
    }

    /**
     * Five bits cover the five primitive presence flags, all clear at first, so a new record has
     * no primitive field present and every reference field null.
     */
    public TraceRecord() {
        this.presenceBits = new BitSet(5);
        this.active = false;
    }

    static {
        // Each TField gets an empty name, a type code and a field id; the codes and ids here must
        // equal the ones read's switch accepts for each field.
        STRUCT_DESC = new TextValue(DecryptString.decryptString("dce0c537b1f304d7a7623b2390bd1a88bdebb705cacdb050807c4c4ac06d5751"));
        TITLE_FIELD_DESC = new TField("", (byte)11, (short)1);
        ORIGIN_FIELD_DESC = new TField("", (byte)12, (short)2);
        KEY_FIELD_DESC = new TField("", (byte)11, (short)3);
        VALUE_FIELD_DESC = new TField("", (byte)11, (short)4);
        TIMESTAMP_FIELD_DESC = new TField("", (byte)10, (short)5);
        SUMMARY_FIELD_DESC = new TField("", (byte)11, (short)6);
        DETAIL_FIELD_DESC = new TField("", (byte)11, (short)7);
        META_FIELD_DESC = new TField("", (byte)12, (short)8);
        OWNER_FIELD_DESC = new TField("", (byte)11, (short)9);
        REGION_FIELD_DESC = new TField("", (byte)11, (short)10);
        ACTIVE_FIELD_DESC = new TField("", (byte)2, (short)11);
        HOST_FIELD_DESC = new TField("", (byte)11, (short)12);
        PATH_FIELD_DESC = new TField("", (byte)11, (short)13);
        TOKEN_FIELD_DESC = new TField("", (byte)11, (short)14);
        PORT_FIELD_DESC = new TField("", (byte)6, (short)15);
        WEIGHT_FIELD_DESC = new TField("", (byte)6, (short)16);
        // Ids jump from 16 to 20, and read skips 17 to 19 as unknown.
        ALIAS_FIELD_DESC = new TField("", (byte)11, (short)20);
        TAG_FIELD_DESC = new TField("", (byte)11, (short)21);
        COUNT_FIELD_DESC = new TField("", (byte)8, (short)22);
        ATTRIBUTES_FIELD_DESC = new TField("", (byte)13, (short)23);
    }
}
