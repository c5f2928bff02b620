/*
 * Holds one record of eleven 32-bit integer fields, seven required and four optional, and converts
 * it to and from Thrift protocols. A short bitfield records which fields have been assigned:
 * setters set a bit and unset methods clear it. equals, compareTo, toString and both wire formats
 * read that bitfield to decide how to treat the optional fields. read and write choose an encoding
 * through the static schemes map, keyed by the protocol's scheme class. The standard scheme writes
 * tagged fields and checks the required ones after reading. The tuple scheme writes the required
 * values in a fixed order, then a 4-bit presence mask, then only the optional values that are
 * present.
 */
package com.cyvofen.online.bs_users;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Each field is a primitive int, so "absent" cannot be shown by null; presence is tracked
 * separately in __isset_bitfield. Copies, comparisons and both encodings all read that bitfield
 * alongside the values.
 */
public class BBDoneRecord implements Serializable, Cloneable, Comparable<BBDoneRecord>, TBase<BBDoneRecord,BBDoneRecord._Fields> {
  /**
   * Struct header passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBDoneRecord");
  /**
   * Each descriptor pairs a wire name with Thrift type 8 (i32) and a field id. The id is what the
   * standard reader switches on, so it must stay equal to the matching _Fields id and to the case
   * label in BBDoneRecordStandardScheme.read.
   */
  private static final TField WORD_TOPIC_ID_FIELD_DESC = new TField("word_topic_id", (byte)8, (short)1);
  private static final TField CURRENT_SCORE_FIELD_DESC = new TField("current_score", (byte)8, (short)2);
  private static final TField SPAN_DAYS_FIELD_DESC = new TField("span_days", (byte)8, (short)3);
  private static final TField USED_TIME_FIELD_DESC = new TField("used_time", (byte)8, (short)4);
  private static final TField DONE_TIMES_FIELD_DESC = new TField("done_times", (byte)8, (short)5);
  private static final TField WRONG_TIMES_FIELD_DESC = new TField("wrong_times", (byte)8, (short)6);
  private static final TField IS_FIRST_DO_AT_TODAY_FIELD_DESC = new TField("is_first_do_at_today", (byte)8, (short)7);
  private static final TField TAG_ID_FIELD_DESC = new TField("tag_id", (byte)8, (short)8);
  private static final TField SPELL_SCORE_FIELD_DESC = new TField("spell_score", (byte)8, (short)9);
  private static final TField LISTENING_SCORE_FIELD_DESC = new TField("listening_score", (byte)8, (short)10);
  private static final TField CHN_SCORE_FIELD_DESC = new TField("chn_score", (byte)8, (short)11);

  /**
   * read and write look up a factory here by the class returned from the protocol's getScheme(). A
   * protocol reporting any class other than these two gets null from the map, and the call then
   * fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    // StandardScheme is what ordinary protocols report; the compact protocol used by writeObject
    // and readObject also lands here.
    schemes.put(StandardScheme.class, new BBDoneRecordStandardSchemeFactory());
    // Chosen only for protocols that report TupleScheme, which is why the tuple scheme can cast
    // its protocol to TTupleProtocol.
    schemes.put(TupleScheme.class, new BBDoneRecordTupleSchemeFactory());
  }

  /**
   * Required fields default to 0 with their isset bit clear until assigned. A value of 0 is
   * therefore indistinguishable from "never set" without asking isSet.
   */
  public int word_topic_id; // required
  public int current_score; // required
  public int span_days; // required
  public int used_time; // required
  public int done_times; // required
  public int wrong_times; // required
  public int is_first_do_at_today; // required
  /**
   * Optional fields are written by both schemes only when their isset bit is on, and equals and
   * compareTo treat an unset one as different from a set one holding the same number.
   */
  public int tag_id; // optional
  public int spell_score; // optional
  public int listening_score; // optional
  public int chn_score; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the wire id and wire name. The ids 1 to 11 must agree with the TField
     * descriptors, with findByThriftId, and with the switch in the standard reader.
     */
    WORD_TOPIC_ID((short)1, "word_topic_id"),
    CURRENT_SCORE((short)2, "current_score"),
    SPAN_DAYS((short)3, "span_days"),
    USED_TIME((short)4, "used_time"),
    DONE_TIMES((short)5, "done_times"),
    WRONG_TIMES((short)6, "wrong_times"),
    IS_FIRST_DO_AT_TODAY((short)7, "is_first_do_at_today"),
    TAG_ID((short)8, "tag_id"),
    SPELL_SCORE((short)9, "spell_score"),
    LISTENING_SCORE((short)10, "listening_score"),
    CHN_SCORE((short)11, "chn_score");

