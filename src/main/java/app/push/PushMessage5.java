/*
 * A push message record with thirteen numbered fields, read from and written to a Protocol field
 * by field. Presence of String and Map fields means non-null. Presence of the five primitive
 * fields (timestamp, priority, retryCount, expireSeconds, silent) is kept as bits in setFields.
 * read accepts only fields whose id and wire type match, then requires timestamp and title. write
 * validates first, then emits title, the timestamp, and each present optional field in id order.
 * Copying, equality and ordering all test presence before comparing values.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage5 implements RecordBase, Serializable, Cloneable{
	private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("c82d74345849a822265eca966f83df9f"));
	/**
	 * Type codes match what read expects for each id: 11 is read as a string, 10 as a long, 8 as
	 * an int, 13 as a map and 2 as a boolean; changing an id or code here without the matching
	 * case in read makes round-tripped fields get skipped.
	 */
	private static final TField TITLE_FIELD_DESC = new TField("", (byte) 11, (short) 1);
	private static final TField TIMESTAMP_FIELD_DESC = new TField("", (byte) 10, (short) 2);
	private static final TField CHANNEL_FIELD_DESC = new TField("", (byte) 11, (short) 3);
	private static final TField CATEGORY_FIELD_DESC = new TField("", (byte) 11, (short) 4);
	private static final TField SUMMARY_FIELD_DESC = new TField("", (byte) 11, (short) 5);
	private static final TField PRIORITY_FIELD_DESC = new TField("", (byte) 8, (short) 6);
	private static final TField SOURCE_FIELD_DESC = new TField("", (byte) 11, (short) 7);
	private static final TField RETRY_FIELD_DESC = new TField("", (byte) 8, (short) 8);
	private static final TField EXPIRE_FIELD_DESC = new TField("", (byte) 8, (short) 9);
	private static final TField EXTRAS_FIELD_DESC = new TField("", (byte) 13, (short) 10);
	private static final TField HEADERS_FIELD_DESC = new TField("", (byte) 13, (short) 11);
	private static final TField SILENT_FIELD_DESC = new TField("", (byte) 2, (short) 12);
	private static final TField TAGS_FIELD_DESC = new TField("", (byte) 13, (short) 13);

	/**
	 * Bit 0 timestamp, 1 priority, 2 retryCount, 3 expireSeconds, 4 silent; primitives cannot be
	 * null, so a value of 0 or false alone cannot say whether the field was set.
	 */
	private BitSet setFields;
	public String title;
	public long timestamp;
	public String channel;
	public String category;
	public String summary;
	public int priority;
	public String source;
	public int retryCount;
	public int expireSeconds;
	public Map<String, String> extras;
	public Map<String, String> headers;
	public boolean silent;
	public Map<String, String> tags;

	/**
	 * Presence bits and primitives are copied as they are, Strings are shared, and each present
	 * map is rebuilt into a new HashMap, so changing the copy's maps leaves the original's
	 * untouched.
	 */
	public PushMessage5(final PushMessage5 other) {
		this();
		// Clearing and then OR-ing replaces this instance's bits with exactly the other's.
		setFields.clear();
		setFields.or(other.setFields);
		if (other.hasTitle())
			title = other.title;
		timestamp = other.timestamp;
		if (other.hasChannel())
			channel = other.channel;
		if (other.hasCategory())
			category = other.category;
		if (other.hasSummary())
			summary = other.summary;
		priority = other.priority;
		if (other.hasSource())
			source = other.source;
		retryCount = other.retryCount;
		expireSeconds = other.expireSeconds;
		if (other.hasExtras()) {
			// Entries are copied one by one into a fresh map; the key and value Strings themselves
			// are shared.
			HashMap<String, String> extrasCopy = new HashMap();
			Iterator extrasIterator = other.extras.entrySet().iterator();
			while (extrasIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) extrasIterator.next();
				extrasCopy.put((String) entry.getKey(), (String) entry.getValue());
			}
			extras = extrasCopy;
		}
		if (other.hasHeaders()) {
			HashMap<String, String> headersCopy = new HashMap();
			Iterator headersIterator = other.headers.entrySet().iterator();
			while (headersIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) headersIterator.next();
				headersCopy.put((String) entry.getKey(), (String) entry.getValue());
			}
			headers = headersCopy;
		}
		silent = other.silent;
		if (other.hasTags()) {
			HashMap<String, String> tagsCopy = new HashMap();
			Iterator tagsIterator = other.tags.entrySet().iterator();
			while (tagsIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) tagsIterator.next();
				tagsCopy.put((String) entry.getKey(), (String) entry.getValue());
			}
			tags = tagsCopy;
		}
	}

	public PushMessage5() {
		// Five bits, one per primitive field, all clear, so a new message reports none of those
		// fields as set.
		setFields = new BitSet(5);
		silent = false;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Marks presence only; the value itself is assigned through the public field.
	 */
	public void setExpireSecondsSet(boolean value) {
		setFields.set(3, value);
	}

	public boolean hasCategory() {
		return category != null;
	}

	public void setSilentSet(boolean value) {
		setFields.set(4, value);
	}

	public boolean hasSummary() {
		return summary != null;
	}

	public boolean isPrioritySet() {
		return setFields.get(1);
	}

	public boolean hasSource() {
		return source != null;
	}

	public boolean isRetryCountSet() {
		return setFields.get(2);
	}

	public boolean isExpireSecondsSet() {
		return setFields.get(3);
	}

	public boolean hasExtras() {
		return extras != null;
	}

	public boolean hasHeaders() {
		return headers != null;
	}

	public boolean isSilent() {
		return silent;
	}

	public boolean isSilentSet() {
		return setFields.get(4);
	}

	public boolean hasTags() {
		return tags != null;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Compares fields in id order and returns at the first difference: for each field an absent
	 * one sorts before a present one, because Boolean false compares below true, then present
	 * values are compared. Example: a has no title and b has one, so the first check gives a
	 * negative result.
	 */
	public int compareFields(final PushMessage5 other) {
		// Instances of different classes are ordered by class name instead of field by field.
		if (!(getClass().equals(other.getClass())))
			return getClass().getName().compareTo(other.getClass().getName());
		int cmp = Boolean.valueOf(hasTitle()).compareTo(Boolean.valueOf(other.hasTitle()));
		if (cmp != 0)
			return cmp;
		if (hasTitle()) {
			int i = CompareUtils.compareStrings(title, other.title);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(isTimestampSet()).compareTo(Boolean.valueOf(other.isTimestampSet()));
		if (cmp != 0)
			return cmp;
		if (isTimestampSet()) {
			int j = CompareUtils.compareLongs(timestamp, other.timestamp);
			if (j != 0)
				return j;
		}
		cmp = Boolean.valueOf(hasChannel()).compareTo(Boolean.valueOf(other.hasChannel()));
		if (cmp != 0)
			return cmp;
		if (hasChannel()) {
			int i = CompareUtils.compareStrings(channel, other.channel);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasCategory()).compareTo(Boolean.valueOf(other.hasCategory()));
		if (cmp != 0)
			return cmp;
		if (hasCategory()) {
			int i = CompareUtils.compareStrings(category, other.category);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasSummary()).compareTo(Boolean.valueOf(other.hasSummary()));
		if (cmp != 0)
			return cmp;
		if (hasSummary()) {
			int i = CompareUtils.compareStrings(summary, other.summary);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(isPrioritySet()).compareTo(Boolean.valueOf(other.isPrioritySet()));
		if (cmp != 0)
			return cmp;
		if (isPrioritySet()) {
			int i = CompareUtils.compareInts(priority, other.priority);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasSource()).compareTo(Boolean.valueOf(other.hasSource()));
		if (cmp != 0)
			return cmp;
		if (hasSource()) {
			int i = CompareUtils.compareStrings(source, other.source);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(isRetryCountSet()).compareTo(Boolean.valueOf(other.isRetryCountSet()));
		if (cmp != 0)
			return cmp;
		if (isRetryCountSet()) {
			int i = CompareUtils.compareInts(retryCount, other.retryCount);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(isExpireSecondsSet()).compareTo(Boolean.valueOf(other.isExpireSecondsSet()));
		if (cmp != 0)
			return cmp;
		if (isExpireSecondsSet()) {
			int i = CompareUtils.compareInts(expireSeconds, other.expireSeconds);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasExtras()).compareTo(Boolean.valueOf(other.hasExtras()));
		if (cmp != 0)
			return cmp;
		if (hasExtras()) {
			int i = CompareUtils.compareMaps(extras, other.extras);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasHeaders()).compareTo(Boolean.valueOf(other.hasHeaders()));
		if (cmp != 0)
			return cmp;
		if (hasHeaders()) {
			int i = CompareUtils.compareMaps(headers, other.headers);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(isSilentSet()).compareTo(Boolean.valueOf(other.isSilentSet()));
		if (cmp != 0)
			return cmp;
		if (isSilentSet()) {
			int i = CompareUtils.compareBooleans(silent, other.silent);
			if (i != 0)
				return i;
		}
		cmp = Boolean.valueOf(hasTags()).compareTo(Boolean.valueOf(other.hasTags()));
		if (cmp != 0)
			return cmp;
		int i = 0;
		if (hasTags()) {
			i = CompareUtils.compareMaps(tags, other.tags);
			if (i != 0)
				return i;
		}
		return 0;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int compareTo(final Object obj) {
		// The cast throws ClassCastException for a non-PushMessage5 argument, and a null argument
		// fails at other.getClass() in compareFields.
		return compareFields((PushMessage5) obj);
	}

	public String getTitle() {
		return title;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;
		// instanceof also admits subclasses, whereas compareFields orders different classes by
		// name.
		if (obj instanceof PushMessage5)
			return isEqualTo((PushMessage5) obj);
		return false;
	}

	/**
	 * Uses the copy constructor, so the maps are new but the Strings are shared.
	 */
	public PushMessage5 deepCopy() {
		return new PushMessage5(this);
	}

	@Override
	public void read(final Protocol protocol) throws PushProtocolException {
		protocol.readStructBegin();
		while (true) {
			TField field = protocol.readFieldBegin();
			byte type = field.type;
			// Type 0 is the stop marker that write emits through writeFieldStop.
			if (type == 0)
				break;
			switch (field.id) {
				case 1:
					if (type == 11) {
						title = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 2:
					if (type == 10) {
						timestamp = protocol.readLong();
						// Reading a primitive also sets its presence bit; without it write would
						// leave an optional value out and isEqualTo would treat it as absent.
						setTimestampSet(true);
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 3:
					if (type == 11) {
						channel = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 4:
					if (type == 11) {
						category = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 5:
					if (type == 11) {
						summary = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 6:
					if (type == 8) {
						priority = protocol.readInt();
						setPrioritySet(true);
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 7:
					if (type == 11) {
						source = protocol.readString();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 8:
					if (type == 8) {
						retryCount = protocol.readInt();
						setRetryCountSet(true);
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 9:
					if (type == 8) {
						expireSeconds = protocol.readInt();
						setExpireSecondsSet(true);
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 10:
					if (type == 13) {
						// Each map field gets a new HashMap that replaces any earlier one; size
						// string pairs follow, a repeated key keeps its last value, and a size of
						// 0 or less reads no pairs.
						MapDescriptor extrasDesc = protocol.readMapBegin();
						extras = new HashMap();
						int index = 0;
						while (index < extrasDesc.size) {
							String key = protocol.readString();
							String value = protocol.readString();
							extras.put(key, value);
							++index;
						}
						protocol.readMapEnd();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 11:
					if (type == 13) {
						MapDescriptor headersDesc = protocol.readMapBegin();
						headers = new HashMap();
						int i = 0;
						while (i < headersDesc.size) {
							String key = protocol.readString();
							String value = protocol.readString();
							headers.put(key, value);
							++i;
						}
						protocol.readMapEnd();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 12:
					if (type == 2) {
						silent = protocol.readBool();
						setSilentSet(true);
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				case 13:
					if (type == 13) {
						MapDescriptor tagsDesc = protocol.readMapBegin();
						tags = new HashMap();
						int k = 0;
						while (k < tagsDesc.size) {
							String key = protocol.readString();
							String value = protocol.readString();
							tags.put(key, value);
							++k;
						}
						protocol.readMapEnd();
					} else {
						ProtocolUtil.skip(protocol, type);
					}
					break;
				default:
					ProtocolUtil.skip(protocol, type);
					break;
			}
			// Called after every field, including skipped ones.
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();

		// The timestamp is required only when reading; the check runs before validate, so a
		// message lacking both fails on the timestamp first, with toString appended to the
		// message.
		if (!(isTimestampSet())) {
			throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbfbf3edd539ab19d18c8af2197bcee59147b24c1b5b2e3a76c08605627a710debf695e96b360636a3eba7d83c4ef49c9252b3b8882f9389fa423449e077fd8aa0") + toString());
		}
		validate();
	}

	@Override
	public void write(final Protocol protocol) throws PushProtocolException {
		// Validating first means a message without a title throws before any byte is written.
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		if (title != null) {
			protocol.writeFieldBegin(TITLE_FIELD_DESC);
			protocol.writeString(title);
			protocol.writeFieldEnd();
		}
		// Always written, whether or not bit 0 is set. Example: a new message with only a title
		// writes timestamp 0, and reading it back gives timestamp 0 with the bit set.
		protocol.writeFieldBegin(TIMESTAMP_FIELD_DESC);
		protocol.writeLong(timestamp);
		protocol.writeFieldEnd();
		if ((channel != null) && (hasChannel())) {
			protocol.writeFieldBegin(CHANNEL_FIELD_DESC);
			protocol.writeString(channel);
			protocol.writeFieldEnd();
		}
		if ((category != null) && (hasCategory())) {
			protocol.writeFieldBegin(CATEGORY_FIELD_DESC);
			protocol.writeString(category);
			protocol.writeFieldEnd();
		}
		if ((summary != null) && (hasSummary())) {
			protocol.writeFieldBegin(SUMMARY_FIELD_DESC);
			protocol.writeString(summary);
			protocol.writeFieldEnd();
		}
		if (isPrioritySet()) {
			protocol.writeFieldBegin(PRIORITY_FIELD_DESC);
			protocol.writeInt(priority);
			protocol.writeFieldEnd();
		}
		if ((source != null) && (hasSource())) {
			protocol.writeFieldBegin(SOURCE_FIELD_DESC);
			protocol.writeString(source);
			protocol.writeFieldEnd();
		}
		if (isRetryCountSet()) {
			protocol.writeFieldBegin(RETRY_FIELD_DESC);
			protocol.writeInt(retryCount);
			protocol.writeFieldEnd();
		}
		if (isExpireSecondsSet()) {
			protocol.writeFieldBegin(EXPIRE_FIELD_DESC);
			protocol.writeInt(expireSeconds);
			protocol.writeFieldEnd();
		}
		if ((extras != null) && (hasExtras())) {
			protocol.writeFieldBegin(EXTRAS_FIELD_DESC);
			// The map header carries key type 11, value type 11 and the entry count; the pairs
			// then follow in the HashMap's iteration order.
			protocol.writeMapBegin(new MapDescriptor((byte) 11, (byte) 11, extras.size()));
			Iterator extrasIterator = extras.entrySet().iterator();
			while (extrasIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) extrasIterator.next();
				protocol.writeString((String) entry.getKey());
				protocol.writeString((String) entry.getValue());
			}
			protocol.writeMapEnd();
			protocol.writeFieldEnd();
		}
		if ((headers != null) && (hasHeaders())) {
			protocol.writeFieldBegin(HEADERS_FIELD_DESC);
			protocol.writeMapBegin(new MapDescriptor((byte) 11, (byte) 11, headers.size()));
			Iterator headersIterator = headers.entrySet().iterator();
			while (headersIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) headersIterator.next();
				protocol.writeString((String) entry.getKey());
				protocol.writeString((String) entry.getValue());
			}
			protocol.writeMapEnd();
			protocol.writeFieldEnd();
		}
		if (isSilentSet()) {
			protocol.writeFieldBegin(SILENT_FIELD_DESC);
			protocol.writeBool(silent);
			protocol.writeFieldEnd();
		}
		if ((tags != null) && (hasTags())) {
			protocol.writeFieldBegin(TAGS_FIELD_DESC);
			protocol.writeMapBegin(new MapDescriptor((byte) 11, (byte) 11, tags.size()));
			Iterator tagsIterator = tags.entrySet().iterator();
			while (tagsIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) tagsIterator.next();
				protocol.writeString((String) entry.getKey());
				protocol.writeString((String) entry.getValue());
			}
			protocol.writeMapEnd();
			protocol.writeFieldEnd();
		}
		// The stop marker that ends read's loop.
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	@Override
	public int hashCode() {
		// The same value for every instance, which agrees with equals for any pair of equal
		// messages.
		return 0;
	}

	/**
	 * Setters return this so calls can be chained; setting null here makes validate, and so write,
	 * throw.
	 */
	public PushMessage5 setTitle(final String value) {
		title = value;
		return this;
	}

	public PushMessage5 setExtras(final Map<String, String> value) {
		extras = value;
		return this;
	}

	/**
	 * Only the title is required here; the timestamp is checked only in read.
	 */
	public void validate() throws CodecException {
		if (title == null)
			throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + toString());
	}

	/**
	 * Creates the map on first use, which makes hasExtras return true from then on.
	 */
	public void putExtra(final String key, final String value) {
		if (extras == null)
			extras = new HashMap();
		extras.put(key, value);
	}

	public void setTimestampSet(boolean value) {
		setFields.set(0, value);
	}

	public boolean hasTitle() {
		return (title != null);
	}

	/**
	 * For each field a mismatch in presence returns false, then present values must be equal. The
	 * timestamp is compared by value alone, regardless of its presence bit, unlike compareFields,
	 * which checks the bit first.
	 */
	public boolean isEqualTo(final PushMessage5 other) {
		if (other == null)
			return false;
		boolean thisSet = hasTitle();
		boolean otherSet = other.hasTitle();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(title.equals(other.title))))
			return false;
		if (timestamp != other.timestamp)
			return false;
		thisSet = hasChannel();
		otherSet = other.hasChannel();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(channel.equals(other.channel))))
			return false;
		thisSet = hasCategory();
		otherSet = other.hasCategory();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(category.equals(other.category))))
			return false;
		thisSet = hasSummary();
		otherSet = other.hasSummary();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(summary.equals(other.summary))))
			return false;
		thisSet = isPrioritySet();
		otherSet = other.isPrioritySet();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (priority != other.priority))
			return false;
		thisSet = hasSource();
		otherSet = other.hasSource();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(source.equals(other.source))))
			return false;
		thisSet = isRetryCountSet();
		otherSet = other.isRetryCountSet();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (retryCount != other.retryCount))
			return false;
		thisSet = isExpireSecondsSet();
		otherSet = other.isExpireSecondsSet();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (expireSeconds != other.expireSeconds))
			return false;
		thisSet = hasExtras();
		otherSet = other.hasExtras();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(extras.equals(other.extras))))
			return false;
		thisSet = hasHeaders();
		otherSet = other.hasHeaders();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(headers.equals(other.headers))))
			return false;
		thisSet = isSilentSet();
		otherSet = other.isSilentSet();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (silent != other.silent))
			return false;
		thisSet = hasTags();
		otherSet = other.hasTags();
		if ((thisSet || otherSet) && !(thisSet && otherSet))
			return false;
		if ((thisSet) && (!(tags.equals(other.tags))))
			return false;
		return true;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public String getChannel() {
		return channel;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void putHeader(final String key, final String value) {
		if (headers == null)
			headers = new HashMap();
		headers.put(key, value);
	}

	@Override
	public String toString() {
		// The timestamp always appears, and each other field appears only when present.
		StringBuilder builder = new StringBuilder(DecryptString.decryptString("c9a2ead26ea3bf185cf6f84b7709ebda"));
		builder.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
		if (title == null) {
			builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
		} else {
			// The title goes through a masking helper before it is added, so the raw title is not
			// printed.
			builder.append(com.xiaomi.push.service.LogMasker.mask(title));
		}
		builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
		builder.append(DecryptString.decryptString("67beac8b5656ada289eec917b145e5c4"));
		builder.append(timestamp);
		if (hasChannel()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("2a5797707a4fc4bee46e54fd82c66a5d"));
			if (channel == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(channel);
			}
		}
		if (hasCategory()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("d6205de761db24f066e3622420c5f055"));
			if (category == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(category);
			}
		}
		if (hasSummary()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("f877e62989dc97d51f4aade5e8c1f26b"));
			if (summary == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(summary);
			}
		}
		if (isPrioritySet()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("75772bc93fa11688a3beffdf70fb2083"));
			builder.append(priority);
		}
		if (hasSource()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("e8db33df00f7e6bf0563b3987857f9fb"));
			if (source == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(source);
			}
		}
		if (isRetryCountSet()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("b6ef4257ff26fc42032894e430aad466"));
			builder.append(retryCount);
		}
		if (isExpireSecondsSet()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("3034deca5a5c29e2dacf7b88bd02f704"));
			builder.append(expireSeconds);
		}
		if (hasExtras()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("79754f67882539cd27d546b506747829"));
			if (extras == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(extras);
			}
		}
		if (hasHeaders()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("0ad902198d3119e659833a80a792d3c4"));
			if (headers == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(headers);
			}
		}
		if (isSilentSet()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("f8a4da67bfb47a5f1a8fdb089b29a417"));
			builder.append(silent);
		}
		if (hasTags()) {
			builder.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			builder.append(DecryptString.decryptString("b2fd8c13ba2b0b60177704133a752b8ecd2574fa6a90388cabce98e41a382232"));
			if (tags == null) {
				builder.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				builder.append(tags);
			}
		}
		builder.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
		return builder.toString();
	}

	public void setPrioritySet(final boolean value) {
		setFields.set(1, value);
	}

	public boolean isTimestampSet() {
		return setFields.get(0);
	}

	public int getExpireSeconds() {
		return expireSeconds;
	}

	public String getCategory() {
		return category;
	}

	public void setRetryCountSet(final boolean value) {
		setFields.set(2, value);
	}

	public boolean hasChannel() {
		return channel != null;
	}
}
