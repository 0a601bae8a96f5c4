/*
 * Holds one push message as a record of 29 fields and converts it to and from a field-tagged
 * stream through a Protocol. write calls validate, then emits each present field under its
 * descriptor's id and type code, and ends with a stop marker. read consumes fields until the stop
 * marker, skips any id or type it does not expect, and calls validate at the end. Object fields
 * count as present when non-null; the eight primitive fields use bits in setFields, which the
 * value setters and read turn on. compareWith, deepEquals, write and toString consult the same
 * has-methods, so for most fields presence decides whether the field is compared, written or
 * printed.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The record is mutable: every data field is public, and the fluent setters return this so that
 * calls can be chained. The only state beyond the data fields is the private setFields bit set,
 * which records whether each primitive field holds a value. Implementing Cloneable and
 * Serializable adds no code here. The read, write and compareTo overrides are the parts the
 * protocol layer calls.
 */
public class PushPayload implements RecordBase,Serializable, Cloneable{

  /**
   * Struct descriptor handed to writeStructBegin at the start of every write. Its name comes from
   * a decoded constant, and read never checks it.
   */
  private static final TextValue     STRUCT_DESC       = new TextValue(DecryptString.decryptString("e7e2210b02fd24c3b287ff196a45c39705fe201e44bb6ecb7838fb09505bbd6b"));
  /**
   * Each descriptor pairs a wire type code with a field id, and its name is empty. write passes
   * the descriptor to writeFieldBegin. read never uses these objects: its switch compares the
   * incoming id and type against the same numbers written as literals, so a change to an id or
   * type here must also be made in read. In read, type 11 is always handled with readString.
   */
  private static final TField        FIELD_1_DESC      = new TField("", (byte) 11, (short) 1);
  private static final TField        FIELD_2_DESC      = new TField("", (byte) 12, (short) 2);
  private static final TField        FIELD_3_DESC      = new TField("", (byte) 11, (short) 3);
  private static final TField        FIELD_4_DESC      = new TField("", (byte) 11, (short) 4);
  private static final TField        FIELD_5_DESC      = new TField("", (byte) 11, (short) 5);
  private static final TField        FIELD_6_DESC      = new TField("", (byte) 11, (short) 6);
  private static final TField        FIELD_7_DESC      = new TField("", (byte) 11, (short) 7);
  private static final TField        FIELD_8_DESC      = new TField("", (byte) 11, (short) 8);
  private static final TField        FIELD_9_DESC      = new TField("", (byte) 11, (short) 9);
  private static final TField        FIELD_10_DESC     = new TField("", (byte) 11, (short) 10);
  private static final TField        FIELD_11_DESC     = new TField("", (byte) 11, (short) 11);
  private static final TField        FIELD_12_DESC     = new TField("", (byte) 11, (short) 12);
  /**
   * Type 8 is the code that read pairs with readInt and write pairs with writeInt. msgType,
   * priority, passThroughType and the enum value of field 20 all use it.
   */
  private static final TField        FIELD_13_DESC     = new TField("", (byte) 8, (short) 13);
  private static final TField        FIELD_14_DESC     = new TField("", (byte) 8, (short) 14);
  private static final TField        FIELD_15_DESC     = new TField("", (byte) 11, (short) 15);
  private static final TField        FIELD_16_DESC     = new TField("", (byte) 11, (short) 16);
  private static final TField        FIELD_17_DESC     = new TField("", (byte) 11, (short) 17);
  private static final TField        FIELD_18_DESC     = new TField("", (byte) 11, (short) 18);
  private static final TField        FIELD_19_DESC     = new TField("", (byte) 8, (short) 19);
  private static final TField        FIELD_20_DESC     = new TField("", (byte) 8, (short) 20);
  /**
   * Type 2 goes with readBool and writeBool. It is used for notify (21), debug (26) and compressed
   * (101).
   */
  private static final TField        FIELD_21_DESC     = new TField("", (byte) 2, (short) 21);
  /**
   * Type 10 goes with readLong and writeLong, for timestamp (22) and createdAt (23).
   */
  private static final TField        FIELD_22_DESC     = new TField("", (byte) 10, (short) 22);
  private static final TField        FIELD_23_DESC     = new TField("", (byte) 10, (short) 23);
  private static final TField        FIELD_24_DESC     = new TField("", (byte) 11, (short) 24);
  private static final TField        FIELD_25_DESC     = new TField("", (byte) 11, (short) 25);
  private static final TField        FIELD_26_DESC     = new TField("", (byte) 2, (short) 26);
  /**
   * Type 13 marks the extras map. Its ids jump from 26 to 100, and read dispatches on the id
   * itself, so the gap has no effect on decoding.
   */
  private static final TField        FIELD_100_DESC    = new TField("", (byte) 13, (short) 100);
  private static final TField        FIELD_101_DESC    = new TField("", (byte) 2, (short) 101);
  private static final TField        FIELD_102_DESC    = new TField("", (byte) 11, (short) 102);


  /**
   * Each String, struct, enum and map field counts as present exactly when it is non-null. Setting
   * one of them to null therefore removes it from output and from comparison.
   */
  public  String                     packageName;

  /**
   * Nested record written as type 12. read always builds a fresh instance before filling it.
   * compareWith orders it with compareComparables, while deepEquals delegates to its own
   * deepEquals.
   */
  public  app.push.TrackingRecord target;

  /**
   * Required: validate throws if this is null. This is why write emits it without a has-check.
   */
  public  String                     messageId;

  /**
   * Required by validate, like messageId and category.
   */
  public  String                     title;

  public  String                     body;

  public  String                     subtitle;

  /**
   * The third field that validate requires, so write emits it unconditionally.
   */
  public  String                     category;

  public  String                     sender;

  public  String                     token;

  public  String                     alias;

  public  String                     topicName;

  public  String                     user;

  /**
   * Presence is tracked by setFields bit 0, not by the value. Without that bit, a msgType of 0
   * would look the same as an unset one.
   */
  public  int                        msgType;

  public  int                        priority;

  public  String                     description;

  public  String                     summary;

  public  String                     url;

  public  String                     notifyId;

  public  int                        passThroughType;

  /**
   * On the wire this is the int returned by getValue. read turns the int back into a constant with
   * findByValue.
   */
  public  PushEnumType               enumType;

  /**
   * Defaults to true, but hasNotify reads bit 3, which starts clear. A new payload therefore
   * neither writes nor compares notify until setNotify(true) or read sets that bit.
   */
  public  boolean                    notify = true;

