/*
 * Carries a notice record made of two int fields and three string fields, and moves it through
 * Thrift protocols. Both `read` and `write` pick a serializer by asking the protocol for its
 * scheme class. The standard scheme writes tagged fields ending in a stop marker and checks
 * required fields on read. The tuple scheme writes the five values in a fixed order with no tags.
 * The int fields track presence in a shared bitfield, while a string field counts as set when it
 * is non-null; `equals`, `compareTo`, `validate` and both schemes rely on these tests.
 */
package com.cyvofen.online.bs_users;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

//全局通告结构体
public class BBGlobalNotice implements org.apache.thrift.TBase<BBGlobalNotice, BBGlobalNotice._Fields>, java.io.Serializable, Cloneable, Comparable<BBGlobalNotice> {
  /**
   * Passed to `writeStructBegin` by the standard scheme writer, which makes it the struct header
   * on the wire.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("BBGlobalNotice");

  /**
   * Each descriptor pairs a name with a Thrift wire type and an id: type 8 is I32 and type 11 is
   * STRING. Ids 1 to 5 must match the case labels in the standard reader and in
   * `_Fields.findByThriftId`, or fields will be skipped on read.
   */
  private static final org.apache.thrift.protocol.TField NOTICE_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("notice_time", (byte) 8, (short)1);
  private static final org.apache.thrift.protocol.TField IS_FORCE_FIELD_DESC = new org.apache.thrift.protocol.TField("is_force", (byte) 8, (short)2);
  private static final org.apache.thrift.protocol.TField NOTICE_URL_FIELD_DESC = new org.apache.thrift.protocol.TField("notice_url", (byte) 11, (short)3);
  private static final org.apache.thrift.protocol.TField TITLE_FIELD_DESC = new org.apache.thrift.protocol.TField("title", (byte) 11, (short)4);
  private static final org.apache.thrift.protocol.TField SUB_TITLE_FIELD_DESC = new org.apache.thrift.protocol.TField("sub_title", (byte) 11, (short)5);

  /**
   * `read` and `write` index this map with the protocol's `getScheme()` class, so only the
   * standard and tuple scheme classes registered below resolve to a serializer.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new BBGlobalNoticeStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new BBGlobalNoticeTupleSchemeFactory());
  }

 
  /**
   * Assigning these public int fields directly does not set their presence bits; only the setters,
   * the constructors and the readers set those bits, and `compareTo` and the standard reader's
   * required checks look at the bits.
   */
  public int notice_time; // required
  public int is_force; // required
  /**
   * The string fields have no separate flag: a null value means unset, and `validate` rejects
   * null.
   */
  public String notice_url; // required
  public String title; // required
  public String sub_title; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
     
    /**
     * Ids and names here must agree with the field descriptors and with `metaDataMap`.
     */
    NOTICE_TIME((short)1, "notice_time"),
    IS_FORCE((short)2, "is_force"),
    NOTICE_URL((short)3, "notice_url"),
    TITLE((short)4, "title"),
    SUB_TITLE((short)5, "sub_title");

    /**
     * Filled once in the static block from every constant, so an unknown name makes `findByName`
     * return null.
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
      // Maps a numeric id to its constant, and any id outside 1 to 5 gives null; `fieldForId`
      // relies on this.
      switch(fieldId) {
        case 1: // NOTICE_TIME
          return NOTICE_TIME;
        case 2: // IS_FORCE
          return IS_FORCE;
        case 3: // NOTICE_URL
          return NOTICE_URL;
        case 4: // TITLE
          return TITLE;
        case 5: // SUB_TITLE
          return SUB_TITLE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null lookup into an exception that names the id; for example, id 6 gives "Field
      // 6 doesn't exist!".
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

    @Override
	public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
	public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __NOTICE_TIME_ISSET_ID = 0;
  private static final int __IS_FORCE_ISSET_ID = 1;
  /**
   * Bit 0 records notice_time and bit 1 records is_force. For example, the value 3 means both are
   * set and 1 means only notice_time is set.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Requirement byte 1 is Thrift's REQUIRED for every field. The EnumMap keeps entries in
    // declaration order, and the result is wrapped unmodifiable and registered with
    // `FieldMetaData` so generic Thrift code can look it up by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.NOTICE_TIME, new FieldMetaData("notice_time", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.IS_FORCE, new FieldMetaData("is_force", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.NOTICE_URL, new FieldMetaData("notice_url", (byte) 1, 
        new FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 1, 
        new FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.SUB_TITLE, new FieldMetaData("sub_title", (byte) 1, 
        new FieldValueMetaData((byte) 11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBGlobalNotice.class, metaDataMap);
  }

  /**
   * Leaves both ints at 0 with their bits clear and the strings null, so `validate`, and therefore
   * `write`, fails until the three strings are given.
   */
  public BBGlobalNotice() {
  }

