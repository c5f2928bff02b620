/*
 * Holds one word-feedback record (a module enum, two int ids, a list of feedback-type enums and an
 * optional free text) and moves it to and from Thrift protocols. read and write look up a scheme
 * factory in the static schemes map by the protocol's scheme class, so tuple protocols use the
 * positional scheme and other protocols the field-tagged standard one. The object fields count as
 * set when non-null, while the two int ids keep their set state in a shared bit field that the
 * constructors, setters, clear and both readers keep in step. The standard scheme calls validate
 * before each write and after each read, and Java serialization goes through the same write and
 * read via the compact protocol.
 */
package com.cyvofen.online.bs_words;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class BBWordFeedbackInfo implements Serializable, Cloneable, Comparable<BBWordFeedbackInfo>, TBase<BBWordFeedbackInfo, BBWordFeedbackInfo._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBWordFeedbackInfo");

  /**
   * Each descriptor holds the wire name, the Thrift type code and the field id. Code 8 is I32
   * (enums travel as their int value), 15 is LIST and 11 is STRING. The ids must match
   * findByThriftId and the case labels in the standard reader.
   */
  private static final TField MODULE_NAME_FIELD_DESC = new TField("module_name", (byte)8, (short)1);
  private static final TField WORD_LEVEL_ID_FIELD_DESC = new TField("word_level_id", (byte)8, (short)2);
  private static final TField TOPIC_ID_FIELD_DESC = new TField("topic_id", (byte)8, (short)3);
  private static final TField TYPE_FIELD_DESC = new TField("type", (byte)15, (short)4);
  private static final TField OTHER_TEXT_FIELD_DESC = new TField("other_text", (byte)11, (short)5);

  /**
   * Keyed by scheme class: read and write call getScheme() on the protocol and use the factory
   * found here, so a protocol reporting any other scheme class gets null from the map and fails
   * with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBWordFeedbackInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBWordFeedbackInfoTupleSchemeFactory());
  }

  /**
   * Required; it counts as set whenever it is non-null, so there is no separate flag for it.
   */
  public com.cyvofen.online.bs_words.BBWordFeedbackModule module_name; // required
  /**
   * Primitive, so null can't mark it absent; its set state is bit 0 of __isset_bitfield.
   */
  public int word_level_id; // required
  /**
   * Primitive, with its set state in bit 1 of __isset_bitfield.
   */
  public int topic_id; // required
  /**
   * Required list of feedback-type enums; it counts as set when non-null, even if empty.
   */
  public List<BBWordFeedbackType> type; // required
  /**
   * Optional; both schemes leave it off the wire while it is null.
   */
  public String other_text; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    MODULE_NAME((short)1, "module_name"),
    WORD_LEVEL_ID((short)2, "word_level_id"),
    TOPIC_ID((short)3, "topic_id"),
    TYPE((short)4, "type"),
    OTHER_TEXT((short)5, "other_text");

    /**
     * Filled once by the static block below from every constant's wire name. findByName does an
     * exact, case-sensitive lookup and returns null on a miss.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire field id to its constant. An unknown id returns null rather than throwing,
      // which lets fieldForId callers skip fields they don't know.
      switch(fieldId) {
        case 1: // MODULE_NAME
          return MODULE_NAME;
        case 2: // WORD_LEVEL_ID
          return WORD_LEVEL_ID;
        case 3: // TOPIC_ID
          return TOPIC_ID;
        case 4: // TYPE
          return TYPE;
        case 5: // OTHER_TEXT
          return OTHER_TEXT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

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
  private static final int __WORD_LEVEL_ID_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield; a byte has room for eight such flags.
   */
  private static final int __TOPIC_ID_ISSET_ID = 1;
  /**
   * Example: after setWord_level_id and setTopic_id both bits are on, so the byte is 3; clear or
   * the unset methods turn the bits off again without touching the stored ints.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists only OTHER_TEXT, which matches the single optional bit the tuple scheme writes.
   */
  private _Fields optionals[] = {_Fields.OTHER_TEXT};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Requirement code 1 marks a required field and 2 an optional one. EnumMap keeps the
    // declaration order, and the finished map is registered with FieldMetaData so it can be looked
    // up later by this class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MODULE_NAME, new FieldMetaData("module_name", (byte)1, 
        new EnumMetaData((byte)16, com.cyvofen.online.bs_words.BBWordFeedbackModule.class)));
    tmpMap.put(_Fields.WORD_LEVEL_ID, new FieldMetaData("word_level_id", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.TOPIC_ID, new FieldMetaData("topic_id", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.TYPE, new FieldMetaData("type", (byte)1, 
        new ListMetaData((byte)15, 
            new EnumMetaData((byte)16, BBWordFeedbackType.class))));
    tmpMap.put(_Fields.OTHER_TEXT, new FieldMetaData("other_text", (byte)2, 
        new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBWordFeedbackInfo.class, metaDataMap);
  }

  /**
   * Leaves every field unset and the bit field at 0, so validate fails until module_name and type
   * are given.
   */
  public BBWordFeedbackInfo() {
  }

  /**
   * Sets all four required fields and turns on both int flags. The list reference is stored as
   * given, so later changes to the caller's list show up here.
   */
  public BBWordFeedbackInfo(
    com.cyvofen.online.bs_words.BBWordFeedbackModule module_name,
    int word_level_id,
    int topic_id,
    List<BBWordFeedbackType> type)
  {
    this();
    this.module_name = module_name;
    this.word_level_id = word_level_id;
    setWord_level_idIsSet(true);
    this.topic_id = topic_id;
    setTopic_idIsSet(true);
    this.type = type;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBWordFeedbackInfo(BBWordFeedbackInfo other) {
    // The bit field is copied first so both int ids keep their set state. Enum values and the
    // String are shared, and the list is rebuilt as a new ArrayList holding the same enum
    // references, so adding to or removing from either list leaves the other unchanged.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetModule_name()) {
      this.module_name = other.module_name;
    }
    this.word_level_id = other.word_level_id;
    this.topic_id = other.topic_id;
    if (other.isSetType()) {
      // Sized to the source list so filling it needs no resizing.
      List<BBWordFeedbackType> __this__type = new ArrayList<BBWordFeedbackType>(other.type.size());
      for (BBWordFeedbackType other_element : other.type) {
        __this__type.add(other_element);
      }
      this.type = __this__type;
    }
    if (other.isSetOther_text()) {
      this.other_text = other.other_text;
    }
  }

  /**
   * Delegates to the copy constructor, so it copies exactly as much as that constructor does.
   */
  public BBWordFeedbackInfo deepCopy() {
    return new BBWordFeedbackInfo(this);
  }

  @Override
  public void clear() {
    // Brings the object back to the state of the no-arg constructor. The ints go to 0 and their
    // flags are cleared, so the standard writer would still emit 0 for them, but validate fails on
    // the null module_name and type.
    this.module_name = null;
    setWord_level_idIsSet(false);
    this.word_level_id = 0;
    setTopic_idIsSet(false);
    this.topic_id = 0;
    this.type = null;
    this.other_text = null;
  }

  public com.cyvofen.online.bs_words.BBWordFeedbackModule getModule_name() {
    return this.module_name;
  }

  public BBWordFeedbackInfo setModule_name(com.cyvofen.online.bs_words.BBWordFeedbackModule module_name) {
    this.module_name = module_name;
    return this;
  }

  public void unsetModule_name() {
    this.module_name = null;
  }

  /** Returns true if field module_name is set (has been assigned a value) and false otherwise */
  public boolean isSetModule_name() {
    return this.module_name != null;
  }

  public void setModule_nameIsSet(boolean value) {
    // Passing true does nothing, because set state for this field comes only from a non-null
    // value; only false has an effect, and it clears the field.
    if (!value) {
      this.module_name = null;
    }
  }

  public int getWord_level_id() {
    return this.word_level_id;
  }

  public BBWordFeedbackInfo setWord_level_id(int word_level_id) {
    this.word_level_id = word_level_id;
    setWord_level_idIsSet(true);
    return this;
  }

  public void unsetWord_level_id() {
    // Clears only the flag. getWord_level_id keeps returning the old value, and equals still
    // compares it.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID);
  }

  /** Returns true if field word_level_id is set (has been assigned a value) and false otherwise */
  public boolean isSetWord_level_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID);
  }

  public void setWord_level_idIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID, value);
  }

  public int getTopic_id() {
    return this.topic_id;
  }

  public BBWordFeedbackInfo setTopic_id(int topic_id) {
    this.topic_id = topic_id;
    setTopic_idIsSet(true);
    return this;
  }

  public void unsetTopic_id() {
    // Clears only the flag; the stored topic_id remains readable through the getter.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __TOPIC_ID_ISSET_ID);
  }

  /** Returns true if field topic_id is set (has been assigned a value) and false otherwise */
  public boolean isSetTopic_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __TOPIC_ID_ISSET_ID);
  }

  public void setTopic_idIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __TOPIC_ID_ISSET_ID, value);
  }

  public int getTypeSize() {
    // An unset list and an empty list both report size 0, so use isSetType to tell them apart.
    return (this.type == null) ? 0 : this.type.size();
  }

  public Iterator<BBWordFeedbackType> getTypeIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check for
    // null before iterating.
    return (this.type == null) ? null : this.type.iterator();
  }

  public void addToType(BBWordFeedbackType elem) {
    // Creating the list on first add also marks type as set, because its set state is simply a
    // non-null list.
    if (this.type == null) {
      this.type = new ArrayList<BBWordFeedbackType>();
    }
    this.type.add(elem);
  }

  public List<BBWordFeedbackType> getType() {
    return this.type;
  }

  public BBWordFeedbackInfo setType(List<BBWordFeedbackType> type) {
    this.type = type;
    return this;
  }

  public void unsetType() {
    this.type = null;
  }

  /** Returns true if field type is set (has been assigned a value) and false otherwise */
  public boolean isSetType() {
    return this.type != null;
  }

  public void setTypeIsSet(boolean value) {
    if (!value) {
      this.type = null;
    }
  }

  public String getOther_text() {
    return this.other_text;
  }

  public BBWordFeedbackInfo setOther_text(String other_text) {
    this.other_text = other_text;
    return this;
  }

  public void unsetOther_text() {
    this.other_text = null;
  }

  /** Returns true if field other_text is set (has been assigned a value) and false otherwise */
  public boolean isSetOther_text() {
    return this.other_text != null;
  }

  public void setOther_textIsSet(boolean value) {
    if (!value) {
      this.other_text = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the field's type: for the ints,
   * a non-Integer throws ClassCastException. The list cast is unchecked, so the element types are
   * not verified here.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MODULE_NAME:
      if (value == null) {
        unsetModule_name();
      } else {
        setModule_name((com.cyvofen.online.bs_words.BBWordFeedbackModule)value);
      }
      break;

    case WORD_LEVEL_ID:
      if (value == null) {
        unsetWord_level_id();
      } else {
        setWord_level_id((Integer)value);
      }
      break;

    case TOPIC_ID:
      if (value == null) {
        unsetTopic_id();
      } else {
        setTopic_id((Integer)value);
      }
      break;

    case TYPE:
      if (value == null) {
        unsetType();
      } else {
        setType((List<BBWordFeedbackType>)value);
      }
      break;

    case OTHER_TEXT:
      if (value == null) {
        unsetOther_text();
      } else {
        setOther_text((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case MODULE_NAME:
      return getModule_name();

    case WORD_LEVEL_ID:
      // Ints are boxed and returned even when their flag is off, in which case the value is
      // whatever was last stored (0 after clear).
      return Integer.valueOf(getWord_level_id());

    case TOPIC_ID:
      return Integer.valueOf(getTopic_id());

    case TYPE:
      return getType();

    case OTHER_TEXT:
      return getOther_text();

    }
    // Reached only if the switch matches no constant; a null field throws NullPointerException at
    // the switch before getting here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly, whereas getFieldValue and setFieldValue fail on null inside their
    // switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MODULE_NAME:
      return isSetModule_name();
    case WORD_LEVEL_ID:
      return isSetWord_level_id();
    case TOPIC_ID:
      return isSetTopic_id();
    case TYPE:
      return isSetType();
    case OTHER_TEXT:
      return isSetOther_text();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBWordFeedbackInfo)
      return this.equals((BBWordFeedbackInfo)that);
    return false;
  }

  /**
   * For each object field, two unset values count as equal and one set against one unset makes the
   * records differ. The presence flags for the ints are fixed to true, so their values are
   * compared directly whatever their isset bits say. The lists are compared element by element in
   * order.
   */
  public boolean equals(BBWordFeedbackInfo that) {
    if (that == null)
      return false;

    boolean this_present_module_name = true && this.isSetModule_name();
    boolean that_present_module_name = true && that.isSetModule_name();
    if (this_present_module_name || that_present_module_name) {
      if (!(this_present_module_name && that_present_module_name))
        return false;
      if (!this.module_name.equals(that.module_name))
        return false;
    }

    boolean this_present_word_level_id = true;
    boolean that_present_word_level_id = true;
    if (this_present_word_level_id || that_present_word_level_id) {
      if (!(this_present_word_level_id && that_present_word_level_id))
        return false;
      if (this.word_level_id != that.word_level_id)
        return false;
    }

    boolean this_present_topic_id = true;
    boolean that_present_topic_id = true;
    if (this_present_topic_id || that_present_topic_id) {
      if (!(this_present_topic_id && that_present_topic_id))
        return false;
      if (this.topic_id != that.topic_id)
        return false;
    }

    boolean this_present_type = true && this.isSetType();
    boolean that_present_type = true && that.isSetType();
    if (this_present_type || that_present_type) {
      if (!(this_present_type && that_present_type))
        return false;
      if (!this.type.equals(that.type))
        return false;
    }

    boolean this_present_other_text = true && this.isSetOther_text();
    boolean that_present_other_text = true && that.isSetOther_text();
    if (this_present_other_text || that_present_other_text) {
      if (!(this_present_other_text && that_present_other_text))
        return false;
      if (!this.other_text.equals(that.other_text))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(BBWordFeedbackInfo other) {
    // Records of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order, and the first difference decides. Within a field an unset
    // value sorts before a set one (false before true), then the values are compared. Example:
    // with equal module_name, word_level_id 3 against 7 gives a negative result. Unlike equals,
    // the int ids here also compare their isset bits.
    lastComparison = Boolean.valueOf(isSetModule_name()).compareTo(other.isSetModule_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModule_name()) {
      lastComparison = TBaseHelper.compareTo(this.module_name, other.module_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWord_level_id()).compareTo(other.isSetWord_level_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWord_level_id()) {
      lastComparison = TBaseHelper.compareTo(this.word_level_id, other.word_level_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTopic_id()).compareTo(other.isSetTopic_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTopic_id()) {
      lastComparison = TBaseHelper.compareTo(this.topic_id, other.topic_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetType()).compareTo(other.isSetType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetType()) {
      lastComparison = TBaseHelper.compareTo(this.type, other.type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOther_text()).compareTo(other.isSetOther_text());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOther_text()) {
      lastComparison = TBaseHelper.compareTo(this.other_text, other.other_text);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Same lookup as _Fields.findByThriftId, including null for an unknown id.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // Chooses the standard or tuple scheme from the protocol and fills this object in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    // Chooses the scheme the same way as read; the standard path validates before it writes
    // anything.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields are always printed, with null objects shown as "null" and the ints shown
    // even when unset. other_text appears only when it is set.
    StringBuilder sb = new StringBuilder("BBWordFeedbackInfo(");
    boolean first = true;

    sb.append("module_name:");
    if (this.module_name == null) {
      sb.append("null");
    } else {
      sb.append(this.module_name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("word_level_id:");
    sb.append(this.word_level_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("topic_id:");
    sb.append(this.topic_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("type:");
    if (this.type == null) {
      sb.append("null");
    } else {
      sb.append(this.type);
    }
    first = false;
    if (isSetOther_text()) {
      if (!first) sb.append(", ");
      sb.append("other_text:");
      if (this.other_text == null) {
        sb.append("null");
      } else {
        sb.append(this.other_text);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the two reference fields. The int ids can't be found missing from their values, so
   * the standard reader checks their isset bits instead.
   */
  public void validate() throws TException {
    // check for required fields
    if (module_name == null) {
      throw new TProtocolException("Required field 'module_name' was not present! Struct: " + toString());
    }
    if (type == null) {
      throw new TProtocolException("Required field 'type' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes this record as compact-protocol bytes straight onto the object
   * stream. A TException is wrapped in an IOException to fit the stream API.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * The bit field is reset before reading so the int flags come only from what the stream holds.
   * Any TException is wrapped the same way as in writeObject.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // clear the isset flags before reading
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class BBWordFeedbackInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBWordFeedbackInfoStandardScheme getScheme() {
      return new BBWordFeedbackInfoStandardScheme();
    }
  }

  private static class BBWordFeedbackInfoStandardScheme extends StandardScheme<BBWordFeedbackInfo> {

    /**
     * Reads field headers until the stop marker. Each known id is read only if its wire type
     * matches the expected code; a mismatched type or an unknown id is skipped whole, so extra or
     * retyped fields from another peer do not break the read. Once the loop ends, the int flags
     * are checked and then validate runs.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBWordFeedbackInfo struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // field type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // MODULE_NAME
            if (schemeField.type == 8) {
              // The enum arrives as its I32 value and is converted with findByValue. The following
              // setModule_nameIsSet(true) changes nothing, since only false has an effect.
              struct.module_name = com.cyvofen.online.bs_words.BBWordFeedbackModule.findByValue(iprot.readI32());
              struct.setModule_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // WORD_LEVEL_ID
            if (schemeField.type == 8) {
              struct.word_level_id = iprot.readI32();
              struct.setWord_level_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // TOPIC_ID
            if (schemeField.type == 8) {
              struct.topic_id = iprot.readI32();
              struct.setTopic_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // TYPE
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                // The list is allocated at the size the list header gives, and each element is
                // read as an I32 and converted to the enum.
                struct.type = new ArrayList<BBWordFeedbackType>(_list0.size);
                BBWordFeedbackType _elem1;
                for (int _i2 = 0; _i2 < _list0.size; ++_i2)
                {
                  _elem1 = com.cyvofen.online.bs_words.BBWordFeedbackType.findByValue(iprot.readI32());
                  struct.type.add(_elem1);
                }
                iprot.readListEnd();
              }
              struct.setTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // OTHER_TEXT
            if (schemeField.type == 11) {
              struct.other_text = iprot.readString();
              struct.setOther_textIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetWord_level_id()) {
        throw new TProtocolException("Required field 'word_level_id' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetTopic_id()) {
        throw new TProtocolException("Required field 'topic_id' was not found in serialized data! Struct: " + struct.toString());
      }
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, BBWordFeedbackInfo struct) throws TException {
      // Validating first means a missing module_name or type throws before any bytes reach the
      // protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.module_name != null) {
        oprot.writeFieldBegin(MODULE_NAME_FIELD_DESC);
        oprot.writeI32(struct.module_name.getValue());
        oprot.writeFieldEnd();
      }
      // The int ids are written every time, whatever their isset bits say.
      oprot.writeFieldBegin(WORD_LEVEL_ID_FIELD_DESC);
      oprot.writeI32(struct.word_level_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TOPIC_ID_FIELD_DESC);
      oprot.writeI32(struct.topic_id);
      oprot.writeFieldEnd();
      if (struct.type != null) {
        oprot.writeFieldBegin(TYPE_FIELD_DESC);
        {
          // List header with element type 8 (I32) and the element count, followed by each enum's
          // int value.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte)8, struct.type.size()));
          for (BBWordFeedbackType _iter3 : struct.type)
          {
            oprot.writeI32(_iter3.getValue());
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.other_text != null) {
        if (struct.isSetOther_text()) {
          oprot.writeFieldBegin(OTHER_TEXT_FIELD_DESC);
          oprot.writeString(struct.other_text);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker (type 0) is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBWordFeedbackInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBWordFeedbackInfoTupleScheme getScheme() {
      return new BBWordFeedbackInfoTupleScheme();
    }
  }

  /**
   * Writes fields by position with no ids or headers: module, the two ids, the list size and
   * values, a one-bit mask, then other_text only when its bit is on. Reader and writer must keep
   * this exact order.
   */
  private static class BBWordFeedbackInfoTupleScheme extends TupleScheme<BBWordFeedbackInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBWordFeedbackInfo struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Does not call validate; module_name and type are dereferenced directly, so both must be
      // non-null before writing.
      oprot.writeI32(struct.module_name.getValue());
      oprot.writeI32(struct.word_level_id);
      oprot.writeI32(struct.topic_id);
      {
        oprot.writeI32(struct.type.size());
        for (BBWordFeedbackType _iter4 : struct.type)
        {
          oprot.writeI32(_iter4.getValue());
        }
      }
      // Bit 0 stands for other_text, the only optional field, and the mask is written one bit
      // wide.
      BitSet optionals = new BitSet();
      if (struct.isSetOther_text()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetOther_text()) {
        oprot.writeString(struct.other_text);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBWordFeedbackInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Every required field is always present in this format, so each one is marked set with no
      // check.
      struct.module_name = com.cyvofen.online.bs_words.BBWordFeedbackModule.findByValue(iprot.readI32());
      struct.setModule_nameIsSet(true);
      struct.word_level_id = iprot.readI32();
      struct.setWord_level_idIsSet(true);
      struct.topic_id = iprot.readI32();
      struct.setTopic_idIsSet(true);
      {
        // The size is a bare I32 rather than a list header, matching what write puts out.
        org.apache.thrift.protocol.TList _list5 = new org.apache.thrift.protocol.TList((byte)8, iprot.readI32());
        struct.type = new ArrayList<BBWordFeedbackType>(_list5.size);
        BBWordFeedbackType _elem6;
        for (int _i7 = 0; _i7 < _list5.size; ++_i7)
        {
          _elem6 = com.cyvofen.online.bs_words.BBWordFeedbackType.findByValue(iprot.readI32());
          struct.type.add(_elem6);
        }
      }
      struct.setTypeIsSet(true);
      // Reads a mask of the same width write used; bit 0 decides whether a string follows.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.other_text = iprot.readString();
        struct.setOther_textIsSet(true);
      }
    }
  }

}
