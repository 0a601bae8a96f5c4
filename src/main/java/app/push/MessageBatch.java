/*
 * Holds a list of Book records and moves it to and from a Protocol stream as a struct with a
 * single list field numbered 1. read fills the list from the stream and write emits it, and both
 * call validate, so a batch whose list is null can be neither decoded nor encoded. compare, equals
 * and toString treat a null list as a state distinct from an empty one.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageBatch implements RecordBase, Serializable, Cloneable {
	private static final TextValue STRUCT_DESC = new TextValue(
			DecryptString.decryptString("c09528ee4c328cfe8c5db2a501e9f023cd2574fa6a90388cabce98e41a382232"));
	/**
	 * Field id 1 with type code 15, the same code read requires before it decodes a list; the
	 * field name is left empty.
	 */
	private static final TField FIELD_DESC = new TField("", (byte) 15, (short) 1);
	public List<Book> messages;

	public int size() {
		return this.messages == null ? 0 : this.messages.size();
	}

	/**
	 * Orders first by class name, then by whether the list exists (a batch without a list sorts
	 * first, since false is less than true), then element by element through CompareUtils; two
	 * batches with null lists compare as 0.
	 */
	public int compare(MessageBatch obj) {
		if (!getClass().equals(obj.getClass())) {
			return getClass().getName().compareTo(obj.getClass().getName());
		}
		int lastComparison = Boolean.valueOf(hasMessages()).compareTo(Boolean.valueOf(obj.hasMessages()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (hasMessages()) {
			lastComparison = CompareUtils.compareLists(this.messages, obj.messages);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public void validate() throws CodecException {
		if (this.messages == null) {
			throw new CodecException(DecryptString.decryptString(
					"98ed620bf1b43f58a44ac409f9c882cbf04ceba991fb8aaf88ffc176b87af317103e5f79320398f663bbdea41ae57d16398dd64d6bd14a707ae136b7519fd204")
					+ toString());
		}
	}

	@Override
	public int compareTo(Object obj) {
		return compare((MessageBatch) obj);
	}

	public void addMessage(Book element) {
		if (this.messages == null) {
			this.messages = new ArrayList<Book>();
		}
		this.messages.add(element);
	}

	public boolean hasMessages() {
		return this.messages != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof MessageBatch) {
			return isEqualTo((MessageBatch) obj);
		}
		return false;
	}

	public boolean isEqualTo(MessageBatch other) {
		if (other == null) {
			return false;
		}
		boolean hasContainerThis = hasMessages();
		boolean hasContainerOther = other.hasMessages();
		// Two batches with null lists are equal; a null list never equals a present one, even an
		// empty one.
		if (hasContainerThis || hasContainerOther) {
			if (!hasContainerThis) {
				return false;
			}
			if (!hasContainerOther) {
				return false;
			}
			if (!this.messages.equals(other.messages)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void read(Protocol iprot) throws PushProtocolException {
		iprot.readStructBegin();
		while (true) {
			TField field = iprot.readFieldBegin();
			// Type 0 ends the struct. Validation runs only here, after all fields are read, so a
			// stream that never carried field 1 fails with CodecException.
			if (field.type == (byte) 0) {
				iprot.readStructEnd();
				validate();
				return;
			}
			switch (field.id) {
			case (short) 1:
				// A field 1 of any type other than list is skipped rather than rejected, which
				// leaves messages unset.
				if (field.type != (byte) 15) {
					ProtocolUtil.skip(iprot, field.type);
					break;
				}
				ListHeader list = iprot.readListBegin();
				// Each occurrence of field 1 replaces any earlier list instead of appending to it.
				this.messages = new ArrayList<Book>();
				for (int i = 0; i < list.size; i++) {
					Book element = new Book();
					element.read(iprot);
					this.messages.add(element);
				}
				iprot.readListEnd();
				break;
			default:
				ProtocolUtil.skip(iprot, field.type);
				break;
			}
			iprot.readFieldEnd();
		}
	}

	@Override
	public void write(Protocol oprot) throws PushProtocolException {
		validate();
		oprot.writeStructBegin(STRUCT_DESC);
		if (this.messages != null) {
			oprot.writeFieldBegin(FIELD_DESC);
			oprot.writeListBegin(new ListHeader((byte) 12, this.messages.size()));
			for (Book element : this.messages) {
				element.write(oprot);
			}
			oprot.writeListEnd();
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(
				DecryptString.decryptString("c09528ee4c328cfe8c5db2a501e9f0234ad56f945a193f38fec0214eb0b2dcbf"));
		sb.append(DecryptString.decryptString("26221a13ec3ace74235129ae69df0a8bcd2574fa6a90388cabce98e41a382232"));
		if (this.messages == null) {
			sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
		} else {
			sb.append(this.messages);
		}
		sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
		return sb.toString();
	}
}