  public BBGlobalNotice(
    int notice_time,
    int is_force,
    String notice_url,
    String title,
    String sub_title)
  {
    // The ints are marked present here. The strings are stored as passed, so a null argument
    // leaves that field unset and a later write fails in `validate`.
    this();
    this.notice_time = notice_time;
    setNotice_timeIsSet(true);
    this.is_force = is_force;
    setIs_forceIsSet(true);
    this.notice_url = notice_url;
    this.title = title;
    this.sub_title = sub_title;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBGlobalNotice(BBGlobalNotice other) {
    // Copying the bitfield keeps the int presence flags identical. Strings are copied only when
    // non-null, which gives the same null otherwise; sharing immutable String references is enough
    // for a full copy.
    __isset_bitfield = other.__isset_bitfield;
    this.notice_time = other.notice_time;
    this.is_force = other.is_force;
    if (other.isSetNotice_url()) {
      this.notice_url = other.notice_url;
    }
    if (other.isSetTitle()) {
      this.title = other.title;
    }
    if (other.isSetSub_title()) {
      this.sub_title = other.sub_title;
    }
  }

  @Override
  public BBGlobalNotice deepCopy() {
    return new BBGlobalNotice(this);
  }

  @Override
  public void clear() {
    // Restores the state of the no-arg constructor: values zeroed, bits cleared and strings
    // nulled.
    setNotice_timeIsSet(false);
    this.notice_time = 0;
    setIs_forceIsSet(false);
    this.is_force = 0;
    this.notice_url = null;
    this.title = null;
    this.sub_title = null;
  }

  public int getNotice_time() {
    return this.notice_time;
  }

  /**
   * Returns this so setters can be chained; it also marks the field present, unlike a direct field
   * assignment.
   */
  public BBGlobalNotice setNotice_time(int notice_time) {
    this.notice_time = notice_time;
    setNotice_timeIsSet(true);
    return this;
  }

  public void unsetNotice_time() {
    // Clears only the presence bit, so the old number stays in the field and `toString` and both
    // writers still emit it.
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __NOTICE_TIME_ISSET_ID);
  }