    /**
     * Filled once in the static block below, after every constant exists, so findByName never sees
     * a partly built map.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Keys are the exact wire names, for example "chn_score" maps to CHN_SCORE; lookups are
      // case-sensitive.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Unknown ids, including 0 and anything above 11, fall to the default branch and yield null.
      // Callers needing a hard failure use findByThriftIdOrThrow.
      switch(fieldId) {
        case 1: // WORD_TOPIC_ID
          return WORD_TOPIC_ID;
        case 2: // CURRENT_SCORE
          return CURRENT_SCORE;
        case 3: // SPAN_DAYS
          return SPAN_DAYS;
        case 4: // USED_TIME
          return USED_TIME;
        case 5: // DONE_TIMES
          return DONE_TIMES;
        case 6: // WRONG_TIMES
          return WRONG_TIMES;
        case 7: // IS_FIRST_DO_AT_TODAY
          return IS_FIRST_DO_AT_TODAY;
        case 8: // TAG_ID
          return TAG_ID;
        case 9: // SPELL_SCORE
          return SPELL_SCORE;
        case 10: // LISTENING_SCORE
          return LISTENING_SCORE;
        case 11: // CHN_SCORE
          return CHN_SCORE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps the lookup above so that an id such as 12 produces an IllegalArgumentException
      // naming that id, instead of a null.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // A name that is not one of the eleven wire names returns null; HashMap.get also returns
      // null for a null name.
      return byName.get(name);
    }

    /**
     * Both values are fixed per constant and returned unchanged by the TFieldIdEnum getters.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __WORD_TOPIC_ID_ISSET_ID = 0;
  /**
   * Each constant is a bit position in __isset_bitfield: 0 to 6 for the required fields and 7 to
   * 10 for the optional ones. All eleven positions fit in the 16 bits of a short.
   */
  private static final int __CURRENT_SCORE_ISSET_ID = 1;
  private static final int __SPAN_DAYS_ISSET_ID = 2;
  private static final int __USED_TIME_ISSET_ID = 3;
  private static final int __DONE_TIMES_ISSET_ID = 4;
  private static final int __WRONG_TIMES_ISSET_ID = 5;
  private static final int __IS_FIRST_DO_AT_TODAY_ISSET_ID = 6;
  private static final int __TAG_ID_ISSET_ID = 7;
  private static final int __SPELL_SCORE_ISSET_ID = 8;
  private static final int __LISTENING_SCORE_ISSET_ID = 9;
  private static final int __CHN_SCORE_ISSET_ID = 10;
  /**
   * One bit per field, set by setters and cleared by unset methods. After the seven-argument
   * constructor, bits 0 through 6 are on, giving 127. Setting tag_id then turns on bit 7, giving
   * 255.
   */
  private short __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.TAG_ID,_Fields.SPELL_SCORE,_Fields.LISTENING_SCORE,_Fields.CHN_SCORE};
  /**
   * Built in the static block below and exposed read-only, so callers can inspect field names,
   * requirement levels and types without reflection on the fields themselves.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in the declaration order of _Fields, which is id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Requirement byte 1 marks a required field and value type byte 8 marks i32; the seven
    // required fields share this form.
    tmpMap.put(_Fields.WORD_TOPIC_ID, new FieldMetaData("word_topic_id", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.CURRENT_SCORE, new FieldMetaData("current_score", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.SPAN_DAYS, new FieldMetaData("span_days", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.USED_TIME, new FieldMetaData("used_time", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.DONE_TIMES, new FieldMetaData("done_times", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.WRONG_TIMES, new FieldMetaData("wrong_times", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.IS_FIRST_DO_AT_TODAY, new FieldMetaData("is_first_do_at_today", (byte)1, 
        new FieldValueMetaData((byte)8)));
    // Requirement byte 2 marks the four optional fields, tag_id through chn_score.
    tmpMap.put(_Fields.TAG_ID, new FieldMetaData("tag_id", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.SPELL_SCORE, new FieldMetaData("spell_score", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.LISTENING_SCORE, new FieldMetaData("listening_score", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.CHN_SCORE, new FieldMetaData("chn_score", (byte)2, 
        new FieldValueMetaData((byte)8)));
    // The unmodifiable view is stored first and then registered with FieldMetaData under this
    // class, so library code can find the map by class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBDoneRecord.class, metaDataMap);
  }

  /**
   * Leaves every value at 0 and every isset bit clear. A record in this state fails the
   * required-field checks of the standard reader, although the standard writer still writes the
   * seven required zeros.
   */
  public BBDoneRecord() {
  }

  /**
   * Sets each required value together with its isset bit. The optional fields remain unset, so
   * neither scheme writes them until their setters are called.
   */
  public BBDoneRecord(
    int word_topic_id,
    int current_score,
    int span_days,
    int used_time,
    int done_times,
    int wrong_times,
    int is_first_do_at_today)
  {
    // Delegating to the no-arg constructor adds no state here; bits are set one by one below.
    this();
    this.word_topic_id = word_topic_id;
    setWord_topic_idIsSet(true);
    this.current_score = current_score;
    setCurrent_scoreIsSet(true);
    this.span_days = span_days;
    setSpan_daysIsSet(true);
    this.used_time = used_time;
    setUsed_timeIsSet(true);
    this.done_times = done_times;
    setDone_timesIsSet(true);
    this.wrong_times = wrong_times;
    setWrong_timesIsSet(true);
    this.is_first_do_at_today = is_first_do_at_today;
    setIs_first_do_at_todayIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBDoneRecord(BBDoneRecord other) {
    // Copying the bitfield carries over presence as well as values. Because every field is a
    // primitive int, the copy shares nothing with the source.
    __isset_bitfield = other.__isset_bitfield;
    this.word_topic_id = other.word_topic_id;
    this.current_score = other.current_score;
    this.span_days = other.span_days;
    this.used_time = other.used_time;
    this.done_times = other.done_times;
    this.wrong_times = other.wrong_times;
    this.is_first_do_at_today = other.is_first_do_at_today;
    this.tag_id = other.tag_id;
    this.spell_score = other.spell_score;
    this.listening_score = other.listening_score;
    this.chn_score = other.chn_score;
  }

  /**
   * Returns an independent record equal to this one under equals and compareTo.
   */
  public BBDoneRecord deepCopy() {
    return new BBDoneRecord(this);
  }

  @Override
  public void clear() {
    // Each field's bit is cleared and its value zeroed, returning the record to the no-arg state.
    // A later standard write would still emit the seven required fields as 0.
    setWord_topic_idIsSet(false);
    this.word_topic_id = 0;
    setCurrent_scoreIsSet(false);
    this.current_score = 0;
    setSpan_daysIsSet(false);
    this.span_days = 0;
    setUsed_timeIsSet(false);
    this.used_time = 0;
    setDone_timesIsSet(false);
    this.done_times = 0;
    setWrong_timesIsSet(false);
    this.wrong_times = 0;
    setIs_first_do_at_todayIsSet(false);
    this.is_first_do_at_today = 0;
    setTag_idIsSet(false);
    this.tag_id = 0;
    setSpell_scoreIsSet(false);
    this.spell_score = 0;
    setListening_scoreIsSet(false);
    this.listening_score = 0;
    setChn_scoreIsSet(false);
    this.chn_score = 0;
  }

  public int getWord_topic_id() {
    return this.word_topic_id;
  }

  /**
   * Returns this so calls can be chained, for example new
   * BBDoneRecord().setWord_topic_id(5).setCurrent_score(80), which leaves bits 0 and 1 set.
   */
  public BBDoneRecord setWord_topic_id(int word_topic_id) {
    this.word_topic_id = word_topic_id;
    setWord_topic_idIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; the stored value stays in word_topic_id and is still
   * returned by the getter and written by the standard writer.
   */
  public void unsetWord_topic_id() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __WORD_TOPIC_ID_ISSET_ID);
  }

  /** Returns true if field word_topic_id is set (has been assigned a value) and false otherwise */
  public boolean isSetWord_topic_id() {
    // Reads bit 0 of the bitfield; this is the test the standard reader uses to reject input
    // lacking field 1.
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __WORD_TOPIC_ID_ISSET_ID);
  }

  /**
   * Writes bit 0 to the given value without touching the stored number, which is how the
   * constructors and readers mark a value as assigned.
   */
  public void setWord_topic_idIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __WORD_TOPIC_ID_ISSET_ID, value);
  }

  public int getCurrent_score() {
    return this.current_score;
  }

  public BBDoneRecord setCurrent_score(int current_score) {
    this.current_score = current_score;
    setCurrent_scoreIsSet(true);
    return this;
  }

  public void unsetCurrent_score() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CURRENT_SCORE_ISSET_ID);
  }

  /** Returns true if field current_score is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrent_score() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CURRENT_SCORE_ISSET_ID);
  }

  public void setCurrent_scoreIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CURRENT_SCORE_ISSET_ID, value);
  }

  public int getSpan_days() {
    return this.span_days;
  }

  public BBDoneRecord setSpan_days(int span_days) {
    this.span_days = span_days;
    setSpan_daysIsSet(true);
    return this;
  }

  public void unsetSpan_days() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __SPAN_DAYS_ISSET_ID);
  }

  /** Returns true if field span_days is set (has been assigned a value) and false otherwise */
  public boolean isSetSpan_days() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __SPAN_DAYS_ISSET_ID);
  }

  public void setSpan_daysIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __SPAN_DAYS_ISSET_ID, value);
  }

  public int getUsed_time() {
    return this.used_time;
  }

  public BBDoneRecord setUsed_time(int used_time) {
    this.used_time = used_time;
    setUsed_timeIsSet(true);
    return this;
  }

  public void unsetUsed_time() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __USED_TIME_ISSET_ID);
  }

  /** Returns true if field used_time is set (has been assigned a value) and false otherwise */
  public boolean isSetUsed_time() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __USED_TIME_ISSET_ID);
  }

  public void setUsed_timeIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __USED_TIME_ISSET_ID, value);
  }

  public int getDone_times() {
    return this.done_times;
  }

  public BBDoneRecord setDone_times(int done_times) {
    this.done_times = done_times;
    setDone_timesIsSet(true);
    return this;
  }

  public void unsetDone_times() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __DONE_TIMES_ISSET_ID);
  }

  /** Returns true if field done_times is set (has been assigned a value) and false otherwise */
  public boolean isSetDone_times() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __DONE_TIMES_ISSET_ID);
  }

  public void setDone_timesIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __DONE_TIMES_ISSET_ID, value);
  }

  public int getWrong_times() {
    return this.wrong_times;
  }

  public BBDoneRecord setWrong_times(int wrong_times) {
    this.wrong_times = wrong_times;
    setWrong_timesIsSet(true);
    return this;
  }

  public void unsetWrong_times() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __WRONG_TIMES_ISSET_ID);
  }

  /** Returns true if field wrong_times is set (has been assigned a value) and false otherwise */
  public boolean isSetWrong_times() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __WRONG_TIMES_ISSET_ID);
  }

  public void setWrong_timesIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __WRONG_TIMES_ISSET_ID, value);
  }

  public int getIs_first_do_at_today() {
    return this.is_first_do_at_today;
  }

  public BBDoneRecord setIs_first_do_at_today(int is_first_do_at_today) {
    this.is_first_do_at_today = is_first_do_at_today;
    setIs_first_do_at_todayIsSet(true);
    return this;
  }

  /**
   * Clearing this required field's bit does not stop the standard writer from sending it, but a
   * record read back through the standard scheme from a stream lacking field 7 is rejected.
   */
  public void unsetIs_first_do_at_today() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __IS_FIRST_DO_AT_TODAY_ISSET_ID);
  }

  /** Returns true if field is_first_do_at_today is set (has been assigned a value) and false otherwise */
  public boolean isSetIs_first_do_at_today() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __IS_FIRST_DO_AT_TODAY_ISSET_ID);
  }

  public void setIs_first_do_at_todayIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __IS_FIRST_DO_AT_TODAY_ISSET_ID, value);
  }

  public int getTag_id() {
    return this.tag_id;
  }

  /**
   * Marks tag_id present, so both writers include it. In the tuple encoding this turns on mask bit
   * 0.
   */
  public BBDoneRecord setTag_id(int tag_id) {
    this.tag_id = tag_id;
    setTag_idIsSet(true);
    return this;
  }

  /**
   * Once cleared, tag_id is left out of both encodings, out of toString, and out of the
   * optional-field comparison in equals.
   */
  public void unsetTag_id() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __TAG_ID_ISSET_ID);
  }

  /** Returns true if field tag_id is set (has been assigned a value) and false otherwise */
  public boolean isSetTag_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __TAG_ID_ISSET_ID);
  }

  public void setTag_idIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __TAG_ID_ISSET_ID, value);
  }

  public int getSpell_score() {
    return this.spell_score;
  }

  public BBDoneRecord setSpell_score(int spell_score) {
    this.spell_score = spell_score;
    setSpell_scoreIsSet(true);
    return this;
  }

  public void unsetSpell_score() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __SPELL_SCORE_ISSET_ID);
  }

  /** Returns true if field spell_score is set (has been assigned a value) and false otherwise */
  public boolean isSetSpell_score() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __SPELL_SCORE_ISSET_ID);
  }

  public void setSpell_scoreIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __SPELL_SCORE_ISSET_ID, value);
  }

  public int getListening_score() {
    return this.listening_score;
  }

  public BBDoneRecord setListening_score(int listening_score) {
    this.listening_score = listening_score;
    setListening_scoreIsSet(true);
    return this;
  }

  public void unsetListening_score() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __LISTENING_SCORE_ISSET_ID);
  }

  /** Returns true if field listening_score is set (has been assigned a value) and false otherwise */
  public boolean isSetListening_score() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __LISTENING_SCORE_ISSET_ID);
  }

  public void setListening_scoreIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __LISTENING_SCORE_ISSET_ID, value);
  }

  public int getChn_score() {
    return this.chn_score;
  }

  public BBDoneRecord setChn_score(int chn_score) {
    this.chn_score = chn_score;
    setChn_scoreIsSet(true);
    return this;
  }

  public void unsetChn_score() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CHN_SCORE_ISSET_ID);
  }

  /** Returns true if field chn_score is set (has been assigned a value) and false otherwise */
  public boolean isSetChn_score() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CHN_SCORE_ISSET_ID);
  }

  public void setChn_scoreIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CHN_SCORE_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Any other value is cast to Integer and unboxed, so a value of
   * another type throws ClassCastException. Switching on a null field throws NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case WORD_TOPIC_ID:
      if (value == null) {
        unsetWord_topic_id();
      } else {
        setWord_topic_id((Integer)value);
      }
      break;

    case CURRENT_SCORE:
      if (value == null) {
        unsetCurrent_score();
      } else {
        setCurrent_score((Integer)value);
      }
      break;

    case SPAN_DAYS:
      if (value == null) {
        unsetSpan_days();
      } else {
        setSpan_days((Integer)value);
      }
      break;

    case USED_TIME:
      if (value == null) {
        unsetUsed_time();
      } else {
        setUsed_time((Integer)value);
      }
      break;

    case DONE_TIMES:
      if (value == null) {
        unsetDone_times();
      } else {
        setDone_times((Integer)value);
      }
      break;

    case WRONG_TIMES:
      if (value == null) {
        unsetWrong_times();
      } else {
        setWrong_times((Integer)value);
      }
      break;

    case IS_FIRST_DO_AT_TODAY:
      if (value == null) {
        unsetIs_first_do_at_today();
      } else {
        setIs_first_do_at_today((Integer)value);
      }
      break;

    case TAG_ID:
      if (value == null) {
        unsetTag_id();
      } else {
        setTag_id((Integer)value);
      }
      break;

    case SPELL_SCORE:
      if (value == null) {
        unsetSpell_score();
      } else {
        setSpell_score((Integer)value);
      }
      break;

    case LISTENING_SCORE:
      if (value == null) {
        unsetListening_score();
      } else {
        setListening_score((Integer)value);
      }
      break;

    case CHN_SCORE:
      if (value == null) {
        unsetChn_score();
      } else {
        setChn_score((Integer)value);
      }
      break;

    }
  }

  /**
   * Returns the boxed current value whether or not the field is set. A cleared field therefore
   * yields Integer 0, not null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case WORD_TOPIC_ID:
      return Integer.valueOf(getWord_topic_id());

    case CURRENT_SCORE:
      return Integer.valueOf(getCurrent_score());

    case SPAN_DAYS:
      return Integer.valueOf(getSpan_days());

    case USED_TIME:
      return Integer.valueOf(getUsed_time());

    case DONE_TIMES:
      return Integer.valueOf(getDone_times());

    case WRONG_TIMES:
      return Integer.valueOf(getWrong_times());

    case IS_FIRST_DO_AT_TODAY:
      return Integer.valueOf(getIs_first_do_at_today());

    case TAG_ID:
      return Integer.valueOf(getTag_id());

    case SPELL_SCORE:
      return Integer.valueOf(getSpell_score());

    case LISTENING_SCORE:
      return Integer.valueOf(getListening_score());

    case CHN_SCORE:
      return Integer.valueOf(getChn_score());

    }
    // Reached only if a _Fields constant lacks a case above; every one of the eleven constants
    // currently returns earlier.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case WORD_TOPIC_ID:
      return isSetWord_topic_id();
    case CURRENT_SCORE:
      return isSetCurrent_score();
    case SPAN_DAYS:
      return isSetSpan_days();
    case USED_TIME:
      return isSetUsed_time();
    case DONE_TIMES:
      return isSetDone_times();
    case WRONG_TIMES:
      return isSetWrong_times();
    case IS_FIRST_DO_AT_TODAY:
      return isSetIs_first_do_at_today();
    case TAG_ID:
      return isSetTag_id();
    case SPELL_SCORE:
      return isSetSpell_score();
    case LISTENING_SCORE:
      return isSetListening_score();
    case CHN_SCORE:
      return isSetChn_score();
    }
    throw new IllegalStateException();
  }

  /**
   * Anything that is not a BBDoneRecord, including null, is unequal. Records are routed to the
   * typed overload below.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBDoneRecord)
      return this.equals((BBDoneRecord)that);
    return false;
  }

  /**
   * Required fields are compared by value alone, ignoring their isset bits. Optional fields must
   * agree on presence before values are compared. Example: if one record has tag_id unset with
   * value 0 and the other has tag_id set to 0, the presence check fails and the result is false.
   */
  public boolean equals(BBDoneRecord that) {
    if (that == null)
      return false;

    if (this.word_topic_id != that.word_topic_id)
      return false;

    if (this.current_score != that.current_score)
      return false;

    if (this.span_days != that.span_days)
      return false;

    if (this.used_time != that.used_time)
      return false;

    if (this.done_times != that.done_times)
      return false;

    if (this.wrong_times != that.wrong_times)
      return false;

    if (this.is_first_do_at_today != that.is_first_do_at_today)
      return false;

    // Presence of tag_id on each side decides whether the values matter. If both are unset, the
    // stored numbers are ignored even when they differ.
    boolean this_present_tag_id = this.isSetTag_id();
    boolean that_present_tag_id = that.isSetTag_id();
    if (this_present_tag_id || that_present_tag_id) {
      if (!(this_present_tag_id && that_present_tag_id))
        return false;
      if (this.tag_id != that.tag_id)
        return false;
    }

    boolean this_present_spell_score = this.isSetSpell_score();
    boolean that_present_spell_score = that.isSetSpell_score();
    if (this_present_spell_score || that_present_spell_score) {
      if (!(this_present_spell_score && that_present_spell_score))
        return false;
      if (this.spell_score != that.spell_score)
        return false;
    }

    boolean this_present_listening_score = this.isSetListening_score();
    boolean that_present_listening_score = that.isSetListening_score();
    if (this_present_listening_score || that_present_listening_score) {
      if (!(this_present_listening_score && that_present_listening_score))
        return false;
      if (this.listening_score != that.listening_score)
        return false;
    }

    boolean this_present_chn_score = this.isSetChn_score();
    boolean that_present_chn_score = that.isSetChn_score();
    if (this_present_chn_score || that_present_chn_score) {
      if (!(this_present_chn_score && that_present_chn_score))
        return false;
      if (this.chn_score != that.chn_score)
        return false;
    }

    return true;
  }

  /**
   * Every record returns 0, so two records that are equal under equals always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order. For each field, presence is compared first, then the value
   * if both are set. The first difference decides the result.
   */
  public int compareTo(BBDoneRecord other) {
    // Only subclasses can reach this branch; they are ordered by class name before any field is
    // looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so a record lacking word_topic_id sorts before one
    // that has it, whatever the values.
    lastComparison = Boolean.valueOf(isSetWord_topic_id()).compareTo(other.isSetWord_topic_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Both sides have the same presence at this point, so checking this side alone is enough to
    // know both values are set.
    if (isSetWord_topic_id()) {
      // Plain integer ordering: 3 against 7 gives a negative result and ends the comparison.
      lastComparison = TBaseHelper.compareTo(this.word_topic_id, other.word_topic_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurrent_score()).compareTo(other.isSetCurrent_score());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrent_score()) {
      lastComparison = TBaseHelper.compareTo(this.current_score, other.current_score);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpan_days()).compareTo(other.isSetSpan_days());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpan_days()) {
      lastComparison = TBaseHelper.compareTo(this.span_days, other.span_days);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUsed_time()).compareTo(other.isSetUsed_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUsed_time()) {
      lastComparison = TBaseHelper.compareTo(this.used_time, other.used_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDone_times()).compareTo(other.isSetDone_times());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDone_times()) {
      lastComparison = TBaseHelper.compareTo(this.done_times, other.done_times);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWrong_times()).compareTo(other.isSetWrong_times());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWrong_times()) {
      lastComparison = TBaseHelper.compareTo(this.wrong_times, other.wrong_times);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIs_first_do_at_today()).compareTo(other.isSetIs_first_do_at_today());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIs_first_do_at_today()) {
      lastComparison = TBaseHelper.compareTo(this.is_first_do_at_today, other.is_first_do_at_today);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, compareTo also consults presence for required fields. A record whose required
    // bits were cleared can compare nonzero to one that equals reports as equal.
    lastComparison = Boolean.valueOf(isSetTag_id()).compareTo(other.isSetTag_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTag_id()) {
      lastComparison = TBaseHelper.compareTo(this.tag_id, other.tag_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpell_score()).compareTo(other.isSetSpell_score());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpell_score()) {
      lastComparison = TBaseHelper.compareTo(this.spell_score, other.spell_score);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetListening_score()).compareTo(other.isSetListening_score());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetListening_score()) {
      lastComparison = TBaseHelper.compareTo(this.listening_score, other.listening_score);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChn_score()).compareTo(other.isSetChn_score());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChn_score()) {
      lastComparison = TBaseHelper.compareTo(this.chn_score, other.chn_score);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to the enum lookup, so an unknown id yields null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The scheme object decoding into this record is picked by the protocol's scheme class through
   * the schemes map.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Writing uses the same lookup as read, so a given protocol always pairs with the matching
   * decoder.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Required fields are always printed, even when unset, while optional fields appear only when
   * set. A fresh record prints seven zeros and nothing for tag_id through chn_score.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("BBDoneRecord(");

    sb.append("word_topic_id:");
    sb.append(this.word_topic_id);
    sb.append(", ");
    sb.append("current_score:");
    sb.append(this.current_score);
    sb.append(", ");
    sb.append("span_days:");
    sb.append(this.span_days);
    sb.append(", ");
    sb.append("used_time:");
    sb.append(this.used_time);
    sb.append(", ");
    sb.append("done_times:");
    sb.append(this.done_times);
    sb.append(", ");
    sb.append("wrong_times:");
    sb.append(this.wrong_times);
    sb.append(", ");
    sb.append("is_first_do_at_today:");
    sb.append(this.is_first_do_at_today);
    if (isSetTag_id()) {
      sb.append(", ");
      sb.append("tag_id:");
      sb.append(this.tag_id);
    }
    if (isSetSpell_score()) {
      sb.append(", ");
      sb.append("spell_score:");
      sb.append(this.spell_score);
    }
    if (isSetListening_score()) {
      sb.append(", ");
      sb.append("listening_score:");
      sb.append(this.listening_score);
    }
    if (isSetChn_score()) {
      sb.append(", ");
      sb.append("chn_score:");
      sb.append(this.chn_score);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks. For these primitive required fields, presence is instead checked at the
   * end of the standard read.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization hook: the record is encoded with the compact protocol straight onto the
   * object stream, and a TException is rethrown wrapped in IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * The bitfield is zeroed before decoding so that only fields present in this stream count as
   * set. The required checks in the standard reader then apply to the stream's contents alone.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * A fresh scheme object is returned on every lookup; the scheme holds no state between calls.
   */
  private static class BBDoneRecordStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBDoneRecordStandardScheme getScheme() {
      return new BBDoneRecordStandardScheme();
    }
  }

  /**
   * Tagged encoding: each field travels with its id and type, so fields may arrive in any order
   * and unknown ones can be skipped.
   */
  private static class BBDoneRecordStandardScheme extends StandardScheme<BBDoneRecord> {

    /**
     * Loops over field headers until the stop marker. Each recognised id with type 8 is stored and
     * its bit set; anything else is skipped. The seven required bits are checked afterwards.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBDoneRecord struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      // Struct begin and end bracket the field loop and must be paired with readStructEnd below
      // for the protocol to stay in step.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct, type 8 is a 32-bit integer
        if (schemeField.type == 0) { 
          break;
        }
        // A field id that appears twice overwrites the earlier value, since each case simply
        // assigns and sets the bit again.
        switch (schemeField.id) {
          case 1: // WORD_TOPIC_ID
            // A known id carrying a non-i32 type is skipped rather than stored. Its bit stays
            // clear, so a required field sent with the wrong type later fails the presence check.
            if (schemeField.type == 8) {
              struct.word_topic_id = iprot.readI32();
              struct.setWord_topic_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CURRENT_SCORE
            if (schemeField.type == 8) {
              struct.current_score = iprot.readI32();
              struct.setCurrent_scoreIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // SPAN_DAYS
            if (schemeField.type == 8) {
              struct.span_days = iprot.readI32();
              struct.setSpan_daysIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // USED_TIME
            if (schemeField.type == 8) {
              struct.used_time = iprot.readI32();
              struct.setUsed_timeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DONE_TIMES
            if (schemeField.type == 8) {
              struct.done_times = iprot.readI32();
              struct.setDone_timesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // WRONG_TIMES
            if (schemeField.type == 8) {
              struct.wrong_times = iprot.readI32();
              struct.setWrong_timesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // IS_FIRST_DO_AT_TODAY
            if (schemeField.type == 8) {
              struct.is_first_do_at_today = iprot.readI32();
              struct.setIs_first_do_at_todayIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // TAG_ID
            if (schemeField.type == 8) {
              struct.tag_id = iprot.readI32();
              struct.setTag_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // SPELL_SCORE
            if (schemeField.type == 8) {
              struct.spell_score = iprot.readI32();
              struct.setSpell_scoreIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LISTENING_SCORE
            if (schemeField.type == 8) {
              struct.listening_score = iprot.readI32();
              struct.setListening_scoreIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // CHN_SCORE
            if (schemeField.type == 8) {
              struct.chn_score = iprot.readI32();
              struct.setChn_scoreIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids outside 1 to 11 are consumed and dropped, so input carrying extra fields still
          // reads.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes the current field header before the next readFieldBegin; required by the protocol
        // even for skipped fields.
        iprot.readFieldEnd();
      }
      // Reached only after the stop marker; the struct is fully consumed before any required field
      // is checked.
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetWord_topic_id()) {
        // The message includes toString of the partly read record, so the fields decoded before
        // the failure are visible in the exception.
        throw new TProtocolException("Required field 'word_topic_id' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetCurrent_score()) {
        throw new TProtocolException("Required field 'current_score' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetSpan_days()) {
        throw new TProtocolException("Required field 'span_days' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetUsed_time()) {
        throw new TProtocolException("Required field 'used_time' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetDone_times()) {
        throw new TProtocolException("Required field 'done_times' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetWrong_times()) {
        throw new TProtocolException("Required field 'wrong_times' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetIs_first_do_at_today()) {
        throw new TProtocolException("Required field 'is_first_do_at_today' was not found in serialized data! Struct: " + struct.toString());
      }
      // Runs only after all seven required bits were found set.
      struct.validate();
    }

    /**
     * Required fields are written without consulting their isset bits, so an unset required field
     * goes out with its stored value, such as 0. A reader then sees it as set. Optional fields are
     * written only when their bits are on.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, BBDoneRecord struct) throws TException {
      struct.validate();

      // Fields are written in id order, 1 through 11, though the standard reader does not rely on
      // order.
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(WORD_TOPIC_ID_FIELD_DESC);
      oprot.writeI32(struct.word_topic_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(CURRENT_SCORE_FIELD_DESC);
      oprot.writeI32(struct.current_score);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SPAN_DAYS_FIELD_DESC);
      oprot.writeI32(struct.span_days);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(USED_TIME_FIELD_DESC);
      oprot.writeI32(struct.used_time);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DONE_TIMES_FIELD_DESC);
      oprot.writeI32(struct.done_times);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(WRONG_TIMES_FIELD_DESC);
      oprot.writeI32(struct.wrong_times);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(IS_FIRST_DO_AT_TODAY_FIELD_DESC);
      oprot.writeI32(struct.is_first_do_at_today);
      oprot.writeFieldEnd();
      if (struct.isSetTag_id()) {
        oprot.writeFieldBegin(TAG_ID_FIELD_DESC);
        oprot.writeI32(struct.tag_id);
        oprot.writeFieldEnd();
      }
      if (struct.isSetSpell_score()) {
        oprot.writeFieldBegin(SPELL_SCORE_FIELD_DESC);
        oprot.writeI32(struct.spell_score);
        oprot.writeFieldEnd();
      }
      if (struct.isSetListening_score()) {
        oprot.writeFieldBegin(LISTENING_SCORE_FIELD_DESC);
        oprot.writeI32(struct.listening_score);
        oprot.writeFieldEnd();
      }
      if (struct.isSetChn_score()) {
        oprot.writeFieldBegin(CHN_SCORE_FIELD_DESC);
        oprot.writeI32(struct.chn_score);
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the reader's loop; without it the reader would keep reading
      // into whatever follows.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme on each call, matching the standard factory.
   */
  private static class BBDoneRecordTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBDoneRecordTupleScheme getScheme() {
      return new BBDoneRecordTupleScheme();
    }
  }

  /**
   * Compact positional encoding: no field ids or types are sent, so writer and reader must agree
   * exactly on the field order and on the 4-bit optional mask.
   */
  private static class BBDoneRecordTupleScheme extends TupleScheme<BBDoneRecord> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBDoneRecord struct) throws TException {
      // The cast holds because this scheme is only chosen for protocols whose getScheme reports
      // TupleScheme.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The seven required values are written in id order with no presence check. A reader
      // therefore always marks all seven as set.
      oprot.writeI32(struct.word_topic_id);
      oprot.writeI32(struct.current_score);
      oprot.writeI32(struct.span_days);
      oprot.writeI32(struct.used_time);
      oprot.writeI32(struct.done_times);
      oprot.writeI32(struct.wrong_times);
      oprot.writeI32(struct.is_first_do_at_today);
      // Bit positions follow the order of the optional fields, tag_id at 0 through chn_score at 3.
      BitSet optionals = new BitSet();
      if (struct.isSetTag_id()) {
        optionals.set(0);
      }
      if (struct.isSetSpell_score()) {
        optionals.set(1);
      }
      if (struct.isSetListening_score()) {
        optionals.set(2);
      }
      if (struct.isSetChn_score()) {
        optionals.set(3);
      }
      // The bit count of 4 must match iprot.readBitSet(4) in read below, and the bit positions are fixed: 0
      // is tag_id, 1 is spell_score, 2 is listening_score and 3 is chn_score. With only tag_id and
      // chn_score set, bits 0 and 3 are sent and just those two values follow, tag_id first.
      oprot.writeBitSet(optionals, 4);
      // Values follow the mask in the same bit order, and only for the set bits, so the reader can
      // consume exactly the right number of integers.
      if (struct.isSetTag_id()) {
        oprot.writeI32(struct.tag_id);
      }
      if (struct.isSetSpell_score()) {
        oprot.writeI32(struct.spell_score);
      }
      if (struct.isSetListening_score()) {
        oprot.writeI32(struct.listening_score);
      }
      if (struct.isSetChn_score()) {
        oprot.writeI32(struct.chn_score);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBDoneRecord struct) throws TException {
      // Mirrors write step for step; any change to the write order must be made here in the same
      // place.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Each required value is taken positionally and its bit set at once, since this encoding has
      // no way to signal a missing required field.
      struct.word_topic_id = iprot.readI32();
      struct.setWord_topic_idIsSet(true);
      struct.current_score = iprot.readI32();
      struct.setCurrent_scoreIsSet(true);
      struct.span_days = iprot.readI32();
      struct.setSpan_daysIsSet(true);
      struct.used_time = iprot.readI32();
      struct.setUsed_timeIsSet(true);
      struct.done_times = iprot.readI32();
      struct.setDone_timesIsSet(true);
      struct.wrong_times = iprot.readI32();
      struct.setWrong_timesIsSet(true);
      struct.is_first_do_at_today = iprot.readI32();
      struct.setIs_first_do_at_todayIsSet(true);
      // Four bits are read to match the four written. The mask decides which of the following
      // integers exist and which fields they belong to.
      BitSet incoming = iprot.readBitSet(4);
      // Bits are tested in the same order the values were written, so with mask bits 1 and 2 set,
      // the next two integers become spell_score and then listening_score.
      if (incoming.get(0)) {
        struct.tag_id = iprot.readI32();
        struct.setTag_idIsSet(true);
      }
      if (incoming.get(1)) {
        struct.spell_score = iprot.readI32();
        struct.setSpell_scoreIsSet(true);
      }
      if (incoming.get(2)) {
        struct.listening_score = iprot.readI32();
        struct.setListening_scoreIsSet(true);
      }
      if (incoming.get(3)) {
        struct.chn_score = iprot.readI32();
        struct.setChn_scoreIsSet(true);
      }
    }
  }

}
