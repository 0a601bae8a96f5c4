/*
 * Holds eleven book attributes and encodes or decodes them, one tagged field at a time, through a
 * Protocol. Each field has a numeric id and a wire type code. The object fields count as present
 * when they are non-null. The primitives pages, year and reviewed keep their presence in a BitSet,
 * because a primitive cannot be null. write, toString, equalTo and compareFields all decide what
 * to include by these presence checks, not by raw values. read consumes field headers until a stop
 * marker and then calls validate, while write calls validate first and emits only present fields
 * in id order.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields are public, so code can assign them directly. A direct assignment to pages, year or
 * reviewed does not touch the presence bits, so write, toString, equalTo and compareFields treat
 * that value as absent until the matching set...Set(true) or the fluent setter is called.
 */
public class Book implements RecordBase, Serializable, Cloneable {

    /**
     * Passed to writeStructBegin at the start of every write; read never consults it.
     */
    private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("c09528ee4c328cfe8c5db2a501e9f023f48722a7be818efdf4ab65cf003115d7"));
    // Field headers: (name, wire type code, field id); 11 = string, 10 = i64, 2 = bool, 13 = map
    private static final TField titleField = new TField("", (byte) 11, (short)1);
    /**
     * Each header's id must agree with the case label in read and with the type code that read
     * checks. A mismatch in either makes read skip the value instead of storing it.
     */
    private static final TField authorField = new TField("", (byte) 11, (short)2);
    private static final TField publisherField = new TField("", (byte) 11, (short)3);
    private static final TField pagesField = new TField("", (byte) 10, (short)4);
    private static final TField yearField = new TField("", (byte) 10, (short)5);
    private static final TField reviewedField = new TField("", (byte) 2, (short)6);
    private static final TField isbnField = new TField("", (byte) 11, (short)7);
    private static final TField languageField = new TField("", (byte) 11, (short)8);
    private static final TField formatField = new TField("", (byte) 11, (short)9);
    /**
     * Type 13 only describes the field as a whole; the key and value types (both 11) travel
     * separately in the MapDescriptor that write builds.
     */
    private static final TField metadataField = new TField("", (byte) 13, (short)10);
    private static final TField genreField = new TField("", (byte) 11, (short)11);

    /**
     * A null string or map means "not set". A non-null empty string is present, and it is written
     * and compared like any other value.
     */
    public String title;
    public String author;
    public String publisher;
    /**
     * Defaults to 0. Without presence bit 0, a real value of 0 could not be told apart from "never
     * set".
     */
    public long pages;
    public long year;
    public boolean reviewed;
    public String isbn;
    public String language;
    public String format;
    /**
     * May stay null for the life of the object. putMetadata creates it on demand, and read
     * replaces it whenever field 10 arrives with the map type.
     */
    public Map<String, String> metadata;
    public String genre;

    // Tracks which primitive fields were set: 0 = pages, 1 = year, 2 = reviewed
    private BitSet setFields = new BitSet(3);

    /**
     * Starts with every reference null and every presence bit clear, so a fresh Book writes
     * nothing but the stop marker and equals any other fresh Book.
     */
    public Book() {}

    public String getTitle() {
        return this.title;
    }

    /**
     * Passing null clears presence too, since isSetTitle only checks for non-null; the same holds
     * for every string setter here.
     */
    public Book setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSetTitle() {
        return this.title != null;
    }

    public Book setAuthor(String author) {
        this.author = author;
        return this;
    }

    public boolean isSetAuthor() {
        return this.author != null;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public Book setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public boolean isSetPublisher() {
        return this.publisher != null;
    }

    /**
     * Marks the field present even for a value of 0. So new Book().setPages(0) emits field 4 with
     * value 0, while a fresh Book with pages already 0 emits no field 4.
     */
    public Book setPages(long pages) {
        this.pages = pages;
        this.setPagesSet(true);
        return this;
    }

    public boolean isSetPages() {
        return this.setFields.get(0);
    }

    /**
     * With false the stored number is kept but ignored by write, toString, equalTo and
     * compareFields, which makes the field behave as unset.
     */
    public void setPagesSet(boolean value) {
        this.setFields.set(0, value);
    }

    public long getYear() {
        return this.year;
    }

    /**
     * Like setPages, this sets presence bit 1 along with the value, so year 0 is still written.
     */
    public Book setYear(long year) {
        this.year = year;
        this.setYearSet(true);
        return this;
    }

    public boolean isSetYear() {
        return this.setFields.get(1);
    }

    public void setYearSet(boolean value) {
        this.setFields.set(1, value);
    }

    /**
     * setReviewed(false) still records the field as present, so a false value is written as field
     * 6 rather than left out.
     */
    public Book setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
        this.setReviewedSet(true);
        return this;
    }

    public boolean isSetReviewed() {
        return this.setFields.get(2);
    }

    public void setReviewedSet(boolean value) {
        this.setFields.set(2, value);
    }

    public Book setIsbn(String isbn) {
        this.isbn = isbn;
        return this;
    }

    public boolean isSetIsbn() {
        return this.isbn != null;
    }

    public String getLanguage() {
        return this.language;
    }

    public Book setLanguage(String language) {
        this.language = language;
        return this;
    }

    public boolean isSetLanguage() {
        return this.language != null;
    }

    public String getFormat() {
        return this.format;
    }

    public Book setFormat(String format) {
        this.format = format;
        return this;
    }

    public boolean isSetFormat() {
        return this.format != null;
    }

    public Map<String, String> getMetadata() {
        return this.metadata;
    }

    /**
     * Stores the given reference, not a copy. Later changes to the caller's map show up in this
     * Book's output and comparisons.
     */
    public Book setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
        return this;
    }

    public boolean isSetMetadata() {
        return this.metadata != null;
    }

    /**
     * Creates a HashMap on the first call, so this works on a fresh Book. A key that is already
     * present has its value replaced, following Map.put.
     */
    public void putMetadata(String key, String val) {
        if (this.metadata == null) {
            this.metadata = new HashMap<String, String>();
        }
        this.metadata.put(key, val);
    }

    public String getGenre() {
        return this.genre;
    }

    public Book setGenre(String genre) {
        this.genre = genre;
        return this;
    }

    public boolean isSetGenre() {
        return this.genre != null;
    }

    /**
     * Decodes fields in whatever order they arrive. A field with an unknown id, or with a known id
     * but the wrong type code, is skipped, so extra or differently typed data does not stop
     * decoding. A repeated field overwrites the earlier value. Fields that are missing from the
     * input keep whatever this object already held, because read never resets state first.
     */
    @Override
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        TField field;

        while (true) {
            // Each pass reads one header. Its type code decides both how the value is read and
            // whether the loop ends.
            field = protocol.readFieldBegin();
            byte fieldType = field.type;
            // type 0 marks the end of the struct
            if (fieldType == 0) {
                break;
            }

            // Dispatch is on the numeric id alone. The type check inside each case guards against
            // a field that carries the right id with an unexpected encoding.
            switch (field.id) {
                case 1:
                    if (fieldType == 11) {
                        this.title = protocol.readString();
                    } else {
                        // Skipping consumes the whole value, which keeps the stream aligned on the
                        // next field header. Otherwise the next readFieldBegin would parse the
                        // middle of this value.
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 2:
                    if (fieldType == 11) {
                        this.author = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 3:
                    if (fieldType == 11) {
                        this.publisher = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 4:
                    if (fieldType == 10) {
                        this.pages = protocol.readLong();
                        // Decoding a value counts as setting it, so a round trip keeps presence. A
                        // pages value of 0 read from the wire stays present.
                        this.setPagesSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 5:
                    if (fieldType == 10) {
                        this.year = protocol.readLong();
                        this.setYearSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 6:
                    if (fieldType == 2) {
                        this.reviewed = protocol.readBool();
                        this.setReviewedSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 7:
                    if (fieldType == 11) {
                        this.isbn = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 8:
                    if (fieldType == 11) {
                        this.language = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 9:
                    if (fieldType == 11) {
                        this.format = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 10:
                    if (fieldType == 13) {
                        MapDescriptor mapField = protocol.readMapBegin();
                        // Always builds a new map, so the incoming entries replace any earlier
                        // metadata rather than merging with it. The capacity is twice the
                        // announced count, for example 10 for 5 entries.
                        this.metadata = new HashMap<String, String>(2 * mapField.size);
                        // Reads exactly size pairs, key first and then value. If a key repeats,
                        // the later value wins through put.
                        for (int i = 0; i < mapField.size; ++i) {
                            String key = protocol.readString();
                            String value = protocol.readString();
                            this.metadata.put(key, value);
                        }
                        protocol.readMapEnd();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                case 11:
                    if (fieldType == 11) {
                        this.genre = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, fieldType);
                    }
                    break;
                // Ids outside 1..11 are consumed and dropped.
                default:
                    ProtocolUtil.skip(protocol, fieldType);
                    break;
            }

            // Runs after every header that is not a stop, including skipped ones, so begin and end
            // calls stay paired.
            protocol.readFieldEnd();
        }

        protocol.readStructEnd();
        // Runs only after the whole struct has been consumed. The object is already filled in when
        // validate sees it.
        validate();
    }

    /**
     * Calls validate before any bytes go out. Fields are then emitted in ascending id order, 1
     * through 11, and the stop marker comes last.
     */
    @Override
    public void write(Protocol protocol) throws PushProtocolException {
        this.validate();
        protocol.writeStructBegin(STRUCT_DESC);

        // For string fields the null test and isSetTitle check the same thing. Either way a null
        // title produces no field at all rather than an empty one.
        if (this.title != null && isSetTitle()) {
            protocol.writeFieldBegin(titleField);
            protocol.writeString(this.title);
            protocol.writeFieldEnd();
        }

        if (this.author != null && isSetAuthor()) {
            protocol.writeFieldBegin(authorField);
            protocol.writeString(this.author);
            protocol.writeFieldEnd();
        }

        if (this.publisher != null && isSetPublisher()) {
            protocol.writeFieldBegin(publisherField);
            protocol.writeString(this.publisher);
            protocol.writeFieldEnd();
        }

        // Primitives rely on the presence bit alone, because their values can never be null.
        if (isSetPages()) {
            protocol.writeFieldBegin(pagesField);
            protocol.writeLong(this.pages);
            protocol.writeFieldEnd();
        }

        if (isSetYear()) {
            protocol.writeFieldBegin(yearField);
            protocol.writeLong(this.year);
            protocol.writeFieldEnd();
        }

        if (isSetReviewed()) {
            protocol.writeFieldBegin(reviewedField);
            protocol.writeBool(this.reviewed);
            protocol.writeFieldEnd();
        }

        if (this.isbn != null && isSetIsbn()) {
            protocol.writeFieldBegin(isbnField);
            protocol.writeString(this.isbn);
            protocol.writeFieldEnd();
        }

        if (this.language != null && isSetLanguage()) {
            protocol.writeFieldBegin(languageField);
            protocol.writeString(this.language);
            protocol.writeFieldEnd();
        }

        if (this.format != null && isSetFormat()) {
            protocol.writeFieldBegin(formatField);
            protocol.writeString(this.format);
            protocol.writeFieldEnd();
        }

        if (this.metadata != null && isSetMetadata()) {
            protocol.writeFieldBegin(metadataField);
            // Announces the key type, the value type and the entry count before the entries. An
            // empty map still writes field 10 with a count of 0.
            protocol.writeMapBegin(new MapDescriptor((byte) 11, (byte) 11, this.metadata.size()));
            // Entries follow the map's own iteration order. For a HashMap that order is not
            // specified, so two equal maps may encode to different byte sequences.
            for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }

        if (this.genre != null && isSetGenre()) {
            protocol.writeFieldBegin(genreField);
            protocol.writeString(this.genre);
            protocol.writeFieldEnd();
        }

        // The stop marker is what read's type-0 test waits for. Without it, a reader would keep
        // asking for more field headers.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Lists only present fields, each preceded by its label, in the same id order as write. Unset
     * fields are left out entirely rather than shown as null.
     */
    @Override
    public java.lang.String toString() {
        StringBuilder result = new StringBuilder(DecryptString.decryptString("c09528ee4c328cfe8c5db2a501e9f02326c5cb2e2f3eac2d13e5c5251aaca7dc"));
        // Tracks whether anything has been appended yet. Every field after the first present one
        // is preceded by the separator.
        boolean firstFlag = true;

        if (isSetTitle()) {
            result.append(DecryptString.decryptString("c29cd32363a9b6076bd0b9cfdb160ee2"));
            if (this.title == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.title);
            }
            firstFlag = false;
        }

        if (isSetAuthor()) {
            // If only pages and year are set, pages is printed without a separator and year gets
            // one. That works because pages clears firstFlag.
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("a1efd957b83392be168e5642b887a023"));
            if (this.author == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.author);
            }
            firstFlag = false;
        }

        if (isSetPublisher()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("ea8f33acfbeb97522308fb3c39905143"));
            if (this.publisher == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.publisher);
            }
            firstFlag = false;
        }

        if (isSetPages()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("334ebbb9e46c6b8ed39cc6c294f1dca6"));
            // Primitive values are appended through StringBuilder's long and boolean overloads.
            // This needs no null branch, unlike the object fields.
            result.append(this.pages);
            firstFlag = false;
        }

        if (isSetYear()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("8b7402fb29127ee064d46f6a0f346814"));
            result.append(this.year);
            firstFlag = false;
        }

        if (isSetReviewed()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("06f4b0d543d6d3edf886e35bcd66d31f"));
            result.append(this.reviewed);
            firstFlag = false;
        }

        if (isSetIsbn()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("5af443039baf009ea76e0e583db799f0"));
            if (this.isbn == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.isbn);
            }
            firstFlag = false;
        }

        if (isSetLanguage()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("b8b6638fb585b3698be4e5d291a03e4b"));
            if (this.language == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.language);
            }
            firstFlag = false;
        }

        if (isSetFormat()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
            if (this.format == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.format);
            }
            firstFlag = false;
        }

        if (isSetMetadata()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            result.append(DecryptString.decryptString("79754f67882539cd27d546b506747829"));
            if (this.metadata == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                // The map is appended through its own toString, so the entry order matches its
                // iteration order.
                result.append(this.metadata);
            }
            firstFlag = false;
        }

        if (isSetGenre()) {
            if (!firstFlag) {
                result.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
            }
            // genre is the last field, so nothing later reads firstFlag and this block does not
            // update it.
            result.append(DecryptString.decryptString("cba09553f3e7f321bda24d55cfaa4625"));
            if (this.genre == null) {
                result.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
            } else {
                result.append(this.genre);
            }
        }

        // The closing text is appended whether or not any field was present.
        result.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return result.toString();
    }

    /**
     * Called at the end of read and the start of write. Any check added here runs on every decode
     * and every encode, and an exception would abort write before any output.
     */
    public void validate() {
    }

    /**
     * Accepts only Book instances, subclasses included, and hands them to equalTo. Everything else
     * compares unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Book) {
            return this.equalTo((Book)that);
        }
        return false;
    }

    /**
     * Compares field by field. A field absent on both sides counts as equal. A field present on
     * only one side makes the Books unequal. When present on both sides, the values must match.
     * For example, new Book().setPages(0) does not equal new Book(), although both hold pages 0.
     */
    public boolean equalTo(Book that) {
        if (that == null) {
            return false;
        }

        boolean this_present_title = isSetTitle();
        boolean that_present_title = that.isSetTitle();
        if (this_present_title || that_present_title) {
            if (!(this_present_title && that_present_title)) return false;
            // isSetTitle on both sides guarantees that both titles are non-null here, so calling
            // equals cannot dereference null.
            if (!this.title.equals(that.title)) return false;
        }

        boolean this_present_author = isSetAuthor();
        boolean that_present_author = that.isSetAuthor();
        if (this_present_author || that_present_author) {
            if (!(this_present_author && that_present_author)) return false;
            if (!this.author.equals(that.author)) return false;
        }

        boolean this_present_publisher = isSetPublisher();
        boolean that_present_publisher = that.isSetPublisher();
        if (this_present_publisher || that_present_publisher) {
            if (!(this_present_publisher && that_present_publisher)) return false;
            if (!this.publisher.equals(that.publisher)) return false;
        }

        boolean this_present_pages = isSetPages();
        boolean that_present_pages = that.isSetPages();
        if (this_present_pages || that_present_pages) {
            if (!(this_present_pages && that_present_pages)) return false;
            // Primitives are compared with !=, after the presence check has already ensured both
            // sides hold a real value.
            if (this.pages != that.pages) return false;
        }

        boolean this_present_year = isSetYear();
        boolean that_present_year = that.isSetYear();
        if (this_present_year || that_present_year) {
            if (!(this_present_year && that_present_year)) return false;
            if (this.year != that.year) return false;
        }

        boolean this_present_reviewed = isSetReviewed();
        boolean that_present_reviewed = that.isSetReviewed();
        if (this_present_reviewed || that_present_reviewed) {
            if (!(this_present_reviewed && that_present_reviewed)) return false;
            if (this.reviewed != that.reviewed) return false;
        }

        boolean this_present_isbn = isSetIsbn();
        boolean that_present_isbn = that.isSetIsbn();
        if (this_present_isbn || that_present_isbn) {
            if (!(this_present_isbn && that_present_isbn)) return false;
            if (!this.isbn.equals(that.isbn)) return false;
        }

        boolean this_present_language = isSetLanguage();
        boolean that_present_language = that.isSetLanguage();
        if (this_present_language || that_present_language) {
            if (!(this_present_language && that_present_language)) return false;
            if (!this.language.equals(that.language)) return false;
        }

        boolean this_present_format = isSetFormat();
        boolean that_present_format = that.isSetFormat();
        if (this_present_format || that_present_format) {
            if (!(this_present_format && that_present_format)) return false;
            if (!this.format.equals(that.format)) return false;
        }

        boolean this_present_metadata = isSetMetadata();
        boolean that_present_metadata = that.isSetMetadata();
        if (this_present_metadata || that_present_metadata) {
            if (!(this_present_metadata && that_present_metadata)) return false;
            // Uses Map.equals, which ignores insertion and iteration order, so maps with the same
            // entries match even if write would encode them differently.
            if (!this.metadata.equals(that.metadata)) return false;
        }

        boolean this_present_genre = isSetGenre();
        boolean that_present_genre = that.isSetGenre();
        if (this_present_genre || that_present_genre) {
            if (!(this_present_genre && that_present_genre)) return false;
            if (!this.genre.equals(that.genre)) return false;
        }

        return true;
    }

    /**
     * Every instance returns 0. This agrees with equalTo for any field values, since equal objects
     * then always share a hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise fields are compared in id
     * order and the first difference decides. For each field, absent sorts before present, because
     * Boolean false compares below true. If this has a title and that does not, the result is 1
     * before any title text is looked at.
     */
    public int compareFields(Book that) {
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        int lastComparison = Boolean.valueOf(isSetTitle()).compareTo(that.isSetTitle());
        if (lastComparison != 0) return lastComparison;
        // The value comparison runs only when both sides are present, because the presence
        // comparison just above returned already if they differed.
        if (isSetTitle()) {
            lastComparison = CompareUtils.compareStrings(this.title, that.title);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetAuthor()).compareTo(that.isSetAuthor());
        if (lastComparison != 0) return lastComparison;
        if (isSetAuthor()) {
            lastComparison = CompareUtils.compareStrings(this.author, that.author);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetPublisher()).compareTo(that.isSetPublisher());
        if (lastComparison != 0) return lastComparison;
        if (isSetPublisher()) {
            lastComparison = CompareUtils.compareStrings(this.publisher, that.publisher);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetPages()).compareTo(that.isSetPages());
        if (lastComparison != 0) return lastComparison;
        if (isSetPages()) {
            lastComparison = CompareUtils.compareLongs(this.pages, that.pages);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetYear()).compareTo(that.isSetYear());
        if (lastComparison != 0) return lastComparison;
        if (isSetYear()) {
            lastComparison = CompareUtils.compareLongs(this.year, that.year);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetReviewed()).compareTo(that.isSetReviewed());
        if (lastComparison != 0) return lastComparison;
        if (isSetReviewed()) {
            lastComparison = CompareUtils.compareBooleans(this.reviewed, that.reviewed);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetIsbn()).compareTo(that.isSetIsbn());
        if (lastComparison != 0) return lastComparison;
        if (isSetIsbn()) {
            lastComparison = CompareUtils.compareStrings(this.isbn, that.isbn);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetLanguage()).compareTo(that.isSetLanguage());
        if (lastComparison != 0) return lastComparison;
        if (isSetLanguage()) {
            lastComparison = CompareUtils.compareStrings(this.language, that.language);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetFormat()).compareTo(that.isSetFormat());
        if (lastComparison != 0) return lastComparison;
        if (isSetFormat()) {
            lastComparison = CompareUtils.compareStrings(this.format, that.format);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetMetadata()).compareTo(that.isSetMetadata());
        if (lastComparison != 0) return lastComparison;
        if (isSetMetadata()) {
            // Reached only when both maps are non-null. The ordering of maps comes from
            // CompareUtils.compareMaps.
            lastComparison = CompareUtils.compareMaps(this.metadata, that.metadata);
            if (lastComparison != 0) return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetGenre()).compareTo(that.isSetGenre());
        if (lastComparison != 0) return lastComparison;
        if (isSetGenre()) {
            lastComparison = CompareUtils.compareStrings(this.genre, that.genre);
            if (lastComparison != 0) return lastComparison;
        }

        // Reached only when every field has the same presence on both sides and every present
        // value compared equal.
        return 0;
    }

    /**
     * The argument is cast to Book, so passing any other type throws ClassCastException before any
     * field is compared.
     */
    @Override
    public int compareTo(Object obj) {
        return compareFields((Book)obj);
    }
}