  /** Returns true if field notice_time is set (has been assigned a value) and false otherwise */
  public boolean isSetNotice_time() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __NOTICE_TIME_ISSET_ID);
  }

  public void setNotice_timeIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __NOTICE_TIME_ISSET_ID, value);
  }

  public int getIs_force() {
    return this.is_force;
  }

  public BBGlobalNotice setIs_force(int is_force) {
    this.is_force = is_force;
    setIs_forceIsSet(true);
    return this;
  }

  public void unsetIs_force() {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __IS_FORCE_ISSET_ID);
  }

  /** Returns true if field is_force is set (has been assigned a value) and false otherwise */
  public boolean isSetIs_force() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __IS_FORCE_ISSET_ID);
  }

  public void setIs_forceIsSet(boolean value) {
    this.__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __IS_FORCE_ISSET_ID, value);
  }

  public String getNotice_url() {
    return this.notice_url;
  }

  public BBGlobalNotice setNotice_url(String notice_url) {
    this.notice_url = notice_url;
    return this;
  }

  public void unsetNotice_url() {
    this.notice_url = null;
  }

  /** Returns true if field notice_url is set (has been assigned a value) and false otherwise */
  public boolean isSetNotice_url() {
    return this.notice_url != null;
  }

  public void setNotice_urlIsSet(boolean value) {
    // Passing true has no effect, because a string becomes set only by holding a non-null value;
    // the readers call this after assigning for that reason.
    if (!value) {
      this.notice_url = null;
    }
  }

  public String getTitle() {
    return this.title;
  }

  public BBGlobalNotice setTitle(String title) {
    this.title = title;
    return this;
  }

  public void unsetTitle() {
    this.title = null;
  }

  /** Returns true if field title is set (has been assigned a value) and false otherwise */
  public boolean isSetTitle() {
    return this.title != null;
  }

  public void setTitleIsSet(boolean value) {
    if (!value) {
      this.title = null;
    }
  }

  public String getSub_title() {
    return this.sub_title;
  }

  public BBGlobalNotice setSub_title(String sub_title) {
    this.sub_title = sub_title;
    return this;
  }

  public void unsetSub_title() {
    this.sub_title = null;
  }

  /** Returns true if field sub_title is set (has been assigned a value) and false otherwise */
  public boolean isSetSub_title() {
    return this.sub_title != null;
  }

  public void setSub_titleIsSet(boolean value) {
    if (!value) {
      this.sub_title = null;
    }
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    // A null value unsets the field. Otherwise the value must be an Integer for the two int fields
    // and a String for the others, or the cast throws `ClassCastException`.
    switch (field) {
    case NOTICE_TIME:
      if (value == null) {
        unsetNotice_time();
      } else {
        setNotice_time((Integer)value);
      }
      break;

    case IS_FORCE:
      if (value == null) {
        unsetIs_force();
      } else {
        setIs_force((Integer)value);
      }
      break;

    case NOTICE_URL:
      if (value == null) {
        unsetNotice_url();
      } else {
        setNotice_url((String)value);
      }
      break;

    case TITLE:
      if (value == null) {
        unsetTitle();
      } else {
        setTitle((String)value);
      }
      break;

    case SUB_TITLE:
      if (value == null) {
        unsetSub_title();
      } else {
        setSub_title((String)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    // The ints are autoboxed and returned even when their bit is clear. A null `field` makes the
    // enum switch throw `NullPointerException` before the trailing `IllegalStateException` can be
    // reached.
    switch (field) {
    case NOTICE_TIME:
      return getNotice_time();

    case IS_FORCE:
      return getIs_force();

    case NOTICE_URL:
      return getNotice_url();

    case TITLE:
      return getTitle();

    case SUB_TITLE:
      return getSub_title();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with `IllegalArgumentException` instead of letting the switch fail.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case NOTICE_TIME:
      return isSetNotice_time();
    case IS_FORCE:
      return isSetIs_force();
    case NOTICE_URL:
      return isSetNotice_url();
    case TITLE:
      return isSetTitle();
    case SUB_TITLE:
      return isSetSub_title();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Delegates to the typed overload for any `BBGlobalNotice` instance; everything else, null
    // included, is unequal.
    if (that instanceof BBGlobalNotice)
      return this.equals((BBGlobalNotice)that);
    return false;
  }

  public boolean equals(BBGlobalNotice that) {
    if (that == null)
      return false;

    // The ints are compared by value only, and their presence bits are not consulted here.
    if (this.notice_time != that.notice_time)
      return false;

    if (this.is_force != that.is_force)
      return false;

    // The `true &&` has no effect. A string absent on both sides counts as equal, absent on one
    // side as unequal, and present on both sides falls back to `String.equals`.
    boolean this_present_notice_url = true && this.isSetNotice_url();
    boolean that_present_notice_url = true && that.isSetNotice_url();
    if (this_present_notice_url || that_present_notice_url) {
      if (!(this_present_notice_url && that_present_notice_url))
        return false;
      if (!this.notice_url.equals(that.notice_url))
        return false;
    }

    boolean this_present_title = true && this.isSetTitle();
    boolean that_present_title = true && that.isSetTitle();
    if (this_present_title || that_present_title) {
      if (!(this_present_title && that_present_title))
        return false;
      if (!this.title.equals(that.title))
        return false;
    }

    boolean this_present_sub_title = true && this.isSetSub_title();
    boolean that_present_sub_title = true && that.isSetSub_title();
    if (this_present_sub_title || that_present_sub_title) {
      if (!(this_present_sub_title && that_present_sub_title))
        return false;
      if (!this.sub_title.equals(that.sub_title))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance gets the same hash, which is consistent with `equals` but places all
    // instances in one bucket of a hash-based collection.
    return 0;
  }

  @Override
  public int compareTo(BBGlobalNotice other) {
    // Objects of different runtime classes are ordered by class name. A null `other` throws
    // `NullPointerException` at the `getClass` call.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. An unset field sorts before a set one because `false <
    // true`, and values are compared only when both sides are set. For example, notice_time 5
    // against 7 returns a negative number before any later field is looked at.
    lastComparison = Boolean.valueOf(isSetNotice_time()).compareTo(other.isSetNotice_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotice_time()) {
      lastComparison = TBaseHelper.compareTo(this.notice_time, other.notice_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIs_force()).compareTo(other.isSetIs_force());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIs_force()) {
      lastComparison = TBaseHelper.compareTo(this.is_force, other.is_force);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNotice_url()).compareTo(other.isSetNotice_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotice_url()) {
      lastComparison = TBaseHelper.compareTo(this.notice_url, other.notice_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTitle()) {
      lastComparison = TBaseHelper.compareTo(this.title, other.title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSub_title()).compareTo(other.isSetSub_title());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSub_title()) {
      lastComparison = TBaseHelper.compareTo(this.sub_title, other.sub_title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    // Uses the same id lookup as `_Fields`, so an unknown id returns null.
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // Each call asks the factory for a fresh scheme object, so no reader or writer state is shared
    // between calls.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {

    // The ints are printed whatever their presence bits say, and null strings print as "null".
    // Both `validate` and the reader's error messages embed this text.
    StringBuilder sb = new StringBuilder("BBGlobalNotice(");

    sb.append("notice_time:");
    sb.append(this.notice_time);
    sb.append(", ");
    sb.append("is_force:");
    sb.append(this.is_force);
    sb.append(", ");
    sb.append("notice_url:");
    if (this.notice_url == null) {
      sb.append("null");
    } else {
      sb.append(this.notice_url);
    }
    sb.append(", ");
    sb.append("title:");
    if (this.title == null) {
      sb.append("null");
    } else {
      sb.append(this.title);
    }
    sb.append(", ");
    sb.append("sub_title:");
    if (this.sub_title == null) {
      sb.append("null");
    } else {
      sb.append(this.sub_title);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    if (notice_url == null) {
      throw new TProtocolException("Required field 'notice_url' was not present! Struct: " + toString());
    }
    if (title == null) {
      throw new TProtocolException("Required field 'title' was not present! Struct: " + toString());
    }
    if (sub_title == null) {
      throw new TProtocolException("Required field 'sub_title' was not present! Struct: " + toString());
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization stores the struct as compact-protocol bytes written straight into the
      // object stream. Any `TException` is rethrown as an `IOException`.
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization runs neither this class's constructors nor its field initializers, so
      // the bitfield is reset explicitly before `read` fills it.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class BBGlobalNoticeStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public BBGlobalNoticeStandardScheme getScheme() {
      // Returns a new scheme each time, matching the per-call lookup in `read` and `write`.
      return new BBGlobalNoticeStandardScheme();
    }
  }

  private static class BBGlobalNoticeStandardScheme extends StandardScheme<BBGlobalNotice> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBGlobalNotice struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads field headers until the stop type 0. A known id with the expected type is stored,
      // while a mismatched type or an unknown id is skipped, so extra fields in the input are
      // tolerated.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // NOTICE_TIME
            if (schemeField.type == 8) {
              struct.notice_time = iprot.readI32();
              struct.setNotice_timeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // IS_FORCE
            if (schemeField.type == 8) {
              struct.is_force = iprot.readI32();
              struct.setIs_forceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // NOTICE_URL
            if (schemeField.type == 11) {
              struct.notice_url = iprot.readString();
              // This call changes nothing, because the non-null string just read is what marks the
              // field present.
              struct.setNotice_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // TITLE
            if (schemeField.type == 11) {
              struct.title = iprot.readString();
              struct.setTitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SUB_TITLE
            if (schemeField.type == 11) {
              struct.sub_title = iprot.readString();
              struct.setSub_titleIsSet(true);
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
      if (!struct.isSetNotice_time()) {
        throw new TProtocolException("Required field 'notice_time' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetIs_force()) {
        throw new TProtocolException("Required field 'is_force' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, BBGlobalNotice struct) throws TException {
      // Validating first means a null string aborts before any bytes are written; the null checks
      // below therefore always pass once `validate` succeeds.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(NOTICE_TIME_FIELD_DESC);
      // Both ints are written unconditionally, whether or not their bits are set.
      oprot.writeI32(struct.notice_time);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(IS_FORCE_FIELD_DESC);
      oprot.writeI32(struct.is_force);
      oprot.writeFieldEnd();
      if (struct.notice_url != null) {
        oprot.writeFieldBegin(NOTICE_URL_FIELD_DESC);
        oprot.writeString(struct.notice_url);
        oprot.writeFieldEnd();
      }
      if (struct.title != null) {
        oprot.writeFieldBegin(TITLE_FIELD_DESC);
        oprot.writeString(struct.title);
        oprot.writeFieldEnd();
      }
      if (struct.sub_title != null) {
        oprot.writeFieldBegin(SUB_TITLE_FIELD_DESC);
        oprot.writeString(struct.sub_title);
        oprot.writeFieldEnd();
      }
      // Writes the stop marker that the reader's type-0 check looks for to end its loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBGlobalNoticeTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public BBGlobalNoticeTupleScheme getScheme() {
      return new BBGlobalNoticeTupleScheme();
    }
  }

  /**
   * Writes no ids, types or presence data, only the five values in a fixed order, so both ends
   * must agree on the field count and order.
   */
  private static class BBGlobalNoticeTupleScheme extends TupleScheme<BBGlobalNotice> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBGlobalNotice struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Does not call `validate`, unlike the standard scheme writer.
      oprot.writeI32(struct.notice_time);
      oprot.writeI32(struct.is_force);
      oprot.writeString(struct.notice_url);
      oprot.writeString(struct.title);
      oprot.writeString(struct.sub_title);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBGlobalNotice struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read in exactly the order `write` used: two i32 values, then three strings. The
      // reader marks every field present because the format carries no presence data.
      struct.notice_time = iprot.readI32();
      struct.setNotice_timeIsSet(true);
      struct.is_force = iprot.readI32();
      struct.setIs_forceIsSet(true);
      struct.notice_url = iprot.readString();
      struct.setNotice_urlIsSet(true);
      struct.title = iprot.readString();
      struct.setTitleIsSet(true);
      struct.sub_title = iprot.readString();
      struct.setSub_titleIsSet(true);
    }
  }

}
