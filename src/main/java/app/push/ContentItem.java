/*
 * Holds one content record of eight fields and moves it to and from a Protocol stream as a struct
 * of id-tagged fields. read consumes field headers until one of type 0, stores each field whose id
 * and type code match, skips everything else, and then calls validate, which requires title, url
 * and summary. write validates first and then emits each non-null field in id order through the
 * static descriptors. A field counts as present exactly when it is non-null, and compareWith,
 * isEqualTo and toString all follow that rule. Ordering and equality both go field by field in id
 * order.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentItem implements RecordBase, Serializable, Cloneable {
    public String name;
    /**
     * The nested record is read and written through its own read and write calls, compared with
     * deepEquals and ordered through CompareUtils.compareComparables.
     */
    public TrackingRecord location;
    public String title;
    public String url;
    public String summary;
    public String author;
    public String source;
    /**
     * Null means the field is absent, while an empty list is present and is written as a
     * zero-length list.
     */
    public List<String> tags;
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("01e6961bb98ae58e067228f04d3a5fdabcb46827e651fb142259cfc61600ba62"));
    /**
     * Each descriptor pairs a type code with the field id that the read switch matches on: 11 for
     * strings, 12 for the nested record and 15 for the list. Names are left empty.
     */
    private static final TField NAME_DESC = new TField("", (byte) 11, (short) 1);
    private static final TField LOCATION_DESC = new TField("", (byte) 12, (short) 2);
    private static final TField TITLE_DESC = new TField("", (byte) 11, (short) 3);
    private static final TField URL_DESC = new TField("", (byte) 11, (short) 4);
    private static final TField SUMMARY_DESC = new TField("", (byte) 11, (short) 5);
    private static final TField AUTHOR_DESC = new TField("", (byte) 11, (short) 6);
    private static final TField SOURCE_DESC = new TField("", (byte) 11, (short) 7);
    private static final TField TAGS_DESC = new TField("", (byte) 15, (short) 8);

    /**
     * Orders first by class name when the runtime classes differ. Otherwise it takes each field in
     * id order: an item lacking the field sorts before one that has it, and equal presence falls
     * through to a value comparison. Example: an item with no name against one with a name gives
     * false.compareTo(true) = -1, whatever the later fields hold. The result is 0 only when all
     * eight fields tie. A null argument throws NullPointerException at the getClass call.
     */
    public int compareWith(ContentItem contentItem) {
        if (!getClass().equals(contentItem.getClass())) {
            return getClass().getName().compareTo(contentItem.getClass().getName());
        }
        int compareTo = Boolean.valueOf(hasName()).compareTo(Boolean.valueOf(contentItem.hasName()));
        if (compareTo != 0) {
            return compareTo;
        }
        // The value is compared only when this item has the field, and at this point the presence
        // flags are already known to be equal, so both values are non-null.
        if (hasName() && (compareTo = CompareUtils.compareStrings(this.name, contentItem.name)) != 0) {
            return compareTo;
        }
        int compareTo2 = Boolean.valueOf(hasLocation()).compareTo(Boolean.valueOf(contentItem.hasLocation()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (hasLocation() && (compareTo2 = CompareUtils.compareComparables(this.location, contentItem.location)) != 0) {
            return compareTo2;
        }
        int compareTo3 = Boolean.valueOf(hasTitle()).compareTo(Boolean.valueOf(contentItem.hasTitle()));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (hasTitle() && (compareTo3 = CompareUtils.compareStrings(this.title, contentItem.title)) != 0) {
            return compareTo3;
        }
        int compareTo4 = Boolean.valueOf(hasUrl()).compareTo(Boolean.valueOf(contentItem.hasUrl()));
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (hasUrl() && (compareTo4 = CompareUtils.compareStrings(this.url, contentItem.url)) != 0) {
            return compareTo4;
        }
        int compareTo5 = Boolean.valueOf(hasSummary()).compareTo(Boolean.valueOf(contentItem.hasSummary()));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        if (hasSummary() && (compareTo5 = CompareUtils.compareStrings(this.summary, contentItem.summary)) != 0) {
            return compareTo5;
        }
        int compareTo6 = Boolean.valueOf(hasAuthor()).compareTo(Boolean.valueOf(contentItem.hasAuthor()));
        if (compareTo6 != 0) {
            return compareTo6;
        }
        if (hasAuthor() && (compareTo6 = CompareUtils.compareStrings(this.author, contentItem.author)) != 0) {
            return compareTo6;
        }
        int compareTo7 = Boolean.valueOf(hasSource()).compareTo(Boolean.valueOf(contentItem.hasSource()));
        if (compareTo7 != 0) {
            return compareTo7;
        }
        if (hasSource() && (compareTo7 = CompareUtils.compareStrings(this.source, contentItem.source)) != 0) {
            return compareTo7;
        }
        int compareTo8 = Boolean.valueOf(hasTags()).compareTo(Boolean.valueOf(contentItem.hasTags()));
        if (compareTo8 != 0) {
            return compareTo8;
        }
        // Tags are ordered through CompareUtils.compareLists, after every scalar field has tied.
        if (hasTags() && (compareTo8 = CompareUtils.compareLists(this.tags, contentItem.tags)) != 0) {
            return compareTo8;
        }
        return 0;
    }

    /**
     * Presence is just a non-null test, with no separate set flags, so assigning null to a field
     * makes it absent everywhere.
     */
    public boolean hasName() {
        return this.name != null;
    }

    public boolean hasLocation() {
        return this.location != null;
    }

    /**
     * The setters return this so calls can be chained. name, location and tags are assigned
     * through their public fields instead.
     */
    public ContentItem setTitle(String str) {
        this.title = str;
        return this;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    public ContentItem setUrl(String str) {
        this.url = str;
        return this;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    public ContentItem setSummary(String str) {
        this.summary = str;
        return this;
    }

    public boolean hasSummary() {
        return this.summary != null;
    }

    public ContentItem setAuthor(String str) {
        this.author = str;
        return this;
    }

    public boolean hasAuthor() {
        return this.author != null;
    }

    public ContentItem setSource(String str) {
        this.source = str;
        return this;
    }

    public boolean hasSource() {
        return this.source != null;
    }

    public boolean hasTags() {
        return this.tags != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any ContentItem instance, subclasses included, goes to the field-by-field check; other
        // types and null give false.
        if (obj instanceof ContentItem) {
            return isEqualTo((ContentItem) obj);
        }
        return false;
    }

    /**
     * For each field, two absent values count as equal, a field present on only one side makes the
     * items unequal, and two present values must be equal. location uses deepEquals, and tags uses
     * List.equals, so the same tags in a different order are unequal.
     */
    public boolean isEqualTo(ContentItem rhs) {
        if (rhs == null) {
            return false;
        }
        boolean hasName = hasName();
        boolean hasName2 = rhs.hasName();
        if (hasName || hasName2) {
            if (!hasName || !hasName2) {
                return false;
            }
            if (!this.name.equals(rhs.name)) {
                return false;
            }
        }
        boolean hasLocation = hasLocation();
        boolean hasLocation2 = rhs.hasLocation();
        if (hasLocation || hasLocation2) {
            if (!hasLocation || !hasLocation2) {
                return false;
            }
            if (!this.location.deepEquals(rhs.location)) {
                return false;
            }
        }
        boolean hasTitle = hasTitle();
        boolean hasTitle2 = rhs.hasTitle();
        if (hasTitle || hasTitle2) {
            if (!hasTitle || !hasTitle2) {
                return false;
            }
            if (!this.title.equals(rhs.title)) {
                return false;
            }
        }
        boolean hasUrl = hasUrl();
        boolean hasUrl2 = rhs.hasUrl();
        if (hasUrl || hasUrl2) {
            if (!hasUrl || !hasUrl2) {
                return false;
            }
            if (!this.url.equals(rhs.url)) {
                return false;
            }
        }
        boolean hasSummary = hasSummary();
        boolean hasSummary2 = rhs.hasSummary();
        if (hasSummary || hasSummary2) {
            if (!hasSummary || !hasSummary2) {
                return false;
            }
            if (!this.summary.equals(rhs.summary)) {
                return false;
            }
        }
        boolean hasAuthor = hasAuthor();
        boolean hasAuthor2 = rhs.hasAuthor();
        if (hasAuthor || hasAuthor2) {
            if (!hasAuthor || !hasAuthor2) {
                return false;
            }
            if (!this.author.equals(rhs.author)) {
                return false;
            }
        }
        boolean hasSource = hasSource();
        boolean hasSource2 = rhs.hasSource();
        if (hasSource || hasSource2) {
            if (!hasSource || !hasSource2) {
                return false;
            }
            if (!this.source.equals(rhs.source)) {
                return false;
            }
        }
        boolean hasTags = hasTags();
        boolean hasTags2 = rhs.hasTags();
        if (hasTags || hasTags2) {
            if (!hasTags || !hasTags2) {
                return false;
            }
            if (!this.tags.equals(rhs.tags)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void read(Protocol iprot) throws PushProtocolException {
        iprot.readStructBegin();
        while (true) {
            TField readFieldBegin = iprot.readFieldBegin();
            // A field header of type 0 ends the struct; any other type means another field
            // follows.
            if (readFieldBegin.type == 0) {
                break;
            }
            // An unknown id, or a known id carrying an unexpected type code, is skipped, so the
            // matching field keeps its previous value.
            switch (readFieldBegin.id) {
                case 1:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.name = iprot.readString();
                        break;
                    }
                case 2:
                    if (readFieldBegin.type != 12) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        // Each occurrence of id 2 builds a fresh record, so when the id repeats,
                        // the last one wins.
                        this.location = new TrackingRecord();
                        this.location.read(iprot);
                        break;
                    }
                case 3:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.title = iprot.readString();
                        break;
                    }
                case 4:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.url = iprot.readString();
                        break;
                    }
                case 5:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.summary = iprot.readString();
                        break;
                    }
                case 6:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.author = iprot.readString();
                        break;
                    }
                case 7:
                    if (readFieldBegin.type != 11) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        this.source = iprot.readString();
                        break;
                    }
                case 8:
                    if (readFieldBegin.type != 15) {
                        ProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    } else {
                        ListHeader readListBegin = iprot.readListBegin();
                        // A negative declared size is rejected before the list is allocated or
                        // filled.
                        if (readListBegin.size < 0) {
                            throw new CodecException("Negative list size: " + readListBegin.size);
                        }
                        // A new list replaces any existing tags instead of appending to them.
                        this.tags = new ArrayList<>();
                        for (int i = 0; i < readListBegin.size; i++) {
                            this.tags.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    }
                default:
                    ProtocolUtil.skip(iprot, readFieldBegin.type);
                    break;
            }
            // readFieldEnd is called after every field, including skipped ones, to keep the reads
            // paired with readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation runs only after the whole struct has been consumed. If it throws, the fields
        // already assigned stay on this object.
        validate();
    }

    @Override
    public void write(Protocol oprot) throws PushProtocolException {
        // Validating first means nothing is written for an item that lacks title, url or summary.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.name != null && hasName()) {
            oprot.writeFieldBegin(NAME_DESC);
            oprot.writeString(this.name);
            oprot.writeFieldEnd();
        }
        if (this.location != null && hasLocation()) {
            oprot.writeFieldBegin(LOCATION_DESC);
            this.location.write(oprot);
            oprot.writeFieldEnd();
        }
        // title, url and summary need no presence test beyond null, and validate has already
        // guaranteed all three are non-null.
        if (this.title != null) {
            oprot.writeFieldBegin(TITLE_DESC);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        if (this.url != null) {
            oprot.writeFieldBegin(URL_DESC);
            oprot.writeString(this.url);
            oprot.writeFieldEnd();
        }
        if (this.summary != null) {
            oprot.writeFieldBegin(SUMMARY_DESC);
            oprot.writeString(this.summary);
            oprot.writeFieldEnd();
        }
        if (this.author != null && hasAuthor()) {
            oprot.writeFieldBegin(AUTHOR_DESC);
            oprot.writeString(this.author);
            oprot.writeFieldEnd();
        }
        if (this.source != null && hasSource()) {
            oprot.writeFieldBegin(SOURCE_DESC);
            oprot.writeString(this.source);
            oprot.writeFieldEnd();
        }
        if (this.tags != null && hasTags()) {
            oprot.writeFieldBegin(TAGS_DESC);
            // The list header declares element type 11 and the current size, followed by that many
            // strings.
            oprot.writeListBegin(new ListHeader((byte) 11, this.tags.size()));
            for (String writeString : this.tags) {
                oprot.writeString(writeString);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop marker ends the field sequence that read's loop walks.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Checks title, then url, then summary, and throws for the first one missing. With title set
     * and url null, the url message is thrown. Each message has toString appended.
     */
    public void validate() throws CodecException {
        if (this.title == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + toString());
        } else if (this.url == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
        } else if (this.summary == null) {
            throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb3211c4e28c723f30758522fa3cb7ef4e8cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
        }
    }

    @Override
    public int compareTo(Object obj) {
        // An argument that is not a ContentItem throws ClassCastException.
        return compareWith((ContentItem) obj);
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, since equal items always share it.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(DecryptString.decryptString("01e6961bb98ae58e067228f04d3a5fdae9594cde62c9412baf740852603cabd7"));
        // obj is the separator placed between printed fields, and nullText stands in for any null
        // value.
        Object obj = DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf");
        String nullText = DecryptString.decryptString("1ace6d91b08458366e37125a470ea800");
        // z stays true until a field has been printed, so the separator is added only after
        // something precedes it.
        boolean z = true;
        if (hasName()) {
            stringBuilder.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
            if (this.name == null) {
                stringBuilder.append(nullText);
            } else {
                stringBuilder.append(this.name);
            }
            z = false;
        }
        if (hasLocation()) {
            if (!z) {
                stringBuilder.append(obj);
            }
            stringBuilder.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
            if (this.location == null) {
                stringBuilder.append(nullText);
            } else {
                stringBuilder.append(this.location);
            }
            z = false;
        }
        // A separator goes before the title only when name or location was printed. title, url and
        // summary are always printed.
        if (!z) {
            stringBuilder.append(obj);
        }
        stringBuilder.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
        if (this.title == null) {
            stringBuilder.append(nullText);
        } else {
            stringBuilder.append(this.title);
        }
        stringBuilder.append(obj);
        stringBuilder.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
        if (this.url == null) {
            stringBuilder.append(nullText);
        } else {
            stringBuilder.append(this.url);
        }
        stringBuilder.append(obj);
        stringBuilder.append(DecryptString.decryptString("2a5797707a4fc4bee46e54fd82c66a5d"));
        if (this.summary == null) {
            stringBuilder.append(nullText);
        } else {
            stringBuilder.append(this.summary);
        }
        // author, source and tags appear only when present, each preceded by the separator.
        if (hasAuthor()) {
            stringBuilder.append(obj);
            stringBuilder.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
            if (this.author == null) {
                stringBuilder.append(nullText);
            } else {
                stringBuilder.append(this.author);
            }
        }
        if (hasSource()) {
            stringBuilder.append(obj);
            stringBuilder.append(DecryptString.decryptString("5af443039baf009ea76e0e583db799f0"));
            if (this.source == null) {
                stringBuilder.append(nullText);
            } else {
                stringBuilder.append(this.source);
            }
        }
        if (hasTags()) {
            stringBuilder.append(obj);
            stringBuilder.append(DecryptString.decryptString("a94f2bc1c868b073309a6e224f41b4d1"));
            if (this.tags == null) {
                stringBuilder.append(nullText);
            } else {
                stringBuilder.append(this.tags);
            }
        }
        stringBuilder.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return stringBuilder.toString();
    }
}
