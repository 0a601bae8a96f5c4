/*
 * Holds a request record made of a nested header record, three required strings (package name,
 * channel, token), an optional tag list, optional alias and category strings, and three primitive
 * values, and moves it through a Protocol as id-tagged fields. read takes fields until one has
 * type 0, then calls validate. write calls validate before it emits anything, then emits only the
 * fields that count as present. A field counts as present when its object is non-null, or when its
 * bit in setFields is on for active, enabled and timestamp. write, compareFields, isEqualTo and
 * toString all judge presence this way, so a primitive assigned directly without its presence call
 * is treated as absent.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class ClientRequest implements RecordBase, Serializable, Cloneable {
    /**
     * Struct descriptor handed to writeStructBegin, decoded once when the class loads.
     */
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("a30fce7a9864514b0d825ae9bb13af05f84052d2823c19e8e5f6d138bf9e013d"));
    /**
     * Each descriptor pairs a wire type code with a field id, and read switches on the same ids
     * and codes, so a change here must be made in read too or written data will not read back. No
     * field uses id 8.
     */
    private static final TField HEADER_FIELD_DESC = new TField(
            "", (byte)12, (short)2);
    private static final TField PACKAGE_NAME_FIELD_DESC = new TField(
            "", (byte)11, (short)3);
    private static final TField CHANNEL_FIELD_DESC = new TField(
            "", (byte)11, (short)4);
    private static final TField TOKEN_FIELD_DESC = new TField(
            "", (byte)11, (short)5);
    /**
     * Type code 15 marks the tag list, and write gives its elements type code 11, the code that
     * read pairs with readString.
     */
    private static final TField TAGS_FIELD_DESC = new TField(
            "", (byte)15, (short)6);
    private static final TField ALIAS_FIELD_DESC = new TField(
            "", (byte)11, (short)7);
    private static final TField CATEGORY_FIELD_DESC = new TField(
            "", (byte)11, (short)9);
    /**
     * Code 2 is the type read pairs with readBool for active and enabled; timestamp uses code 10,
     * which read pairs with readLong.
     */
    private static final TField ACTIVE_FIELD_DESC = new TField(
            "", (byte)2, (short)10);
    private static final TField ENABLED_FIELD_DESC = new TField(
            "", (byte)2, (short)11);
    private static final TField TIMESTAMP_FIELD_DESC = new TField(
            "", (byte)10, (short)12);
    /**
     * Presence bits for the primitives, which cannot be null: bit 0 is active, bit 1 is enabled,
     * bit 2 is timestamp.
     */
    private BitSet setFields = new BitSet(3);
    public TrackingRecord header;
    public String packageName;
    public String channel;
    public String token;
    public List<String> tags;
    public String aliasName;
    public String category;
    public boolean active = false;
    /**
     * Starts as true, but isSetEnabled stays false until setEnabled(true), so a new instance
     * neither writes nor prints this value.
     */
    public boolean enabled = true;
    public long timestamp;

    public ClientRequest() {
    }

    /**
     * Orders records field by field, in id order from header to timestamp, and returns at the
     * first difference. For each field, presence is compared first, and a value is compared only
     * when both records have the field.
     */
    public int compareFields(ClientRequest other) {
        // Records of different runtime classes are ordered by class name alone. A null argument
        // throws NullPointerException at other.getClass().
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false before true, so an unset field sorts first: with this header
        // null and the other set, false.compareTo(true) gives -1.
        int last = Boolean.valueOf(this.isSetHeader()).compareTo(Boolean.valueOf(other.isSetHeader()));
        if (last != 0) return last;
        if (this.isSetHeader()) {
            last = CompareUtils.compareComparables(this.header, other.header);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetPackageName()).compareTo(Boolean.valueOf(other.isSetPackageName()));
        if (last != 0) return last;
        if (this.isSetPackageName()) {
            last = CompareUtils.compareStrings(this.packageName, other.packageName);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetChannel()).compareTo(Boolean.valueOf(other.isSetChannel()));
        if (last != 0) return last;
        if (this.isSetChannel()) {
            last = CompareUtils.compareStrings(this.channel, other.channel);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetToken()).compareTo(Boolean.valueOf(other.isSetToken()));
        if (last != 0) return last;
        if (this.isSetToken()) {
            last = CompareUtils.compareStrings(this.token, other.token);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetTags()).compareTo(Boolean.valueOf(other.isSetTags()));
        if (last != 0) return last;
        if (this.isSetTags()) {
            last = CompareUtils.compareLists(this.tags, other.tags);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetAliasName()).compareTo(Boolean.valueOf(other.isSetAliasName()));
        if (last != 0) return last;
        if (this.isSetAliasName()) {
            last = CompareUtils.compareStrings(this.aliasName, other.aliasName);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetCategory()).compareTo(Boolean.valueOf(other.isSetCategory()));
        if (last != 0) return last;
        if (this.isSetCategory()) {
            last = CompareUtils.compareStrings(this.category, other.category);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetActive()).compareTo(Boolean.valueOf(other.isSetActive()));
        if (last != 0) return last;
        if (this.isSetActive()) {
            last = CompareUtils.compareBooleans(this.active, other.active);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetEnabled()).compareTo(Boolean.valueOf(other.isSetEnabled()));
        if (last != 0) return last;
        if (this.isSetEnabled()) {
            last = CompareUtils.compareBooleans(this.enabled, other.enabled);
            if (last != 0) return last;
        }
        last = Boolean.valueOf(this.isSetTimestamp()).compareTo(Boolean.valueOf(other.isSetTimestamp()));
        if (last != 0) return last;
        if (this.isSetTimestamp()) {
            last = CompareUtils.compareLongs(this.timestamp, other.timestamp);
            if (last != 0) return last;
        }
        // Reached only when every field matches in presence and in the values compared.
        return 0;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Setters return this so calls can be chained. Passing null marks the field absent, which
     * validate then rejects for the three required strings.
     */
    public ClientRequest setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a ClientRequest fails the cast with ClassCastException.
        return compareFields((ClientRequest)other);
    }

    /**
     * Checks only packageName, channel and token; the optional fields and the primitives are never
     * checked. The message ends with toString, which always prints these three strings, putting
     * the null placeholder where one is missing.
     */
    public void validate() throws CodecException {
        if (packageName == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + this.toString());
        }
        if (channel == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + this.toString());
        }
        if (token == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb6a445f413cf01342750fe2e5eb5bbb6a7694a06fc2459dedd92d1c13f520608e225ec29fc5fb7e7f0436e9e893d70979") + this.toString());
        }
    }

    public void addTag(String item) {
        // Creates the list on first use, so one addTag call makes isSetTags true; after that, even
        // an empty list is written, with size 0.
        if (tags == null) tags = new ArrayList<String>();
        this.tags.add(item);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test rejects other types, including null; subclass instances pass it and
        // are compared field by field.
        if (other == null) return false;
        return other instanceof ClientRequest && this.isEqualTo((ClientRequest)other);
    }

    /**
     * Sets or clears presence bit 0 only, without touching the active value, which is assigned
     * through the field.
     */
    public void setActive(boolean present) {
        this.setFields.set(0, present);
    }

    @Override
    public void read(Protocol field) throws PushProtocolException {
        // Fields may come in any order. Each case overwrites its field, so a repeated id keeps the
        // last value read.
        field.readStructBegin();
        while (true) {
            TField cur = field.readFieldBegin();
            // A field of type 0 ends the struct; write ends its output with writeFieldStop.
            if (cur.type == 0) break;
            // A known id that arrives with an unexpected type code goes to ProtocolUtil.skip, as
            // does an unknown id, and nothing is stored; decoding does not fail there.
            switch(cur.id) {
                case 2:
                    if (cur.type == 12) {
                        // A new TrackingRecord replaces any header already held, and it reads its
                        // own nested fields from the same Protocol.
                        this.header = new TrackingRecord();
                        this.header.read(field);
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 3:
                    if (cur.type == 11) {
                        this.packageName = field.readString();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 4:
                    if (cur.type == 11) {
                        this.channel = field.readString();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 5:
                    if (cur.type == 11) {
                        this.token = field.readString();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 6:
                    if (cur.type == 15) {
                        ListHeader list = field.readListBegin();
                        // list.size is both the starting capacity and the loop bound, and the old
                        // list is replaced, not appended to; a size of 3 means three readString
                        // calls.
                        this.tags = new ArrayList<String>(list.size);
                        for (int index = 0; index < list.size; ++index) {
                            String tag = field.readString();
                            this.tags.add(tag);
                        }
                        field.readListEnd();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 7:
                    if (cur.type == 11) {
                        this.aliasName = field.readString();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 9:
                    if (cur.type == 11) {
                        this.category = field.readString();
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 10:
                    if (cur.type == 2) {
                        this.active = field.readBool();
                        // The presence bit must be set here, or write, isEqualTo and toString
                        // would treat the value just read as absent.
                        this.setActive(true);
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 11:
                    if (cur.type == 2) {
                        this.enabled = field.readBool();
                        this.setEnabled(true);
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                case 12:
                    if (cur.type == 10) {
                        this.timestamp = field.readLong();
                        // Same reason as for active: without bit 2, the timestamp read here would
                        // be dropped on the next write.
                        this.setTimestampSet(true);
                    } else ProtocolUtil.skip(field, cur.type);
                    break;
                default:
                    ProtocolUtil.skip(field, cur.type);
            }
            field.readFieldEnd();
        }
        field.readStructEnd();
        // Validated after the whole struct is consumed. A missing required field throws
        // CodecException with the object already partly filled.
        this.validate();
    }

    @Override
    public void write(Protocol field) throws PushProtocolException {
        // Running validate first means a missing required string throws before writeStructBegin,
        // so no half-written struct goes out.
        validate();

        field.writeStructBegin(STRUCT_DESC);
        if (header != null && isSetHeader()) {
            field.writeFieldBegin(HEADER_FIELD_DESC);
            header.write(field);
            field.writeFieldEnd();
        }

        // validate has already passed, so packageName, channel and token are never null here and
        // are always written.
        if (packageName != null) {
            field.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
            field.writeString(packageName);
            field.writeFieldEnd();
        }

        if (channel != null) {
            field.writeFieldBegin(CHANNEL_FIELD_DESC);
            field.writeString(channel);
            field.writeFieldEnd();
        }

        if (token != null) {
            field.writeFieldBegin(TOKEN_FIELD_DESC);
            field.writeString(token);
            field.writeFieldEnd();
        }

        if (tags != null && isSetTags()) {
            field.writeFieldBegin(TAGS_FIELD_DESC);

            // The list header carries the element type code 11 and the count, so ["a","b"] goes
            // out as header (11, 2) followed by two strings.
            field.writeListBegin(new ListHeader((byte)11, tags.size()));
            for (String tag : tags) {
                field.writeString(tag);
            }

            field.writeListEnd();
            field.writeFieldEnd();
        }

        if (aliasName != null && isSetAliasName()) {
            field.writeFieldBegin(ALIAS_FIELD_DESC);
            field.writeString(aliasName);
            field.writeFieldEnd();
        }

        if (category != null && this.isSetCategory()) {
            field.writeFieldBegin(CATEGORY_FIELD_DESC);
            field.writeString(category);
            field.writeFieldEnd();
        }

        // The primitives are written according to their presence bits, not their values, so
        // active=false is written once setActive(true) has been called.
        if (this.isSetActive()) {
            field.writeFieldBegin(ACTIVE_FIELD_DESC);
            field.writeBool(active);
            field.writeFieldEnd();
        }

        if (this.isSetEnabled()) {
            field.writeFieldBegin(ENABLED_FIELD_DESC);
            field.writeBool(enabled);
            field.writeFieldEnd();
        }

        if (this.isSetTimestamp()) {
            field.writeFieldBegin(TIMESTAMP_FIELD_DESC);
            field.writeLong(timestamp);
            field.writeFieldEnd();
        }

        field.writeFieldStop();
        field.writeStructEnd();
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, which keeps equal records hashing equally but
        // places every instance in one hash bucket.
        return 0;
    }

    public boolean isSetHeader() {
        return this.header != null;
    }

    /**
     * For each field, one side present and the other absent gives false, and both absent counts as
     * a match. Unlike equals, this method takes the record type directly.
     */
    public boolean isEqualTo(ClientRequest other) {
        if (other == null) return false;
        boolean this_present_header = this.isSetHeader();
        boolean that_present_header = other.isSetHeader();
        if (this_present_header || that_present_header) {
            if (!this_present_header || !that_present_header) return false;
            if (!this.header.deepEquals(other.header)) return false;
        }
        boolean this_present_packageName = this.isSetPackageName();
        boolean that_present_packageName = other.isSetPackageName();
        if (this_present_packageName || that_present_packageName) {
            if (!this_present_packageName || !that_present_packageName) return false;
            if (!this.packageName.equals(other.packageName)) return false;
        }
        boolean this_present_channel = this.isSetChannel();
        boolean that_present_channel = other.isSetChannel();
        if (this_present_channel || that_present_channel) {
            if (!this_present_channel || !that_present_channel) return false;
            if (!this.channel.equals(other.channel)) return false;
        }
        boolean this_present_token = this.isSetToken();
        boolean that_present_token = other.isSetToken();
        if (this_present_token || that_present_token) {
            if (!this_present_token || !that_present_token) return false;
            if (!this.token.equals(other.token)) return false;
        }
        boolean this_present_tags = this.isSetTags();
        boolean that_present_tags = other.isSetTags();
        if (this_present_tags || that_present_tags) {
            if (!this_present_tags || !that_present_tags) return false;
            // List.equals needs the same elements in the same order, so ["a","b"] and ["b","a"]
            // differ.
            if (!this.tags.equals(other.tags)) return false;
        }
        boolean this_present_aliasName = this.isSetAliasName();
        boolean that_present_aliasName = other.isSetAliasName();
        if (this_present_aliasName || that_present_aliasName) {
            if (!this_present_aliasName || !that_present_aliasName) return false;
            if (!this.aliasName.equals(other.aliasName)) return false;
        }
        boolean this_present_category = this.isSetCategory();
        boolean that_present_category = other.isSetCategory();
        if (this_present_category || that_present_category) {
            if (!this_present_category || !that_present_category) return false;
            if (!this.category.equals(other.category)) return false;
        }
        boolean this_present_active = this.isSetActive();
        boolean that_present_active = other.isSetActive();
        if (this_present_active || that_present_active) {
            if (!this_present_active || !that_present_active) return false;
            // Primitive values are compared only when both presence bits are on: two records with
            // different active values and bit 0 clear on both are equal.
            if (this.active != other.active) return false;
        }
        boolean this_present_enabled = this.isSetEnabled();
        boolean that_present_enabled = other.isSetEnabled();
        if (this_present_enabled || that_present_enabled) {
            if (!this_present_enabled || !that_present_enabled) return false;
            if (this.enabled != other.enabled) return false;
        }
        boolean this_present_timestamp = this.isSetTimestamp();
        boolean that_present_timestamp = other.isSetTimestamp();
        if (this_present_timestamp || that_present_timestamp) {
            if (!this_present_timestamp || !that_present_timestamp) return false;
            // Timestamp is the last field, so its comparison is the result.
            return this.timestamp == other.timestamp;
        }
        return true;
    }

    public ClientRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Sets or clears presence bit 1 only; the enabled value keeps whatever the field holds.
     */
    public void setEnabled(boolean present) {
        this.setFields.set(1, present);
    }

    public boolean isSetPackageName() {
        return packageName != null;
    }

    public ClientRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Sets or clears presence bit 2. Assigning timestamp directly without calling this leaves it
     * absent for write and for comparisons.
     */
    public void setTimestampSet(boolean present) {
        this.setFields.set(2, present);
    }

    public boolean isSetChannel() {
        return this.channel != null;
    }

    public ClientRequest setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public boolean isSetToken() {
        return this.token != null;
    }

    public ClientRequest setCategory(String category) {
        this.category = category;
        return this;
    }

    public boolean isSetTags() {
        return this.tags != null;
    }

    public boolean isSetAliasName() {
        return this.aliasName != null;
    }

    public boolean isSetCategory() {
        return this.category != null;
    }

    /**
     * These three presence tests read setFields, while the ones above test for null.
     */
    public boolean isSetActive() {
        return this.setFields.get(0);
    }

    public boolean isSetEnabled() {
        return this.setFields.get(1);
    }

    public boolean isSetTimestamp() {
        return this.setFields.get(2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("a30fce7a9864514b0d825ae9bb13af051b5671f57a5740af771556ca32f3be00"));
        // first records whether the header entry was appended, so the constant before packageName
        // is added only when something precedes it.
        boolean first = true;
        if (this.isSetHeader()) {
            sb.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
            if (this.header == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.header);
            }

            first = false;
        }

        if (!first) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        }

        // packageName, channel and token are printed even when null, which lets the validate
        // message show which one is missing.
        sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
        if (this.packageName == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(this.packageName);
        }

        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
        if (this.channel == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(this.channel);
        }

        sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
        sb.append(DecryptString.decryptString("9108039475455180d60df19ea1516e00"));
        if (this.token == null) {
            sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
        } else {
            sb.append(this.token);
        }

        // From here on, each entry is appended only when its field is present, each with a leading
        // constant to set it off from the entry before.
        if (this.isSetTags()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("351d5f375da79458153fd1b283929833"));
            if (this.tags == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.tags);
            }
        }

        if (this.isSetAliasName()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
            if (this.aliasName == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.aliasName);
            }
        }

        if (this.isSetCategory()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("5af443039baf009ea76e0e583db799f0"));
            if (this.category == null) {
                sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                sb.append(this.category);
            }
        }

        if (this.isSetActive()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("707849864a4a82fe653452d756cfcae2"));
            sb.append(this.active);
        }

        if (this.isSetEnabled()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("cfb8be48158766d350d81f92c032e7cccd2574fa6a90388cabce98e41a382232"));
            sb.append(this.enabled);
        }

        if (this.isSetTimestamp()) {
            sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            sb.append(DecryptString.decryptString("19b95d2cceab2f17e3320b3ae5b58920"));
            sb.append(this.timestamp);
        }

        // The closing constant is appended whatever fields were printed.
        sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return sb.toString();
    }
}