  /**
   * Presence is setFields bit 4. Only setTimestampSet and read turn that bit on.
   */
  public  long                       timestamp;

  /**
   * Presence is setFields bit 5, controlled by setCreatedAtSet and read.
   */
  public  long                       createdAt;

  public  String                     extraInfo;

  public  String                     reserved;

  /**
   * Presence is bit 7. The false default is written only after setCompressedSet(true) or a read of
   * field 101.
   */
  public  boolean                    compressed = false;

  /**
   * Presence is bit 6, controlled by setDebugSet and read.
   */
  public  boolean                    debug = false;

  /**
   * Written as field 100, with string keys and values. Each read of that field replaces this
   * reference with a new HashMap.
   */
  public  Map<String,String>         extras;

  public  String                     signature;


  /**
   * Sets or clears only the presence bit (bit 3) for notify; the notify value itself is left as it
   * is. read assigns the value first and then calls this with true.
   */
  public void setNotify(boolean notify){
    this.setFields.set(3, notify);
  }

  /**
   * Like every has-method for an object field, this is a plain null test. An empty string still
   * counts as present.
   */
  public boolean hasTitle(){
      return this.title != (null);
  }

  /**
   * Presence for string fields is derived from null, so no bit is touched here. Passing null
   * removes category, which makes the next validate fail.
   */
  public PushPayload setCategory(String category){
    this.category = category;
    return this;
  }

  /**
   * Only flips bit 4. The timestamp value has to be assigned through the public field, or by read,
   * which assigns it before setting the bit.
   */
  public void         setTimestampSet(boolean timestampSet) {
    this.setFields.set(4, timestampSet);
  }

  public boolean hasBody(){
      return this.body != (null);
  }

  public PushPayload setSender(String sender){
    this.sender = sender;
    return this;
  }

  /**
   * Only flips bit 5. The createdAt value itself is not changed.
   */
  public void         setCreatedAtSet(boolean createdAtSet) {
    this.setFields.set(5, createdAtSet);
  }

  public boolean hasSubtitle(){
      return this.subtitle != (null);
  }

  public PushPayload setToken(String token){
    this.token = token;
    return this;
  }

  /**
   * Only flips bit 6, which gates whether debug is written, compared and printed.
   */
  public void         setDebugSet(boolean debugSet) {
    this.setFields.set(6, debugSet);
  }

  public boolean hasCategory(){
      return this.category != (null);
  }

  public PushPayload setUser(String user){
    this.user = user;
    return this;
  }

  /**
   * Only flips bit 7, the presence flag for compressed.
   */
  public void         setCompressedSet(boolean compressedSet) {
    this.setFields.set(7, compressedSet);
  }

  public boolean hasSender(){
      return this.sender != (null);
  }

  public PushPayload setNotifyId(String notifyId){
    this.notifyId = notifyId;
    return this;
  }

  public boolean hasToken(){
      return this.token != (null);
  }

  // alias set
  public boolean hasAlias(){
      return this.alias != (null);
  }

  public boolean hasTopicName(){
      return this.topicName != (null);
  }

  public boolean hasUser(){
      return this.user != (null);
  }

  // msgType set
  public boolean hasMsgType(){
      // Bit 0 is set by setMsgType, setMsgTypeSet and read.
      return this.setFields.get(0);
  }

  // priority set
  public boolean hasPriority(){
      // Bit 1 is set by setPriority, setPriorityFlag and read.
      return this.setFields.get(1);
  }

  public boolean hasDescription(){
      return this.description != (null);
  }

  public boolean hasSummary(){
      return this.summary != (null);
  }

  public boolean hasUrl(){
      return this.url != (null);
  }

  public boolean hasNotifyId(){
      return this.notifyId != (null);
  }

  // passThroughType set
  public boolean hasPassThroughType(){
      // Bit 2 is set by setPassThroughType, setPassThroughSet and read.
      return this.setFields.get(2);
  }

  public boolean hasExtras(){
      return this.extras != (null);
  }

  public boolean hasEnumType(){
      return this.enumType != (null);
  }

  // compressed set
  public boolean hasCompressed(){
      // Bit 7, shared with setCompressedSet.
      return this.setFields.get(7);
  }

  // notify set
  public boolean hasNotify(){
      // Bit 3, the same bit that setNotify writes.
      return this.setFields.get(3);
  }

  public boolean hasSignature(){
      return this.signature != (null);
  }

  // timestamp set
  public boolean hasTimestamp(){
      // Bit 4, the same bit that setTimestampSet writes.
      return this.setFields.get(4);
  }

  @Override
  public int compareTo(Object other){
    // The cast throws ClassCastException when other is not a PushPayload, so this ordering is only
    // defined among payloads.
    return this.compareWith((app.push.PushPayload)other);
  }

