/*
 * A serializable record holding a required package name, an optional alias and a required list of
 * SubItems. It is encoded and decoded field by field through a Protocol: id 1 is the package name
 * string, id 2 the alias string and id 3 the item list. Both read and write call validate, so a
 * bundle missing its package name or items is rejected on either side. compareWith and
 * equalsFields treat a field as absent when it is null and compare presence before values.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageBundle implements RecordBase, Serializable, Cloneable{

	/**
	 * A struct descriptor written by writeStructBegin at the start of every write.
	 */
	private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("64600a8e80734169dfaa129a1fc4bc63"));
	/**
	 * The type code 11 matches what read pairs with readString, and the id matches the switch case
	 * in read.
	 */
	private static final TField NAME_FIELD_DESC = new TField("", (byte)11, (short)1);
	private static final TField ALIAS_FIELD_DESC = new TField("", (byte)11, (short)2);
	/**
	 * The type code 15 matches what read pairs with readListBegin for the item list.
	 */
	private static final TField ITEMS_FIELD_DESC = new TField("", (byte)15, (short)3);

	public String packageName;
	public String alias;
	public List<SubItem> items;

	public MessageBundle() {
	}

	public MessageBundle(String packageName, List<SubItem> items) {
		this();
		this.packageName = packageName;
		this.items = items;
	}

	/**
	 * Differing classes order by class name. Otherwise the fields are compared in order, and for
	 * each one an absent value sorts before a present one because false.compareTo(true) is -1. For
	 * example, a null packageName sorts before "a". other must not be null.
	 */
	public int compareWith(MessageBundle other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(hasPackageName()).compareTo(other.hasPackageName());
		if (lastComparison != 0)
			return lastComparison;
		if (this.hasPackageName()) {
			lastComparison = CompareUtils.compareStrings(this.packageName,other.packageName);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = Boolean.valueOf(hasAlias()).compareTo(other.hasAlias());
		if (lastComparison != 0)
			return lastComparison;
		if (this.hasAlias()) {
			lastComparison = CompareUtils.compareStrings(this.alias,other.alias);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = Boolean.valueOf(hasItems()).compareTo(other.hasItems());
		if (lastComparison != 0)
			return lastComparison;
		if (this.hasItems()) {
			lastComparison = CompareUtils.compareLists(this.items,other.items);
			if (lastComparison != 0)
				return lastComparison;
		}
		return 0;
	}

	public MessageBundle setAlias(String alias) {
		this.alias = alias;
		return this;
	}

	/**
	 * alias is optional; packageName and items must be non-null. The exception message includes
	 * toString, so it shows the current field values.
	 */
	public void validate() throws CodecException{
		if (packageName == null)
			throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbccaa634330593270fc0accb0dcc20d3ab17d17d5beb02bdef4b739c5b2691e91") + toString());
		if (items == null)
			throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb3c1afcbf439b1adf77d1a5f28e8a945644bceaa95bd08352dffb0fd4b323fb5056436b880f4135723e0cf933bb4f9312") + toString());
	}
	
	@Override
	public int compareTo(Object other) {
		return compareWith((MessageBundle)other);
	}

	public boolean hasPackageName() {
		return this.packageName != null;
	}

	/***
	 * Field-by-field comparison
	 * 
	 * @return true if all fields are equal, else false
	 */
	public boolean equalsFields(MessageBundle other) {
		// A field matches when it is absent on both sides, or present on both sides with equal
		// values. items uses List.equals, so element order matters and equality relies on
		// SubItem.equals.
		if(other==null) return false;
		
		boolean this_present_name = this.hasPackageName();
		boolean other_present_name = other.hasPackageName();
		if (this_present_name || other_present_name) {
			if (!(this_present_name && other_present_name))
				return false;
			if (!this.packageName.equals(other.packageName))
				return false;
		}
				
		boolean this_present_alias = this.hasAlias();
		boolean other_present_alias = other.hasAlias();
		if (this_present_alias || other_present_alias) {
			if (!(this_present_alias && other_present_alias))
				return false;
			if (!this.alias.equals(other.alias))
				return false;
		}
		
		boolean this_present_items = this.hasItems();
		boolean other_present_items = other.hasItems();
		if (this_present_items || other_present_items) {
			if (!(this_present_items && other_present_items))
				return false;
			if (!this.items.equals(other.items))
				return false;
		}
		
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} 
		
		if (obj instanceof MessageBundle)
			return equalsFields((MessageBundle) obj);
		
		return false;
	}

	public boolean hasAlias() {
		return this.alias != null;
	}

	@Override
	public void read(Protocol iprot) throws PushProtocolException {
		
		iprot.readStructBegin();
		while (true) {
			TField tfield = iprot.readFieldBegin();
			byte fieldTypeId = tfield.type;
			// A field type of 0 ends the struct.
			if (fieldTypeId == 0) { // 结束标志
				break;
			}
			
			// Unknown ids, and known ids with an unexpected type, are skipped, so extra or
			// mistyped fields do not break reading.
			switch (tfield.id) {
			case 1: // PACKAGE_NAME
				if (fieldTypeId == 11) {
					this.packageName = iprot.readString();
				} else { 
					ProtocolUtil.skip(iprot, fieldTypeId);
				}
				break;
			case 2: // ALIAS
				if (fieldTypeId == 11) {
					this.alias = iprot.readString();
				} else { 
					ProtocolUtil.skip(iprot, fieldTypeId);
				}
				break;
			case 3: // ITEMS
				if (fieldTypeId == 15) {
					ListHeader listMeta = iprot.readListBegin();
					// The list is sized from the header's count, and each element is read as a
					// SubItem struct in order. The element type from the header is not checked.
					this.items = new ArrayList<SubItem>(listMeta.size);
					for (int i = 0; i < listMeta.size; ++i) {
						SubItem item;
						item = new SubItem();
						item.read(iprot);
						this.items.add(item);
					}
					iprot.readListEnd();
				} else { 
					ProtocolUtil.skip(iprot, fieldTypeId);
				}
				break;
			default:
				ProtocolUtil.skip(iprot, fieldTypeId);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// Validation happens only after the whole struct has been consumed, so a missing required
		// field throws once the stream is already past this record.
		validate();
	}

	@Override
	public void write(Protocol oprot) throws PushProtocolException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (this.packageName != null) {
			oprot.writeFieldBegin(NAME_FIELD_DESC);
			oprot.writeString(this.packageName);
			oprot.writeFieldEnd();
		}
		if (this.alias != null && hasAlias()) {
			oprot.writeFieldBegin(ALIAS_FIELD_DESC);
			oprot.writeString(this.alias);
			oprot.writeFieldEnd();
		}
		if (this.items != null) {
			oprot.writeFieldBegin(ITEMS_FIELD_DESC);
			// Elements are declared with type 12 and the list's current size, then each SubItem
			// writes itself in list order.
			oprot.writeListBegin(new ListHeader((byte) 12,this.items.size()));
			for (SubItem item : this.items) {
				item.write(oprot);
			}
			oprot.writeListEnd();
			oprot.writeFieldEnd();
		}
		// The field stop marks the end of fields, which the reader's loop stops at.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public boolean hasItems() {
		return this.items != null;
	}

	@Override
	public String toString() {
		// The package name and items are always printed, with a placeholder when null. The alias
		// section appears only when an alias is present.
		StringBuilder sb = new StringBuilder(DecryptString.decryptString("49e698675391ec1484465b8fbfa40d6c"));

		sb.append(DecryptString.decryptString("264be40c3593221e72afc3bcb9479a70"));
		if (this.packageName == null) {
			sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
		} else {
			sb.append(this.packageName);
		}
		if (hasAlias()) {
			sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
			sb.append(DecryptString.decryptString("c6c66bc3d1b9503cbd6834dfa65e9e6b"));
			if (this.alias == null) {
				sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
			} else {
				sb.append(this.alias);
			}
		}
		sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
		sb.append(DecryptString.decryptString("de5f2bef3ce790bd10eb54f91506e90e"));
		if (this.items == null) {
			sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
		} else {
			sb.append(this.items);
		}
		sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
		return sb.toString();
	}

}
