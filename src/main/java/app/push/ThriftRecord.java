/*
 * Holds one push message record and moves it to and from a Protocol stream, one field at a time,
 * each field keyed by a numeric id and a one-byte wire type. read walks the incoming fields and
 * fills the matching members. It skips unknown or mistyped ones, then requires createTime and runs
 * validate. write runs validate first, then emits the present fields in id order and closes with a
 * stop marker. Object fields count as present when non-null; the six primitive fields track
 * presence in the setBits BitSet, so any code that fills them must also call the matching
 * setXIsSet method. compareWith, deepEquals and toString reuse those presence checks for most
 * fields.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Serializable and Cloneable come from the declaration alone; reading and writing go through the
 * Protocol-based read and write below, and ordering goes through compareTo and compareWith.
 */
public class ThriftRecord
  implements RecordBase, Serializable, Cloneable
{
  /**
   * Wire id 1, carried as a string; treated as absent whenever it is null.
   */
  public String channelId;
  /**
   * Wire id 2, a nested record that TrackingRecord reads and writes itself; it goes out under
   * META_INFO_FIELD.
   */
  public TrackingRecord target;
  /**
   * Wire id 3; validate rejects a null topic, so every written record carries it, and toString
   * prints it only through LogMasker.mask.
   */
  public String topic;
  /**
   * Wire id 4; like topic, validate requires it to be non-null before write and after read.
   */
  public String description;
  /**
   * Wire id 6; its presence is bit 0 of setBits, not the value, so a createTime of 0 still counts
   * as present once the bit is set.
   */
  public long createTime;
  public String content;
  public String extra;
  public String category;
  public String alias;
  /**
   * Wire id 11; presence is bit 1 of setBits, so assigning this public field directly does not
   * make write emit it.
   */
  public long messageTs;
  public String userAccount;
  public String sdkVersion;
  /**
   * Wire id 14; presence is bit 2 of setBits and must be set through setExpireTimeIsSet for write
   * to include it.
   */
  public long expireTime;
  public String deviceId;
  /**
   * Wire id 16, carried as an int; presence is bit 3 of setBits.
   */
  public int notifyType;
  public String callbackUrl;
  /**
   * Wire id 18, carried as an int; presence is bit 4 of setBits.
   */
  public int passThrough;
  public String token;
  /**
   * Wire id 20, carried as a boolean; presence is bit 5 of setBits, so false-but-present and
   * absent are told apart only by that bit.
   */
  public boolean silent;
  /**
   * Wire id 21, a list of strings; null means absent, while an empty list is present and is
   * written with size 0.
   */
  public List<String> labels;
  /**
   * Struct descriptor handed to writeStructBegin; its text is built once, at class initialisation,
   * by DecryptString.decryptString.
   */
  private static final TextValue STRUCT_DESC = new TextValue(DecryptString.decryptString("e7e2210b02fd24c3b287ff196a45c397f75ecb6077dceca1e233e8b9d9b860aa"));
  /**
   * Each descriptor pairs a field id with the wire type that read accepts for that id; type 11 is
   * the one read consumes with readString. Names are empty strings, so only type and id reach
   * writeFieldBegin from here.
   */
  private static final TField CHANNEL_ID_FIELD = new TField("", (byte)11, (short)1);
  /**
   * Type 12 is the nested-record type, which read hands to TrackingRecord.read for id 2.
   */
  private static final TField META_INFO_FIELD = new TField("", (byte)12, (short)2);
  private static final TField TOPIC_FIELD = new TField("", (byte)11, (short)3);
  private static final TField DESCRIPTION_FIELD = new TField("", (byte)11, (short)4);
  /**
   * Type 10 is the one read consumes with readLong, used for the three long fields.
   */
  private static final TField CREATE_TIME_FIELD = new TField("", (byte)10, (short)6);
  private static final TField CONTENT_FIELD = new TField("", (byte)11, (short)7);
  private static final TField EXTRA_FIELD = new TField("", (byte)11, (short)8);
  private static final TField CATEGORY_FIELD = new TField("", (byte)11, (short)9);
  private static final TField ALIAS_FIELD = new TField("", (byte)11, (short)10);
  private static final TField MESSAGE_TS_FIELD = new TField("", (byte)10, (short)11);
  private static final TField USER_ACCOUNT_FIELD = new TField("", (byte)11, (short)12);
  private static final TField SDK_VERSION_FIELD = new TField("", (byte)11, (short)13);
  private static final TField EXPIRE_TIME_FIELD = new TField("", (byte)10, (short)14);
  private static final TField DEVICE_ID_FIELD = new TField("", (byte)11, (short)15);
  /**
   * Type 8 is the one read consumes with readInt, used for notifyType and passThrough.
   */
  private static final TField NOTIFY_TYPE_FIELD = new TField("", (byte)8, (short)16);
  private static final TField CALLBACK_URL_FIELD = new TField("", (byte)11, (short)17);
  private static final TField PASS_THROUGH_FIELD = new TField("", (byte)8, (short)18);
  private static final TField TOKEN_FIELD = new TField("", (byte)11, (short)19);
  /**
   * Type 2 is the one read consumes with readBool.
   */
  private static final TField SILENT_FIELD = new TField("", (byte) 2, (short) 20);
  /**
   * Type 15 is the list type; write declares its elements as type 11 strings.
   */
  private static final TField LABELS_FIELD = new TField("", (byte)15, (short)21);
  // Presence flags for the primitive fields: createTime, messageTs, expireTime, notifyType, passThrough, silent
  private BitSet setBits = new BitSet(6);
  
  /**
   * Reads bit 1 only, so the result depends solely on setMessageTsIsSet calls, never on the value
   * of messageTs.
   */
  public boolean isSetMessageTs() { return setBits.get(1); }
  
  /**
   * Object-field presence is plain non-null, so assigning null clears it with no separate flag to
   * reset.
   */
  public boolean isSetUserAccount() { return userAccount != null; }
  
  public boolean isSetSdkVersion() { return sdkVersion != null; }
  
  public boolean isSetExpireTime() { return setBits.get(2); }
  
  public boolean isSetDeviceId() { return deviceId != null; }
  
  public boolean isSetNotifyType() { return setBits.get(3); }
  
  public boolean isSetCallbackUrl() { return callbackUrl != null; }
  
  public boolean isSetPassThrough() { return setBits.get(4); }
  
  public boolean isSetToken() { return token != null; }

  public boolean isSetSilent() { return setBits.get(5); }
  
  public boolean isSetLabels() { return labels != null; }
  
  /**
   * Orders records field by field in wire-id order and returns the first non-zero result. For each
   * field it compares presence first, where absent sorts before present because false compares
   * below true, and then the values when both are present. For example, if this record has topic
   * null and the other has topic "x", Boolean.FALSE.compareTo(Boolean.TRUE) gives -1 and the
   * method returns -1 before any later field is looked at. A null other throws
   * NullPointerException at getClass.
   */
  public int compareWith(ThriftRecord other)
  {
    // Records of different runtime classes are ordered by class name alone, before any field is
    // inspected.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    // Presence comparison for channelId; a non-zero result here settles the order, so the value
    // comparison below runs only when both sides have it or both lack it.
    int lastComparison = Boolean.valueOf(isSetChannelId()).compareTo(Boolean.valueOf(other.isSetChannelId()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChannelId()) {
      lastComparison = CompareUtils.compareStrings(channelId, other.channelId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTarget()).compareTo(Boolean.valueOf(other.isSetTarget()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTarget()) {
      // target is ordered through compareComparables, which relies on TrackingRecord's own
      // ordering.
      lastComparison = CompareUtils.compareComparables(target, other.target);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTopic()).compareTo(Boolean.valueOf(other.isSetTopic()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTopic()) {
      lastComparison = CompareUtils.compareStrings(topic, other.topic);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDescription()).compareTo(Boolean.valueOf(other.isSetDescription()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDescription()) {
      lastComparison = CompareUtils.compareStrings(description, other.description);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreateTime()).compareTo(Boolean.valueOf(other.isSetCreateTime()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreateTime()) {
      // Here createTime is gated on its presence bit, so two records whose bits are both clear
      // compare equal on this field whatever their stored values.
      lastComparison = CompareUtils.compareLongs(createTime, other.createTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContent()).compareTo(Boolean.valueOf(other.isSetContent()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContent()) {
      lastComparison = CompareUtils.compareStrings(content, other.content);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra()).compareTo(Boolean.valueOf(other.isSetExtra()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra()) {
      lastComparison = CompareUtils.compareStrings(extra, other.extra);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCategory()).compareTo(Boolean.valueOf(other.isSetCategory()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCategory()) {
      lastComparison = CompareUtils.compareStrings(category, other.category);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAlias()).compareTo(Boolean.valueOf(other.isSetAlias()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAlias()) {
      lastComparison = CompareUtils.compareStrings(alias, other.alias);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMessageTs()).compareTo(Boolean.valueOf(other.isSetMessageTs()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMessageTs()) {
      lastComparison = CompareUtils.compareLongs(messageTs, other.messageTs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserAccount()).compareTo(Boolean.valueOf(other.isSetUserAccount()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserAccount()) {
      lastComparison = CompareUtils.compareStrings(userAccount, other.userAccount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSdkVersion()).compareTo(Boolean.valueOf(other.isSetSdkVersion()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    
    if (isSetSdkVersion()) {
      lastComparison = CompareUtils.compareStrings(sdkVersion, other.sdkVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExpireTime()).compareTo(Boolean.valueOf(other.isSetExpireTime()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExpireTime()) {
      lastComparison = CompareUtils.compareLongs(expireTime, other.expireTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceId()).compareTo(Boolean.valueOf(other.isSetDeviceId()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceId()) {
      lastComparison = CompareUtils.compareStrings(deviceId, other.deviceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNotifyType()).compareTo(Boolean.valueOf(other.isSetNotifyType()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotifyType()) {
      // int fields go through compareInts and long fields through compareLongs; the presence check
      // above guarantees both sides hold a set value.
      lastComparison = CompareUtils.compareInts(notifyType, other.notifyType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallbackUrl()).compareTo(Boolean.valueOf(other.isSetCallbackUrl()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallbackUrl()) {
      lastComparison = CompareUtils.compareStrings(callbackUrl, other.callbackUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPassThrough()).compareTo(Boolean.valueOf(other.isSetPassThrough()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPassThrough()) {
      lastComparison = CompareUtils.compareInts(passThrough, other.passThrough);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetToken()).compareTo(Boolean.valueOf(other.isSetToken()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetToken()) {
      lastComparison = CompareUtils.compareStrings(token, other.token);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSilent()).compareTo(Boolean.valueOf(other.isSetSilent()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSilent()) {
      // Reached only when both records have bit 5 set.
      lastComparison = CompareUtils.compareBooleans(silent, other.silent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLabels()).compareTo(Boolean.valueOf(other.isSetLabels()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLabels()) {
      // Lists are ordered by compareLists only when both are non-null.
      lastComparison = CompareUtils.compareLists(labels, other.labels);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field matched in presence and, where present, in value.
    return 0;
  }
  
  @Override
  public int compareTo(Object other) {
    // The cast throws ClassCastException when the argument is not a ThriftRecord.
    return compareWith((ThriftRecord)other);
  }
  
  /**
   * Fills this record from iprot, overwriting only the fields that appear in the stream; members
   * that are absent keep whatever they held before. After the loop it enforces createTime, then
   * validate, so a stream without topic or description also fails with CodecException.
   */
  @Override
  public void read(Protocol iprot)
    throws PushProtocolException
  {
    iprot.readStructBegin();
    for (;;)
    {
      // Each iteration consumes one field header; a header whose type is 0 marks the end of the
      // record's fields and leaves the loop.
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) {
        break;
      }
      
      // Each case accepts its id only with the expected wire type. A known id arriving with
      // another type is skipped rather than misread, which keeps the stream positioned at the next
      // field.
      switch (schemeField.id)
      {
      case 1:  
        if (schemeField.type == 11)
        {
          channelId = iprot.readString();
        }
        else
        {
          // skip consumes the value of the given type so the next readFieldBegin starts on a
          // header.
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 2: 
        if (schemeField.type == 12)
        {
          // A fresh TrackingRecord replaces any earlier target, so a repeated id 2 keeps only the
          // last one read.
          target = new TrackingRecord();
          target.read(iprot);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 3: 
        if (schemeField.type == 11)
        {
          topic = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 4: 
        if (schemeField.type == 11)
        {
          description = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      // The position of default inside the switch does not affect matching; ids with no case, such
      // as 5 or anything above 21, are skipped whole.
      default: 
        ProtocolUtil.skip(iprot, schemeField.type); break;
      case 6: 
        if (schemeField.type == 10)
        {
          createTime = iprot.readLong();
          // Setting bit 0 here is what lets the required-field check after the loop pass; without
          // it even a valid createTime would be rejected.
          setCreateTimeIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 7: 
        if (schemeField.type == 11)
        {
          content = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 8: 
        if (schemeField.type == 11)
        {
          extra = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 9: 
        if (schemeField.type == 11)
        {
          category = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 10: 
        if (schemeField.type == 11)
        {
          alias = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 11: 
        if (schemeField.type == 10)
        {
          messageTs = iprot.readLong();
          // Marks messageTs present so write and compareWith treat it as set.
          setMessageTsIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 12: 
        if (schemeField.type == 11)
        {
          userAccount = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 13: 
        if (schemeField.type == 11)
        {
          sdkVersion = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 14: 
        if (schemeField.type == 10)
        {
          expireTime = iprot.readLong();
          // Marks expireTime present in bit 2.
          setExpireTimeIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 15: 
        if (schemeField.type == 11)
        {
          deviceId = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 16: 
        if (schemeField.type == 8)
        {
          notifyType = iprot.readInt();
          // Marks notifyType present in bit 3.
          setNotifyTypeIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 17: 
        if (schemeField.type == 11)
        {
          callbackUrl = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 18: 
        if (schemeField.type == 8)
        {
          passThrough = iprot.readInt();
          // Marks passThrough present in bit 4.
          setPassThroughIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 19: 
        if (schemeField.type == 11)
        {
          token = iprot.readString();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 20: 
        if (schemeField.type == 2)
        {
          silent = iprot.readBool();
          // Marks silent present in bit 5, so a transmitted false stays distinct from an absent
          // flag.
          setSilentIsSet(true);
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 21: 
        if (schemeField.type == 15)
        {
          // The list header supplies the element count; the new list is presized to it and then
          // filled in stream order, replacing any earlier labels.
          ListHeader listHeader = iprot.readListBegin();
          labels = new ArrayList<java.lang.String>(listHeader.size);
          for (int j = 0; j < listHeader.size; j++)
          {
            String elem1 = iprot.readString();
            labels.add(elem1);
          }
          // Closes the list before the shared readFieldEnd below closes the field.
          iprot.readListEnd();
        }
        else
        {
          ProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      }
      // Runs for every field, including skipped ones, so each readFieldBegin is paired with a
      // readFieldEnd.
      iprot.readFieldEnd();
    }
    // Ends the struct before any checks, so the stream is fully consumed even when the checks then
    // throw.
    iprot.readStructEnd();

    // createTime is a required field
    if (!isSetCreateTime()) {
      // A stream that carried no id 6 of type 10 fails here with CodecException, whose message
      // ends with this record's toString.
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbd3b3080d8f474e7120e6237ec9fcb59847b24c1b5b2e3a76c08605627a710debf695e96b360636a3eba7d83c4ef49c9252b3b8882f9389fa423449e077fd8aa0") + toString());
    }
    // Applied after the required-field check, so a record missing both createTime and topic
    // reports createTime.
    validate();
  }
  
  /**
   * Serialises the record in ascending id order. Object fields are written only when non-null, and
   * primitive fields, apart from createTime, only when their bit is set. Because validate runs
   * first, a record lacking topic or description throws before anything reaches oprot.
   */
  @Override
  public void write(Protocol oprot)
    throws PushProtocolException
  {
    validate();
    
    // Opens the struct with the descriptor built at class initialisation.
    oprot.writeStructBegin(STRUCT_DESC);
    if ((channelId != null) && (isSetChannelId()))
    {
      oprot.writeFieldBegin(CHANNEL_ID_FIELD);
      oprot.writeString(channelId);
      oprot.writeFieldEnd();
    }
    if ((target != null) && (isSetTarget()))
    {
      oprot.writeFieldBegin(META_INFO_FIELD);
      target.write(oprot);
      oprot.writeFieldEnd();
    }
    // validate has already ensured topic and description are non-null, so in practice both are
    // always written.
    if (topic != null)
    {
      oprot.writeFieldBegin(TOPIC_FIELD);
      oprot.writeString(topic);
      oprot.writeFieldEnd();
    }
    if (description != null)
    {
      oprot.writeFieldBegin(DESCRIPTION_FIELD);
      oprot.writeString(description);
      oprot.writeFieldEnd();
    }
    // createTime is written unconditionally, even when bit 0 is clear; a record built by hand
    // without setting it sends its current value, 0 for a new instance.
    oprot.writeFieldBegin(CREATE_TIME_FIELD);
    oprot.writeLong(createTime);
    oprot.writeFieldEnd();
    if ((content != null) && (isSetContent()))
    {
      oprot.writeFieldBegin(CONTENT_FIELD);
      oprot.writeString(content);
      oprot.writeFieldEnd();
    }
    if ((extra != null) && (isSetExtra()))
    {
      oprot.writeFieldBegin(EXTRA_FIELD);
      oprot.writeString(extra);
      oprot.writeFieldEnd();
    }
    if ((category != null) && (isSetCategory()))
    {
      oprot.writeFieldBegin(CATEGORY_FIELD);
      oprot.writeString(category);
      oprot.writeFieldEnd();
    }
    if ((alias != null) && (isSetAlias()))
    {
      oprot.writeFieldBegin(ALIAS_FIELD);
      oprot.writeString(alias);
      oprot.writeFieldEnd();
    }
    // Primitive fields are gated only on their presence bits, since they cannot be null.
    if (isSetMessageTs())
    {
      oprot.writeFieldBegin(MESSAGE_TS_FIELD);
      oprot.writeLong(messageTs);
      oprot.writeFieldEnd();
    }
    if ((userAccount != null) && (isSetUserAccount()))
    {
      oprot.writeFieldBegin(USER_ACCOUNT_FIELD);
      oprot.writeString(userAccount);
      oprot.writeFieldEnd();
    }
    if ((sdkVersion != null) && (isSetSdkVersion()))
    {
      oprot.writeFieldBegin(SDK_VERSION_FIELD);
      oprot.writeString(sdkVersion);
      oprot.writeFieldEnd();
    }
    if (isSetExpireTime())
    {
      oprot.writeFieldBegin(EXPIRE_TIME_FIELD);
      oprot.writeLong(expireTime);
      oprot.writeFieldEnd();
    }
    if ((deviceId != null) && (isSetDeviceId()))
    {
      oprot.writeFieldBegin(DEVICE_ID_FIELD);
      oprot.writeString(deviceId);
      oprot.writeFieldEnd();
    }
    if (isSetNotifyType())
    {
      oprot.writeFieldBegin(NOTIFY_TYPE_FIELD);
      oprot.writeInt(notifyType);
      oprot.writeFieldEnd();
    }
    if ((callbackUrl != null) && (isSetCallbackUrl()))
    {
      oprot.writeFieldBegin(CALLBACK_URL_FIELD);
      oprot.writeString(callbackUrl);
      oprot.writeFieldEnd();
    }
    if (isSetPassThrough())
    {
      oprot.writeFieldBegin(PASS_THROUGH_FIELD);
      oprot.writeInt(passThrough);
      oprot.writeFieldEnd();
    }
    if ((token != null) && (isSetToken()))
    {
      oprot.writeFieldBegin(TOKEN_FIELD);
      oprot.writeString(token);
      oprot.writeFieldEnd();
    }
    if (isSetSilent())
    {
      oprot.writeFieldBegin(SILENT_FIELD);
      oprot.writeBool(silent);
      oprot.writeFieldEnd();
    }
    if ((labels != null) && (isSetLabels()))
    {
      oprot.writeFieldBegin(LABELS_FIELD);
      // The header declares string elements and the list size, followed by one writeString per
      // element in list order.
      oprot.writeListBegin(new ListHeader((byte)11, labels.size()));
      for (String _iter1 : labels)
      {
        oprot.writeString(_iter1);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    // Writes the stop marker that ends the field list, then closes the struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  

  /**
   * Enforces the two object fields every record must carry; both write and read call it, so
   * neither a null topic nor a null description can pass through either path.
   */
  public void validate()
    throws CodecException
  {
    // topic is checked before description, so a record missing both reports topic.
    if (topic == null) {
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + toString());
    }
    if (description == null) {
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
    }
  }
  
  /**
   * Builds a one-line dump from labels produced by DecryptString.decryptString, with one separator
   * string placed between entries. channelId and target appear only when present, and the first
   * flag keeps a separator from leading the dump. topic, description and createTime are always
   * printed. The remaining printed fields follow only when present, each preceded by the
   * separator.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(DecryptString.decryptString("e7e2210b02fd24c3b287ff196a45c397c962dd03f69d2299c152b50492d55641"));
    // Stays true until channelId or target is printed, so a record with neither starts directly
    // with topic.
    boolean first = true;
    if (isSetChannelId())
    {
      sb.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
      if (channelId == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(channelId);
      }
      first = false;
    }
    if (isSetTarget())
    {
      if (!first) sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
      if (target == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(target);
      }
      first = false;
    }
    // topic is always printed, preceded by a separator only if channelId or target came before it.
    if (!first) sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
    if (topic == null)
    {
      sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
    }
    else
    {
      // Only the masked form of topic goes into the dump; the other string fields are appended as
      // stored.
      sb.append(com.xiaomi.push.service.LogMasker.mask(topic));
    }
    // The separator is unconditional from here on, because topic has always been printed by this
    // point.
    sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    sb.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
    if (description == null)
    {
      sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
    }
    else {
      sb.append(description);
    }
    sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    // createTime is printed whether or not bit 0 is set.
    sb.append(DecryptString.decryptString("172054ae117a9bff26c448076271cc74"));
    sb.append(createTime);
    // Each optional field from here adds its own leading separator, so entries stay comma-joined
    // in the order shown.
    if (isSetContent())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("ea952e78ca140351aeabb44d8e1ce4ef"));
      if (content == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(content);
      }
    }
    if (isSetExtra())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("a96e63fa85794cf1c5cffd5b7ad25cc9"));
      if (extra == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(extra);
      }
    }
    if (isSetAlias())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
      if (alias == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(alias);
      }
    }
    if (isSetMessageTs())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("7610becbc07beea6bd66e8f305012048"));
      // Primitive fields print their raw value and need no null branch.
      sb.append(messageTs);
    }
    if (isSetUserAccount())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("86af4421152b5c3483e875b829fd6a17"));
      if (userAccount == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(userAccount);
      }
    }
    if (isSetSdkVersion())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("237c69057a30eba49880a343572a2553"));
      if (sdkVersion == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(sdkVersion);
      }
    }
    if (isSetExpireTime())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("8d77978059308735a919b629e24b936a"));
      sb.append(expireTime);
    }
    if (isSetDeviceId())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("97940bc69e116ac5f9857abc4a53e7b6"));
      if (deviceId == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(deviceId);
      }
    }
    if (isSetNotifyType())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("3e7060e94398c21df1fbcacbda8292d3da07d77d9d010f31157cc270dbe5c117"));
      sb.append(notifyType);
    }
    if (isSetCallbackUrl())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("d025bc2cba730d28ca5a69b257dcfb1d8ae0229ea2a66fce17143cdaf06c4883"));
      if (callbackUrl == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(callbackUrl);
      }
    }
    if (isSetPassThrough())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("66d976e062c307247714c12df4fd7398"));
      sb.append(passThrough);
    }
    if (isSetToken())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("7febf82dc88fd9c2042fe48b1140ceb0"));
      if (token == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        sb.append(token);
      }
    }
    if (isSetSilent())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("e6ee8431062a22453d24b801de1efbe7"));
      sb.append(silent);
    }
    if (isSetLabels())
    {
      sb.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      sb.append(DecryptString.decryptString("04b43cbcee79d74a8d5dc0c584dab05a"));
      if (labels == null)
      {
        sb.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      }
      else {
        // The list is appended through its own toString.
        sb.append(labels);
      }
    }
    // Closing text completes the dump.
    sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
    return sb.toString();
  }
  
  /**
   * Bit 0 is createTime's flag; setBits maps bits 0 to 5 onto createTime, messageTs, expireTime,
   * notifyType, passThrough and silent.
   */
  public boolean isSetCreateTime() { return setBits.get(0); }

  /**
   * The boolean is passed straight to BitSet.set, so false clears the flag and the field is then
   * treated as absent by write, compareWith and deepEquals.
   */
  public void setCreateTimeIsSet(boolean set) {
    setBits.set(0, set);
  }

  public void setMessageTsIsSet(boolean set) {
    setBits.set(1, set);
  }

  public void setExpireTimeIsSet(boolean set) {
    setBits.set(2, set);
  }

  public void setNotifyTypeIsSet(boolean set) {
    setBits.set(3, set);
  }

  public void setPassThroughIsSet(boolean set) {
    setBits.set(4, set);
  }

  public void setSilentIsSet(boolean set) {
    setBits.set(5, set);
  }
  
  /**
   * Same non-null rule as the other object fields, written out longhand.
   */
  public boolean isSetChannelId()
  {
	  if(channelId == null)
	  {
		  return false;
	  }
	  return true;
  }

  public boolean isSetTarget() { return target != null; }

  public boolean isSetTopic() { return topic != null; }

  public boolean isSetDescription() { return description != null; }

  public boolean isSetContent() { return content != null; }

  public boolean isSetExtra() { return extra != null; }

  public boolean isSetCategory() { return category != null; }

  public boolean isSetAlias() { return alias != null; }
  
  /**
   * Accepts only ThriftRecord instances, including subclasses through instanceof, and defers field
   * comparison to deepEquals.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if ((that instanceof ThriftRecord)) {
      return deepEquals((ThriftRecord)that);
    }
    return false;
  }
  
  /**
   * Checks every field in wire-id order. Two absent fields match, a field present on only one side
   * fails, and two present fields must have equal values. For example, two records that both lack
   * alias pass that step, while one with alias "a" and one without return false. A null argument
   * returns false.
   */
  public boolean deepEquals(ThriftRecord that)
  {
    if (that == null) {
      return false;
    }
    boolean this_present_channelId = isSetChannelId();
    boolean that_present_channelId = that.isSetChannelId();
    if ((this_present_channelId) || (that_present_channelId))
    {
      if ((!this_present_channelId) || (!that_present_channelId)) {
        return false;
      }
      if (!channelId.equals(that.channelId)) {
        return false;
      }
    }
    boolean this_present_target = isSetTarget();
    boolean that_present_target = that.isSetTarget();
    if ((this_present_target) || (that_present_target))
    {
      if ((!this_present_target) || (!that_present_target)) {
        return false;
      }
      // Nested targets are compared through TrackingRecord.deepEquals, not through equals.
      if (!target.deepEquals(that.target)) {
        return false;
      }
    }
    boolean this_present_topic = isSetTopic();
    boolean that_present_topic = that.isSetTopic();
    if ((this_present_topic) || (that_present_topic))
    {
      if ((!this_present_topic) || (!that_present_topic)) {
        return false;
      }
      if (!topic.equals(that.topic)) {
        return false;
      }
    }
    boolean this_present_description = isSetDescription();
    boolean that_present_description = that.isSetDescription();
    if ((this_present_description) || (that_present_description))
    {
      if ((!this_present_description) || (!that_present_description)) {
        return false;
      }
      if (!description.equals(that.description)) {
        return false;
      }
    }
    // createTime is compared by value alone, ignoring bit 0, so a record whose bit is clear with
    // value 0 equals one that read 0 from the stream.
    if (createTime != that.createTime) {
      return false;
    }
    boolean this_present_content = isSetContent();
    boolean that_present_content = that.isSetContent();
    if ((this_present_content) || (that_present_content))
    {
      if ((!this_present_content) || (!that_present_content)) {
        return false;
      }
      if (!content.equals(that.content)) {
        return false;
      }
    }
    boolean this_present_extra = isSetExtra();
    boolean that_present_extra = that.isSetExtra();
    if ((this_present_extra) || (that_present_extra))
    {
      if ((!this_present_extra) || (!that_present_extra)) {
        return false;
      }
      if (!extra.equals(that.extra)) {
        return false;
      }
    }
    boolean this_present_category = isSetCategory();
    boolean that_present_category = that.isSetCategory();
    if ((this_present_category) || (that_present_category))
    {
      if ((!this_present_category) || (!that_present_category)) {
        return false;
      }
      if (!category.equals(that.category)) {
        return false;
      }
    }
    boolean this_present_alias = isSetAlias();
    boolean that_present_alias = that.isSetAlias();
    if ((this_present_alias) || (that_present_alias))
    {
      if ((!this_present_alias) || (!that_present_alias)) {
        return false;
      }
      if (!alias.equals(that.alias)) {
        return false;
      }
    }
    boolean this_present_messageTs = isSetMessageTs();
    boolean that_present_messageTs = that.isSetMessageTs();
    if ((this_present_messageTs) || (that_present_messageTs))
    {
      if ((!this_present_messageTs) || (!that_present_messageTs)) {
        return false;
      }
      // The long and int fields are compared with != only after both presence bits are confirmed
      // set.
      if (messageTs != that.messageTs) {
        return false;
      }
    }
    boolean this_present_userAccount = isSetUserAccount();
    boolean that_present_userAccount = that.isSetUserAccount();
    if ((this_present_userAccount) || (that_present_userAccount))
    {
      if ((!this_present_userAccount) || (!that_present_userAccount)) {
        return false;
      }
      if (!userAccount.equals(that.userAccount)) {
        return false;
      }
    }
    boolean this_present_sdkVersion = isSetSdkVersion();
    boolean that_present_sdkVersion = that.isSetSdkVersion();
    if ((this_present_sdkVersion) || (that_present_sdkVersion))
    {
      if ((!this_present_sdkVersion) || (!that_present_sdkVersion)) {
        return false;
      }
      if (!sdkVersion.equals(that.sdkVersion)) {
        return false;
      }
    }
    boolean this_present_expireTime = isSetExpireTime();
    boolean that_present_expireTime = that.isSetExpireTime();
    if ((this_present_expireTime) || (that_present_expireTime))
    {
      if ((!this_present_expireTime) || (!that_present_expireTime)) {
        return false;
      }
      if (expireTime != that.expireTime) {
        return false;
      }
    }
    boolean this_present_deviceId = isSetDeviceId();
    boolean that_present_deviceId = that.isSetDeviceId();
    if ((this_present_deviceId) || (that_present_deviceId))
    {
      if ((!this_present_deviceId) || (!that_present_deviceId)) {
        return false;
      }
      if (!deviceId.equals(that.deviceId)) {
        return false;
      }
    }
    boolean this_present_notifyType = isSetNotifyType();
    boolean that_present_notifyType = that.isSetNotifyType();
    if ((this_present_notifyType) || (that_present_notifyType))
    {
      if ((!this_present_notifyType) || (!that_present_notifyType)) {
        return false;
      }
      if (notifyType != that.notifyType) {
        return false;
      }
    }
    boolean this_present_callbackUrl = isSetCallbackUrl();
    boolean that_present_callbackUrl = that.isSetCallbackUrl();
    if ((this_present_callbackUrl) || (that_present_callbackUrl))
    {
      if ((!this_present_callbackUrl) || (!that_present_callbackUrl)) {
        return false;
      }
      if (!callbackUrl.equals(that.callbackUrl)) {
        return false;
      }
    }
    boolean this_present_passThrough = isSetPassThrough();
    boolean that_present_passThrough = that.isSetPassThrough();
    if ((this_present_passThrough) || (that_present_passThrough))
    {
      if ((!this_present_passThrough) || (!that_present_passThrough)) {
        return false;
      }
      if (passThrough != that.passThrough) {
        return false;
      }
    }
    boolean this_present_token = isSetToken();
    boolean that_present_token = that.isSetToken();
    if ((this_present_token) || (that_present_token))
    {
      if ((!this_present_token) || (!that_present_token)) {
        return false;
      }
      if (!token.equals(that.token)) {
        return false;
      }
    }
    boolean this_present_silent = isSetSilent();
    boolean that_present_silent = that.isSetSilent();
    if ((this_present_silent) || (that_present_silent))
    {
      if ((!this_present_silent) || (!that_present_silent)) {
        return false;
      }
      if (silent != that.silent) {
        return false;
      }
    }
    boolean this_present_labels = isSetLabels();
    boolean that_present_labels = that.isSetLabels();
    if ((this_present_labels) || (that_present_labels))
    {
      if ((!this_present_labels) || (!that_present_labels)) {
        return false;
      }
      // List.equals matches element by element, so the same labels in a different order do not
      // compare equal.
      if (!labels.equals(that.labels)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns 0 for every record, so records that equals treats as equal always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }
  
  /**
   * Returns the stored value even when bit 0 is clear, in which case it is 0 for a new instance.
   */
  public long getCreateTime()
  {
	return createTime;
  }
  
  /**
   * Returns the topic as stored, unmasked, and null when it is absent.
   */
  public String getTopic()
  {
	return topic;  
  }
  
  public String getCategory()
  {
	return category;  
  }
  
  public String getAlias()
  {
	return alias;  
  }
  
  /**
   * Returns the stored list itself, so changes made through it change this record and what write
   * later sends.
   */
  public List<String>  getLabels()
  {
	  return labels;
  }
}