  /**
   * Orders two payloads field by field in a fixed sequence. For each field, presence is compared
   * first and the value only when both have it. The first non-zero result decides the order. For
   * example, two payloads that differ only in priority, 1 and 5, return a negative number at the
   * priority step.
   */
  public int compareWith(app.push.PushPayload other){
    {
      int value = 0;
    // Instances of different runtime classes are ordered by class name before any field is looked
    // at. Equal classes give 0 and fall through to the field checks.
    value = other.getClass().equals(this.getClass()) ? 0 : this.getClass().getName().compareTo(other.getClass().getName());
    if (value != 0) {
      return value;
    }
    }
    int lastComparison = 0;
      // Boolean comparison ranks false below true. A payload without packageName therefore sorts
      // before one that has it: for example, hasPackageName false against true yields -1 and ends
      // the comparison.
      lastComparison = Boolean.valueOf(hasPackageName()).compareTo(other.hasPackageName());
      if (lastComparison != 0) {
        return lastComparison;
      }
      // Reaching this point means the presence step returned 0, so both sides have the field or
      // neither does. Testing only this side is enough to know both values are non-null.
      if (this.hasPackageName()) {
      lastComparison = CompareUtils.compareStrings(this.packageName, other.packageName);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasTarget()).compareTo(other.hasTarget());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasTarget()) {
      // The nested record is ordered through its own comparison, using the compareComparables
      // helper.
      lastComparison = CompareUtils.compareComparables(this.target, other.target);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasMessageId()).compareTo(other.hasMessageId());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasMessageId()) {
      lastComparison = CompareUtils.compareStrings(this.messageId, other.messageId);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasTitle()).compareTo(other.hasTitle());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasTitle()) {
      lastComparison = CompareUtils.compareStrings(this.title, other.title);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasBody()).compareTo(other.hasBody());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasBody()) {
      lastComparison = CompareUtils.compareStrings(this.body, other.body);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasSubtitle()).compareTo(other.hasSubtitle());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasSubtitle()) {
      lastComparison = CompareUtils.compareStrings(this.subtitle, other.subtitle);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasCategory()).compareTo(other.hasCategory());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasCategory()) {
      lastComparison = CompareUtils.compareStrings(this.category, other.category);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasSender()).compareTo(other.hasSender());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasSender()) {
      lastComparison = CompareUtils.compareStrings(this.sender, other.sender);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasToken()).compareTo(other.hasToken());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasToken()) {
      lastComparison = CompareUtils.compareStrings(this.token, other.token);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasAlias()).compareTo(other.hasAlias());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasAlias()) {
      lastComparison = CompareUtils.compareStrings(this.alias, other.alias);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasTopicName()).compareTo(other.hasTopicName());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasTopicName()) {
      lastComparison = CompareUtils.compareStrings(this.topicName, other.topicName);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasUser()).compareTo(other.hasUser());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasUser()) {
      lastComparison = CompareUtils.compareStrings(this.user, other.user);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      // For primitive fields, presence comes from the bit set, so a set value of 0 still sorts
      // after an unset field.
      lastComparison = Boolean.valueOf(hasMsgType()).compareTo(other.hasMsgType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasMsgType()) {
      lastComparison = CompareUtils.compareInts(this.msgType, other.msgType);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasPriority()).compareTo(other.hasPriority());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasPriority()) {
      lastComparison = CompareUtils.compareInts(this.priority, other.priority);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasDescription()).compareTo(other.hasDescription());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasDescription()) {
      lastComparison = CompareUtils.compareStrings(this.description, other.description);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasSummary()).compareTo(other.hasSummary());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasSummary()) {
      lastComparison = CompareUtils.compareStrings(this.summary, other.summary);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasUrl()).compareTo(other.hasUrl());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasUrl()) {
      lastComparison = CompareUtils.compareStrings(this.url, other.url);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasNotifyId()).compareTo(other.hasNotifyId());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasNotifyId()) {
      lastComparison = CompareUtils.compareStrings(this.notifyId, other.notifyId);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasPassThroughType()).compareTo(other.hasPassThroughType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasPassThroughType()) {
      lastComparison = CompareUtils.compareInts(this.passThroughType, other.passThroughType);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasEnumType()).compareTo(other.hasEnumType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasEnumType()) {
      // The enum constants are compared through compareComparables, as the nested record is.
      lastComparison = CompareUtils.compareComparables(this.enumType, other.enumType);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasNotify()).compareTo(other.hasNotify());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasNotify()) {
      // Booleans are compared with compareBooleans, and only when both sides have bit 3 set.
      lastComparison = CompareUtils.compareBooleans(this.notify, other.notify);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasTimestamp()).compareTo(other.hasTimestamp());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasTimestamp()) {
      // Long comparison for the two time fields uses compareLongs, so large values need no
      // subtraction.
      lastComparison = CompareUtils.compareLongs(this.timestamp, other.timestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasCreatedAt()).compareTo(other.hasCreatedAt());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasCreatedAt()) {
      lastComparison = CompareUtils.compareLongs(this.createdAt, other.createdAt);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasExtraInfo()).compareTo(other.hasExtraInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasExtraInfo()) {
      lastComparison = CompareUtils.compareStrings(this.extraInfo, other.extraInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasReserved()).compareTo(other.hasReserved());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasReserved()) {
      lastComparison = CompareUtils.compareStrings(this.reserved, other.reserved);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      // From here on the sequence is not in id order: debug (26) is compared before extras (100),
      // and then compressed (101) and signature (102). Changing this sequence changes how existing
      // collections sort.
      lastComparison = Boolean.valueOf(hasDebug()).compareTo(other.hasDebug());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasDebug()) {
      lastComparison = CompareUtils.compareBooleans(this.debug, other.debug);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasExtras()).compareTo(other.hasExtras());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasExtras()) {
      // The maps are ordered with compareMaps, and only when both payloads have a non-null map.
      lastComparison = CompareUtils.compareMaps(this.extras, other.extras);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasCompressed()).compareTo(other.hasCompressed());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasCompressed()) {
      lastComparison = CompareUtils.compareBooleans(this.compressed, other.compressed);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      lastComparison = Boolean.valueOf(hasSignature()).compareTo(other.hasSignature());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.hasSignature()) {
      lastComparison = CompareUtils.compareStrings(this.signature, other.signature);
      if (lastComparison != 0) {
        return lastComparison;
      }
      }
      // Every field matched in presence and value, so the payloads rank equal.
      return 0;
  }

  public boolean hasCreatedAt(){
      return this.setFields.get(5);
  }

  public  String getMessageId(){

      return this.messageId;

  }

  public boolean hasExtraInfo(){
      return this.extraInfo != (null);
  }

  @Override
  public boolean equals(Object other){
    // A null argument is never equal. Any PushPayload, including a subclass instance, is compared
    // with deepEquals.
    if (other == null) return false;
    if (other instanceof app.push.PushPayload) return this.deepEquals((PushPayload) other);
    return false;
  }

  public PushPayload setMsgType(int msgType){
    this.msgType = msgType;
    this.setMsgTypeSet(true);
    return this;
  }

  public boolean hasReserved(){
      return this.reserved != (null);
  }

  public void         setMsgTypeSet(boolean msgTypeSet) {
    this.setFields.set(0, msgTypeSet);
  }

  public boolean hasPackageName(){
      return this.packageName != (null);
  }

  // field-by-field equality; a field counts only when it is set on both sides
  public boolean deepEquals(PushPayload other){
    // Handles a direct call with null. Without this check, the first has-call on other would
    // throw.
    if (other == null) {
      return false;
    }
    boolean thisHasPackageName = this.hasPackageName();
    boolean thatHasPackageName = other.hasPackageName();
    // The same pattern repeats for every field: if neither side has it, the field is skipped; if
    // only one has it, the result is false; if both have it, the values must match. For example,
    // title "a" against an unset title returns false at this kind of step.
    if (thisHasPackageName || thatHasPackageName) {
      if (!(thisHasPackageName && thatHasPackageName)) {
        return false;
      }
      if (!this.packageName.equals(other.packageName)) {
        return false;
      }
    }
    boolean thisHasTarget = this.hasTarget();
    boolean thatHasTarget = other.hasTarget();
    if (thisHasTarget || thatHasTarget) {
      if (!(thisHasTarget && thatHasTarget)) {
        return false;
      }
      // The nested records are checked with their own deepEquals rather than equals.
      if (!this.target.deepEquals(other.target)) {
        return false;
      }
    }
    boolean thisHasMessageId = this.hasMessageId();
    boolean thatHasMessageId = other.hasMessageId();
    if (thisHasMessageId || thatHasMessageId) {
      if (!(thisHasMessageId && thatHasMessageId)) {
        return false;
      }
      if (!this.messageId.equals(other.messageId)) {
        return false;
      }
    }
    boolean thisHasTitle = this.hasTitle();
    boolean thatHasTitle = other.hasTitle();
    if (thisHasTitle || thatHasTitle) {
      if (!(thisHasTitle && thatHasTitle)) {
        return false;
      }
      if (!this.title.equals(other.title)) {
        return false;
      }
    }
    boolean thisHasBody = this.hasBody();
    boolean thatHasBody = other.hasBody();
    if (thisHasBody || thatHasBody) {
      if (!(thisHasBody && thatHasBody)) {
        return false;
      }
      if (!this.body.equals(other.body)) {
        return false;
      }
    }
    boolean thisHasSubtitle = this.hasSubtitle();
    boolean thatHasSubtitle = other.hasSubtitle();
    if (thisHasSubtitle || thatHasSubtitle) {
      if (!(thisHasSubtitle && thatHasSubtitle)) {
        return false;
      }
      if (!this.subtitle.equals(other.subtitle)) {
        return false;
      }
    }
    boolean thisHasCategory = this.hasCategory();
    boolean thatHasCategory = other.hasCategory();
    if (thisHasCategory || thatHasCategory) {
      if (!(thisHasCategory && thatHasCategory)) {
        return false;
      }
      if (!this.category.equals(other.category)) {
        return false;
      }
    }
    boolean thisHasSender = this.hasSender();
    boolean thatHasSender = other.hasSender();
    if (thisHasSender || thatHasSender) {
      if (!(thisHasSender && thatHasSender)) {
        return false;
      }
      if (!this.sender.equals(other.sender)) {
        return false;
      }
    }
    boolean thisHasToken = this.hasToken();
    boolean thatHasToken = other.hasToken();
    if (thisHasToken || thatHasToken) {
      if (!(thisHasToken && thatHasToken)) {
        return false;
      }
      if (!this.token.equals(other.token)) {
        return false;
      }
    }
    boolean thisHasAlias = this.hasAlias();
    boolean thatHasAlias = other.hasAlias();
    if (thisHasAlias || thatHasAlias) {
      if (!(thisHasAlias && thatHasAlias)) {
        return false;
      }
      if (!this.alias.equals(other.alias)) {
        return false;
      }
    }
    boolean thisHasTopicName = this.hasTopicName();
    boolean thatHasTopicName = other.hasTopicName();
    if (thisHasTopicName || thatHasTopicName) {
      if (!(thisHasTopicName && thatHasTopicName)) {
        return false;
      }
      if (!this.topicName.equals(other.topicName)) {
        return false;
      }
    }
    boolean thisHasUser = this.hasUser();
    boolean thatHasUser = other.hasUser();
    if (thisHasUser || thatHasUser) {
      if (!(thisHasUser && thatHasUser)) {
        return false;
      }
      if (!this.user.equals(other.user)) {
        return false;
      }
    }
    boolean thisHasMsgType = this.hasMsgType();
    boolean thatHasMsgType = other.hasMsgType();
    if (thisHasMsgType || thatHasMsgType) {
      if (!(thisHasMsgType && thatHasMsgType)) {
        return false;
      }
      // Primitive fields are compared with != after both presence bits have been found set. Values
      // left over behind cleared bits are ignored.
      if (this.msgType != other.msgType) {
        return false;
      }
    }
    boolean thisHasPriority = this.hasPriority();
    boolean thatHasPriority = other.hasPriority();
    if (thisHasPriority || thatHasPriority) {
      if (!(thisHasPriority && thatHasPriority)) {
        return false;
      }
      if (this.priority != other.priority) {
        return false;
      }
    }
    boolean thisHasDescription = this.hasDescription();
    boolean thatHasDescription = other.hasDescription();
    if (thisHasDescription || thatHasDescription) {
      if (!(thisHasDescription && thatHasDescription)) {
        return false;
      }
      if (!this.description.equals(other.description)) {
        return false;
      }
    }
    boolean thisHasSummary = this.hasSummary();
    boolean thatHasSummary = other.hasSummary();
    if (thisHasSummary || thatHasSummary) {
      if (!(thisHasSummary && thatHasSummary)) {
        return false;
      }
      if (!this.summary.equals(other.summary)) {
        return false;
      }
    }
    boolean thisHasUrl = this.hasUrl();
    boolean thatHasUrl = other.hasUrl();
    if (thisHasUrl || thatHasUrl) {
      if (!(thisHasUrl && thatHasUrl)) {
        return false;
      }
      if (!this.url.equals(other.url)) {
        return false;
      }
    }
    boolean thisHasNotifyId = this.hasNotifyId();
    boolean thatHasNotifyId = other.hasNotifyId();
    if (thisHasNotifyId || thatHasNotifyId) {
      if (!(thisHasNotifyId && thatHasNotifyId)) {
        return false;
      }
      if (!this.notifyId.equals(other.notifyId)) {
        return false;
      }
    }
    boolean thisHasPassThroughType = this.hasPassThroughType();
    boolean thatHasPassThroughType = other.hasPassThroughType();
    if (thisHasPassThroughType || thatHasPassThroughType) {
      if (!(thisHasPassThroughType && thatHasPassThroughType)) {
        return false;
      }
      if (this.passThroughType != other.passThroughType) {
        return false;
      }
    }
    boolean thisHasEnumType = this.hasEnumType();
    boolean thatHasEnumType = other.hasEnumType();
    if (thisHasEnumType || thatHasEnumType) {
      if (!(thisHasEnumType && thatHasEnumType)) {
        return false;
      }
      // The enum constants are compared with equals, so the same constant on both sides matches.
      if (!this.enumType.equals(other.enumType)) {
        return false;
      }
    }
    boolean thisHasNotify = this.hasNotify();
    boolean thatHasNotify = other.hasNotify();
    if (thisHasNotify || thatHasNotify) {
      if (!(thisHasNotify && thatHasNotify)) {
        return false;
      }
      if (this.notify != other.notify) {
        return false;
      }
    }
    boolean thisHasTimestamp = this.hasTimestamp();
    boolean thatHasTimestamp = other.hasTimestamp();
    if (thisHasTimestamp || thatHasTimestamp) {
      if (!(thisHasTimestamp && thatHasTimestamp)) {
        return false;
      }
      if (this.timestamp != other.timestamp) {
        return false;
      }
    }
    boolean thisHasCreatedAt = this.hasCreatedAt();
    boolean thatHasCreatedAt = other.hasCreatedAt();
    if (thisHasCreatedAt || thatHasCreatedAt) {
      if (!(thisHasCreatedAt && thatHasCreatedAt)) {
        return false;
      }
      if (this.createdAt != other.createdAt) {
        return false;
      }
    }
    boolean thisHasExtraInfo = this.hasExtraInfo();
    boolean thatHasExtraInfo = other.hasExtraInfo();
    if (thisHasExtraInfo || thatHasExtraInfo) {
      if (!(thisHasExtraInfo && thatHasExtraInfo)) {
        return false;
      }
      if (!this.extraInfo.equals(other.extraInfo)) {
        return false;
      }
    }
    boolean thisHasReserved = this.hasReserved();
    boolean thatHasReserved = other.hasReserved();
    if (thisHasReserved || thatHasReserved) {
      if (!(thisHasReserved && thatHasReserved)) {
        return false;
      }
      if (!this.reserved.equals(other.reserved)) {
        return false;
      }
    }
    boolean thisHasDebug = this.hasDebug();
    boolean thatHasDebug = other.hasDebug();
    if (thisHasDebug || thatHasDebug) {
      if (!(thisHasDebug && thatHasDebug)) {
        return false;
      }
      if (this.debug != other.debug) {
        return false;
      }
    }
    boolean thisHasExtras = this.hasExtras();
    boolean thatHasExtras = other.hasExtras();
    if (thisHasExtras || thatHasExtras) {
      if (!(thisHasExtras && thatHasExtras)) {
        return false;
      }
      // Map equality as defined by the Map interface: the same key set, with equal values for each
      // key.
      if (!this.extras.equals(other.extras)) {
        return false;
      }
    }
    boolean thisHasCompressed = this.hasCompressed();
    boolean thatHasCompressed = other.hasCompressed();
    if (thisHasCompressed || thatHasCompressed) {
      if (!(thisHasCompressed && thatHasCompressed)) {
        return false;
      }
      if (this.compressed != other.compressed) {
        return false;
      }
    }
    boolean thisHasSignature = this.hasSignature();
    boolean thatHasSignature = other.hasSignature();
    if (thisHasSignature || thatHasSignature) {
      if (!(thisHasSignature && thatHasSignature)) {
        return false;
      }
      if (!this.signature.equals(other.signature)) {
        return false;
      }
    }
    // Every field agreed, or was absent on both sides.
    return true;
  }

  /**
   * Fills this object from the protocol stream one field at a time, and then runs validate. Fields
   * missing from the stream keep whatever this object already held, because nothing is reset
   * beforehand. A PushPayload is assumed to begin at the current stream position.
   */
  @Override
  public void read(Protocol protocol) throws PushProtocolException {
    TField __field;
    protocol.readStructBegin();
    while (true) {
      // Each iteration reads one field header, consisting of a type code and an id.
      __field = protocol.readFieldBegin();
      // Type 0 is the stop marker that write emits with writeFieldStop, and it ends the field
      // loop.
      if (__field.type == 0) {
        break;
      }
      // The switch dispatches on the id. Each case accepts only its expected type code, so a field
      // whose id matches but whose type does not is skipped instead of misread.
      switch (__field.id)
      {
        case 1:
          if (__field.type == 11) {
        this.packageName = (protocol.readString());
          } else {
            // Skipping consumes the unexpected value by its type. Without this step the stream
            // position would be wrong for every field that follows.
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 2:
          if (__field.type == 12) {
        // A new record is created before reading, so any previous target is replaced and not
        // merged.
        this.target = (new app.push.TrackingRecord());
        this.target.read(protocol);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 3:
          if (__field.type == 11) {
        this.messageId = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 4:
          if (__field.type == 11) {
        this.title = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 5:
          if (__field.type == 11) {
        this.body = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 6:
          if (__field.type == 11) {
        this.subtitle = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 7:
          if (__field.type == 11) {
        this.category = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 8:
          if (__field.type == 11) {
        this.sender = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 9:
          if (__field.type == 11) {
        this.token = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 10:
          if (__field.type == 11) {
        this.alias = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 11:
          if (__field.type == 11) {
        this.topicName = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 12:
          if (__field.type == 11) {
        this.user = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 13:
          if (__field.type == 8) {
        this.msgType = protocol.readInt();
        // Without this bit the value just read would count as unset, and write and compareWith
        // would ignore it.
        this.setMsgTypeSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 14:
          if (__field.type == 8) {
        this.priority = protocol.readInt();
        this.setPriorityFlag(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 15:
          if (__field.type == 11) {
        this.description = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 16:
          if (__field.type == 11) {
        this.summary = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 17:
          if (__field.type == 11) {
        this.url = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 18:
          if (__field.type == 11) {
        this.notifyId = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 19:
          if (__field.type == 8) {
        this.passThroughType = protocol.readInt();
        this.setPassThroughSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 20:
          if (__field.type == 8) {
        // The int read from the stream is mapped back to an enum constant. That constant becomes
        // the stored value, and hasEnumType only tests it for null.
        this.enumType = PushEnumType.findByValue(protocol.readInt());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 21:
          if (__field.type == 2) {
        this.notify = protocol.readBool();
        // The value is assigned first and then bit 3 is raised, so hasNotify reports the field as
        // present.
        this.setNotify(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 22:
          if (__field.type == 10) {
        this.timestamp = protocol.readLong();
        this.setTimestampSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 23:
          if (__field.type == 10) {
        this.createdAt = protocol.readLong();
        this.setCreatedAtSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 24:
          if (__field.type == 11) {
        this.extraInfo = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 25:
          if (__field.type == 11) {
        this.reserved = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 26:
          if (__field.type == 2) {
        this.debug = protocol.readBool();
        this.setDebugSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 100:
          if (__field.type == 13) {
        {
          // The map header gives the entry count; a count of 0 yields an empty map that still
          // counts as present.
          MapDescriptor element1 = protocol.readMapBegin();
          this.extras  = new HashMap<String, String>();
          for (int i1 = 0; i1 < element1.size; i1++) {
            String value2;
            String key1;
            // Each entry is read as key then value, in that order, because write emits them in
            // that order. A repeated key replaces the earlier value through HashMap.put.
            key1 = (protocol.readString());
            value2 = (protocol.readString());
            this.extras .put(key1, value2);
          }
          // Closes the map before the field end, matching the writeMapEnd that write emits.
          protocol.readMapEnd();
        }
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 101:
          if (__field.type == 2) {
        this.compressed = protocol.readBool();
        this.setCompressedSet(true);
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        case 102:
          if (__field.type == 11) {
        this.signature = (protocol.readString());
          } else {
            ProtocolUtil.skip(protocol, __field.type);
          }
          break;
        default:
          // Field ids this version does not know, for example 27, are consumed and dropped. A
          // stream written with extra fields therefore still parses.
          ProtocolUtil.skip(protocol, __field.type);
          break;
      }
      // Each field is closed, whether it was read or skipped, before the next header is read.
      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    // Validation runs only after the whole struct has been consumed. For example, on a fresh
    // instance whose stream lacks field 4, title stays null and validate throws only after
    // readStructEnd.
    this.validate();
  }

  public boolean hasDebug(){
      return this.setFields.get(6);
  }

  /**
   * Emits the payload as a struct: the fields go out in ascending id order, followed by a stop
   * marker. If messageId is "m", title is "t", category is "c" and nothing else is set, the output
   * is fields 3, 4 and 7, then the stop marker.
   */
  @Override
  public void write(Protocol protocol) throws PushProtocolException {
    // Runs before writeStructBegin, so a payload missing a required field throws before anything
    // reaches the protocol.
    this.validate();
    protocol.writeStructBegin(STRUCT_DESC);
    // The null test and hasPackageName check the same condition. A field is emitted only when it
    // is present.
    if (this.packageName  != null) {
      if (this.hasPackageName()) {
      protocol.writeFieldBegin(FIELD_1_DESC);
      protocol.writeString(this.packageName);
      protocol.writeFieldEnd();
      }
    }
    if (this.target  != null) {
      if (this.hasTarget()) {
      protocol.writeFieldBegin(FIELD_2_DESC);
      this.target.write(protocol);
      protocol.writeFieldEnd();
      }
    }
    // No has-check is needed here: validate has already guaranteed messageId, title and category
    // are non-null, so these three are written every time.
    if (this.messageId  != null) {
      protocol.writeFieldBegin(FIELD_3_DESC);
      protocol.writeString(this.messageId);
      protocol.writeFieldEnd();
    }
    if (this.title  != null) {
      protocol.writeFieldBegin(FIELD_4_DESC);
      protocol.writeString(this.title);
      protocol.writeFieldEnd();
    }
    if (this.body  != null) {
      if (this.hasBody()) {
      protocol.writeFieldBegin(FIELD_5_DESC);
      protocol.writeString(this.body);
      protocol.writeFieldEnd();
      }
    }
    if (this.subtitle  != null) {
      if (this.hasSubtitle()) {
      protocol.writeFieldBegin(FIELD_6_DESC);
      protocol.writeString(this.subtitle);
      protocol.writeFieldEnd();
      }
    }
    if (this.category  != null) {
      protocol.writeFieldBegin(FIELD_7_DESC);
      protocol.writeString(this.category);
      protocol.writeFieldEnd();
    }
    if (this.sender  != null) {
      if (this.hasSender()) {
      protocol.writeFieldBegin(FIELD_8_DESC);
      protocol.writeString(this.sender);
      protocol.writeFieldEnd();
      }
    }
    if (this.token  != null) {
      if (this.hasToken()) {
      protocol.writeFieldBegin(FIELD_9_DESC);
      protocol.writeString(this.token);
      protocol.writeFieldEnd();
      }
    }
    if (this.alias  != null) {
      if (this.hasAlias()) {
      protocol.writeFieldBegin(FIELD_10_DESC);
      protocol.writeString(this.alias);
      protocol.writeFieldEnd();
      }
    }
    if (this.topicName  != null) {
      if (this.hasTopicName()) {
      protocol.writeFieldBegin(FIELD_11_DESC);
      protocol.writeString(this.topicName);
      protocol.writeFieldEnd();
      }
    }
    if (this.user  != null) {
      if (this.hasUser()) {
      protocol.writeFieldBegin(FIELD_12_DESC);
      protocol.writeString(this.user);
      protocol.writeFieldEnd();
      }
    }
    // Primitive fields are written only when their presence bit is set, whatever their value.
    // notify, which defaults to true, is therefore left out of the output until bit 3 is raised.
    if (this.hasMsgType()) {
    protocol.writeFieldBegin(FIELD_13_DESC);
    protocol.writeInt(this.msgType);
    protocol.writeFieldEnd();
    }
    if (this.hasPriority()) {
    protocol.writeFieldBegin(FIELD_14_DESC);
    protocol.writeInt(this.priority);
    protocol.writeFieldEnd();
    }
    if (this.description  != null) {
      if (this.hasDescription()) {
      protocol.writeFieldBegin(FIELD_15_DESC);
      protocol.writeString(this.description);
      protocol.writeFieldEnd();
      }
    }
    if (this.summary  != null) {
      if (this.hasSummary()) {
      protocol.writeFieldBegin(FIELD_16_DESC);
      protocol.writeString(this.summary);
      protocol.writeFieldEnd();
      }
    }
    if (this.url  != null) {
      if (this.hasUrl()) {
      protocol.writeFieldBegin(FIELD_17_DESC);
      protocol.writeString(this.url);
      protocol.writeFieldEnd();
      }
    }
    if (this.notifyId  != null) {
      if (this.hasNotifyId()) {
      protocol.writeFieldBegin(FIELD_18_DESC);
      protocol.writeString(this.notifyId);
      protocol.writeFieldEnd();
      }
    }
    if (this.hasPassThroughType()) {
    protocol.writeFieldBegin(FIELD_19_DESC);
    protocol.writeInt(this.passThroughType);
    protocol.writeFieldEnd();
    }
    if (this.enumType  != null) {
      if (this.hasEnumType()) {
      protocol.writeFieldBegin(FIELD_20_DESC);
      // The enum is written as its int value. read maps that value back with findByValue.
      protocol.writeInt(this.enumType.getValue());
      protocol.writeFieldEnd();
      }
    }
    if (this.hasNotify()) {
    protocol.writeFieldBegin(FIELD_21_DESC);
    protocol.writeBool(this.notify);
    protocol.writeFieldEnd();
    }
    if (this.hasTimestamp()) {
    protocol.writeFieldBegin(FIELD_22_DESC);
    protocol.writeLong(this.timestamp);
    protocol.writeFieldEnd();
    }
    if (this.hasCreatedAt()) {
    protocol.writeFieldBegin(FIELD_23_DESC);
    protocol.writeLong(this.createdAt);
    protocol.writeFieldEnd();
    }
    if (this.extraInfo  != null) {
      if (this.hasExtraInfo()) {
      protocol.writeFieldBegin(FIELD_24_DESC);
      protocol.writeString(this.extraInfo);
      protocol.writeFieldEnd();
      }
    }
    if (this.reserved  != null) {
      if (this.hasReserved()) {
      protocol.writeFieldBegin(FIELD_25_DESC);
      protocol.writeString(this.reserved);
      protocol.writeFieldEnd();
      }
    }
    if (this.hasDebug()) {
    protocol.writeFieldBegin(FIELD_26_DESC);
    protocol.writeBool(this.debug);
    protocol.writeFieldEnd();
    }
    if (this.extras  != null) {
      if (this.hasExtras()) {
      protocol.writeFieldBegin(FIELD_100_DESC);
      // The map header declares key type 11, value type 11 and the current entry count. The count
      // is followed by alternating key and value strings, as read expects.
      protocol.writeMapBegin(new MapDescriptor((byte) 11, (byte) 11, this.extras.size()));
      for (Map.Entry<String, String> entry1 : this.extras.entrySet()) {
        protocol.writeString((String)(entry1.getKey()));
        protocol.writeString((String)(entry1.getValue()));
      }
      protocol.writeMapEnd();
      protocol.writeFieldEnd();
      }
    }
    if (this.hasCompressed()) {
    protocol.writeFieldBegin(FIELD_101_DESC);
    protocol.writeBool(this.compressed);
    protocol.writeFieldEnd();
    }
    if (this.signature  != null) {
      if (this.hasSignature()) {
      protocol.writeFieldBegin(FIELD_102_DESC);
      protocol.writeString(this.signature);
      protocol.writeFieldEnd();
      }
    }
    // The stop marker is what ends read's loop. Without it, a reader would take whatever follows
    // as another field header.
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public  PushPayload setMessageId(String messageId){
    this.messageId = messageId;
    return this;
  }

  public PushPayload setEnumType(PushEnumType enumType){
    this.enumType = enumType;
    return this;
  }

  /**
   * Checks the three fields both read and write depend on, in the order messageId, title,
   * category. Only the first missing one is reported. The message ends with toString, which prints
   * these three fields unconditionally.
   */
  public void validate() throws CodecException {
    if (this.messageId  == null)
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbf93c5b9c027fe6095a449ad998a24951ef2eed40b7bae12c93b2aa206de5dc8f") + toString());
    if (this.title  == null)
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cbe312b127528f0582ef2d47975b5e80158cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
    if (this.category  == null)
      throw new CodecException(DecryptString.decryptString("98ed620bf1b43f58a44ac409f9c882cb9d6f8a4f6059af5f1a4df79065079a228cc25ba1d97c2368ab020ee0147e0725cd2574fa6a90388cabce98e41a382232") + toString());
  }

  public  String getTitle(){
  
      return this.title;
  
  }

  /**
   * Sets the value and raises bit 1 together, so priority 0 still counts as present.
   */
  public PushPayload setPriority(int priority){
    this.priority = priority;
    this.setPriorityFlag(true);
    return this;
  }

  public PushPayload setTitle(String title){
    this.title = title;
    return this;
  }

  /**
   * Only changes bit 1. Clearing it hides priority from write, comparison and toString.
   */
  public void         setPriorityFlag(boolean priorityFlag) {
    this.setFields.set(1, priorityFlag);
  }

  /**
   * Presence of the nested record is a null test, like every other object field.
   */
  public boolean hasTarget(){
    return this.target  != null;
  }

  /**
   * Builds a one-line description of the record. packageName and target appear only when present,
   * while messageId, title and category always appear, even as the null placeholder. Every later
   * field appears only when its has-method is true. The labels and separators come from decoded
   * constants.
   */
  @Override
  public String toString() {
    StringBuilder ret = new StringBuilder(DecryptString.decryptString("e7e2210b02fd24c3b287ff196a45c397792db4d6627ef06301998e2de7253539"));
    boolean isSetPackageName = this.hasPackageName();
    if (isSetPackageName) {
      ret.append(DecryptString.decryptString("d58c7a3093254ec52ac3e2a1c424e494"));
      if (this.packageName  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.packageName );
      }
    }
    // Tracks whether any earlier field has been printed, so the separator is placed only between
    // entries and never at the start.
    boolean common = isSetPackageName;
    boolean isSetTarget = this.hasTarget();
    if (isSetTarget) {
      if (common) {
        ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      }
      ret.append(DecryptString.decryptString("91dd9ea0da9548acd55ffee1edea1dfc"));
      if (this.target  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.target );
      }
    }
    // After target, a separator is added before messageId only when packageName or target was
    // printed. messageId always follows, so from here on every optional field adds its own
    // separator first.
    common = common  || isSetTarget;
    if (common) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    }
    ret.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7"));
    if (this.messageId  == null) {
      ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
    } else {
      // messageId is not printed as is: it goes through a masking helper, unlike every other field
      // here.
      ret.append(com.xiaomi.push.service.LogMasker.mask(this.messageId ));
    }
    ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    ret.append(DecryptString.decryptString("bbcc3e99eea86217f4e5167d26b2bc8a"));
    if (this.title  == null) {
      ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
    } else {
      ret.append(this.title );
    }
    // Optional fields follow one shape: the separator, then the label, then either the value or
    // the shared null placeholder.
    boolean isSetBody = this.hasBody();
    if (isSetBody) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("97940bc69e116ac5f9857abc4a53e7b6"));
      if (this.body  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.body );
      }
    }
    boolean isSetSubtitle = this.hasSubtitle();
    if (isSetSubtitle) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("6ccbab2467f9f830c4faaaf3e997b5b7"));
      if (this.subtitle  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.subtitle );
      }
    }
    ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
    ret.append(DecryptString.decryptString("43ad4fec1a1a1d787796d93677b5751a"));
    if (this.category  == null) {
      ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
    } else {
      ret.append(this.category );
    }
    boolean isSetSender = this.hasSender();
    if (isSetSender) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("f679f2e20fc05fd8210c119ab42ec00e"));
      if (this.sender  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.sender );
      }
    }
    boolean isSetToken = this.hasToken();
    if (isSetToken) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("86af4421152b5c3483e875b829fd6a17"));
      if (this.token  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.token );
      }
    }
    boolean isSetAlias = this.hasAlias();
    if (isSetAlias) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("9f201230c614677463178d9553cabde0"));
      if (this.alias  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.alias );
      }
    }
    boolean isSetTopicName = this.hasTopicName();
    if (isSetTopicName) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("a96e63fa85794cf1c5cffd5b7ad25cc9"));
      if (this.topicName  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.topicName );
      }
    }
    boolean isSetUser = this.hasUser();
    if (isSetUser) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("aab417c6cceb125f2471192d33d6e3ab8dbf8eb55ee4ce35c592b985933d5067"));
      if (this.user  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.user );
      }
    }
    boolean isSetMsgType = this.hasMsgType();
    if (isSetMsgType) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("3e7060e94398c21df1fbcacbda8292d3da07d77d9d010f31157cc270dbe5c117"));
      // Primitive fields have no null case, so the value is appended directly once the presence
      // bit has been checked.
      ret.append(this.msgType );
    }
    boolean isSetPriority = this.hasPriority();
    if (isSetPriority) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("66d976e062c307247714c12df4fd7398"));
      ret.append(this.priority );
    }
    boolean isSetDescription = this.hasDescription();
    if (isSetDescription) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("5fd8f4efe2f4b32f0542fb1087f8532d"));
      if (this.description  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.description );
      }
    }
    boolean isSetSummary = this.hasSummary();
    if (isSetSummary) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("215b2f838f1791c7679224fdf3f2c34f"));
      if (this.summary  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.summary );
      }
    }
    boolean isSetUrl = this.hasUrl();
    if (isSetUrl) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("ffa32a1bf085fcc1ded46d6742e78e6d"));
      if (this.url  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.url );
      }
    }
    boolean isSetNotifyId = this.hasNotifyId();
    if (isSetNotifyId) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("f9036cea0b9c64e4c7d8e2136a26f5d5"));
      if (this.notifyId  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.notifyId );
      }
    }
    boolean isSetPassThroughType = this.hasPassThroughType();
    if (isSetPassThroughType) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("23c41c5958646266ed59bd929cab12ba"));
      ret.append(this.passThroughType );
    }
    boolean isSetEnumType = this.hasEnumType();
    if (isSetEnumType) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("ea952e78ca140351aeabb44d8e1ce4ef"));
      if (this.enumType  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.enumType );
      }
    }
    boolean isSetNotify = this.hasNotify();
    if (isSetNotify) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("f16c7c15690ad1e0de717c5e13d4df40"));
      ret.append(this.notify );
    }
    boolean isSetTimestamp = this.hasTimestamp();
    if (isSetTimestamp) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("60d99e5bd052e089b7b2dd1dea676bbf"));
      ret.append(this.timestamp );
    }
    boolean isSetCreatedAt = this.hasCreatedAt();
    if (isSetCreatedAt) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("19b95d2cceab2f17e3320b3ae5b58920"));
      ret.append(this.createdAt );
    }
    boolean isSetExtraInfo = this.hasExtraInfo();
    if (isSetExtraInfo) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("5993e7c90f162e0a1d6cc10d2a23f80a"));
      if (this.extraInfo  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.extraInfo );
      }
    }
    boolean isSetReserved = this.hasReserved();
    if (isSetReserved) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("5b41e85ded09e536cbd5671243928e4f"));
      if (this.reserved  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.reserved );
      }
    }
    boolean isSetDebug = this.hasDebug();
    if (isSetDebug) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("e6ee8431062a22453d24b801de1efbe7"));
      ret.append(this.debug );
    }
    boolean isSetExtras = this.hasExtras();
    if (isSetExtras) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("ed67a69e10250e90be9825e7014feb19cd2574fa6a90388cabce98e41a382232"));
      if (this.extras  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.extras );
      }
    }
    boolean isSetCompressed = this.hasCompressed();
    if (isSetCompressed) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("0d07d4f264a6ff11a65db1c67ed98f8bcd2574fa6a90388cabce98e41a382232"));
      ret.append(this.compressed );
    }
    boolean isSetSignature = this.hasSignature();
    if (isSetSignature) {
      ret.append(DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf"));
      ret.append(DecryptString.decryptString("abecaa05032e399c76954461da97da74"));
      if (this.signature  == null) {
        ret.append(DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"));
      } else {
        ret.append(this.signature );
      }
    }
    // The closing constant is appended after the last field, whichever fields were printed.
    ret.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
    return ret.toString();
  }

  /**
   * Presence flags for the eight primitive fields: msgType 0, priority 1, passThroughType 2,
   * notify 3, timestamp 4, createdAt 5, debug 6, compressed 7. Every bit starts clear, so a new
   * payload reports all of these fields as unset, whatever their default values.
   */
  private BitSet setFields = new BitSet(8);

  public  String getCategory(){
  
      return this.category;
  
  }

  /**
   * Stores the value and raises bit 2, so hasPassThroughType turns true even for 0.
   */
  public PushPayload setPassThroughType(int passThroughType){
    this.passThroughType = passThroughType;
    this.setPassThroughSet(true);
    return this;
  }

  public PushPayload setBody(String body){
    this.body = body;
    return this;
  }

  /**
   * Only changes bit 2. read calls this after assigning passThroughType.
   */
  public void         setPassThroughSet(boolean passThroughSet) {
    this.setFields.set(2, passThroughSet);
  }

  // messageId set
  public boolean hasMessageId(){
      // A null test, so validate and write treat messageId as present exactly when it is non-null.
      return this.messageId != (null);
  }

  public PushPayload setSubtitle(String subtitle){
    this.subtitle = subtitle;
    return this;
  }
}
