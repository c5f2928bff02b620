/*
 * Holds three nested Thrift structs (user info, user limit and learn info) and converts them to
 * and from Thrift protocols. The read and write methods look up a scheme factory in the static
 * schemes map, keyed by the protocol's scheme class. The standard scheme writes tagged fields
 * ending in a stop marker. The tuple scheme writes the three structs back to back with no tags.
 * Standard read and write both call validate, which requires all three fields to be non-null and
 * then validates each nested struct. Java serialization goes through the same read and write path
 * over the compact protocol.
 */
package com.cyvofen.online.bs_users;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class BBBasicInfoV2 implements Serializable, Cloneable, Comparable<BBBasicInfoV2>, TBase<BBBasicInfoV2, BBBasicInfoV2._Fields> {
  /**
   * The struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBBasicInfoV2");

  /**
   * Type 12 is Thrift's struct type code. The short is the wire field id, which must match the ids
   * in _Fields and in the standard read switch.
   */
  private static final TField USER_INFO_FIELD_DESC = new TField("user_info", (byte)12, (short)1);
  private static final TField USER_LIMIT_FIELD_DESC = new TField("user_limit", (byte)12, (short)2);
  private static final TField LEARN_INFO_FIELD_DESC = new TField("learn_info", (byte)12, (short)3);

  /**
   * Keyed by the class that TProtocol.getScheme() returns. Only the standard and tuple scheme
   * classes are registered, so read and write find a factory only for protocols reporting one of
   * these two.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBBasicInfoV2StandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBBasicInfoV2TupleSchemeFactory());
  }

  /**
   * Presence is tracked only by null: a null reference means the field is unset, and there is no
   * separate isset flag.
   */
  public BBUserBasicInfoV2 user_info; // required
  public BBUserLimitV2 user_limit; // required
  public BBLearnInfoV2 learn_info; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    USER_INFO((short)1, "user_info"),
    USER_LIMIT((short)2, "user_limit"),
    LEARN_INFO((short)3, "learn_info");

    /**
     * Filled once from every constant in the static block below, so findByName matches the wire
     * names "user_info", "user_limit" and "learn_info".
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
      // Maps ids 1, 2 and 3 to their constants; any other id gives null, which fieldForId passes
      // straight to the caller.
      switch(fieldId) {
        case 1: // USER_INFO
          return USER_INFO;
        case 2: // USER_LIMIT
          return USER_LIMIT;
        case 3: // LEARN_INFO
          return LEARN_INFO;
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
      // Unknown ids, such as 4 or 0, end up here with the id in the message.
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

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Each field is registered with requirement type 1 (Thrift's required) and struct metadata
    // naming the nested class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.USER_INFO, new FieldMetaData("user_info", (byte)1, 
        new StructMetaData((byte)12, BBUserBasicInfoV2.class)));
    tmpMap.put(_Fields.USER_LIMIT, new FieldMetaData("user_limit", (byte)1, 
        new StructMetaData((byte)12, BBUserLimitV2.class)));
    tmpMap.put(_Fields.LEARN_INFO, new FieldMetaData("learn_info", (byte)1, 
        new StructMetaData((byte)12, BBLearnInfoV2.class)));
    // The map is wrapped read-only and also registered with FieldMetaData under this class, so it
    // can be looked up by class elsewhere.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBBasicInfoV2.class, metaDataMap);
  }

  public BBBasicInfoV2() {
  }

  public BBBasicInfoV2(
    BBUserBasicInfoV2 user_info,
    BBUserLimitV2 user_limit,
    BBLearnInfoV2 learn_info)
  {
    // References are stored as given, with no null check; a null argument is only rejected later,
    // when validate runs.
    this();
    this.user_info = user_info;
    this.user_limit = user_limit;
    this.learn_info = learn_info;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBBasicInfoV2(BBBasicInfoV2 other) {
    // Unset (null) fields of other stay null here. Each set field gets a new nested instance built
    // by that type's copy constructor from other's value.
    if (other.isSetUser_info()) {
      this.user_info = new BBUserBasicInfoV2(other.user_info);
    }
    if (other.isSetUser_limit()) {
      this.user_limit = new BBUserLimitV2(other.user_limit);
    }
    if (other.isSetLearn_info()) {
      this.learn_info = new BBLearnInfoV2(other.learn_info);
    }
  }

  public BBBasicInfoV2 deepCopy() {
    return new BBBasicInfoV2(this);
  }

  /**
   * Afterwards all three fields are null, so validate, and with it the standard write, fails until
   * they are set again.
   */
  @Override
  public void clear() {
    this.user_info = null;
    this.user_limit = null;
    this.learn_info = null;
  }

  public BBUserBasicInfoV2 getUser_info() {
    return this.user_info;
  }

  /**
   * Returns this so calls can be chained; passing null has the same effect as unsetUser_info.
   */
  public BBBasicInfoV2 setUser_info(BBUserBasicInfoV2 user_info) {
    this.user_info = user_info;
    return this;
  }

  public void unsetUser_info() {
    this.user_info = null;
  }

  /** Returns true if field user_info is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_info() {
    return this.user_info != null;
  }

  /**
   * Passing true does nothing, because presence is the non-null reference itself; only false
   * clears the field. The read schemes call it with true after they have already assigned the
   * field.
   */
  public void setUser_infoIsSet(boolean value) {
    if (!value) {
      this.user_info = null;
    }
  }

  public BBUserLimitV2 getUser_limit() {
    return this.user_limit;
  }

  public BBBasicInfoV2 setUser_limit(BBUserLimitV2 user_limit) {
    this.user_limit = user_limit;
    return this;
  }

  public void unsetUser_limit() {
    this.user_limit = null;
  }

  /** Returns true if field user_limit is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_limit() {
    return this.user_limit != null;
  }

  public void setUser_limitIsSet(boolean value) {
    if (!value) {
      this.user_limit = null;
    }
  }

  public BBLearnInfoV2 getLearn_info() {
    return this.learn_info;
  }

  public BBBasicInfoV2 setLearn_info(BBLearnInfoV2 learn_info) {
    this.learn_info = learn_info;
    return this;
  }

  public void unsetLearn_info() {
    this.learn_info = null;
  }

  /** Returns true if field learn_info is set (has been assigned a value) and false otherwise */
  public boolean isSetLearn_info() {
    return this.learn_info != null;
  }

  public void setLearn_infoIsSet(boolean value) {
    if (!value) {
      this.learn_info = null;
    }
  }

  /**
   * A null value unsets the field. A non-null value is cast to the field's type, so an object of
   * the wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case USER_INFO:
      if (value == null) {
        unsetUser_info();
      } else {
        setUser_info((BBUserBasicInfoV2)value);
      }
      break;

    case USER_LIMIT:
      if (value == null) {
        unsetUser_limit();
      } else {
        setUser_limit((BBUserLimitV2)value);
      }
      break;

    case LEARN_INFO:
      if (value == null) {
        unsetLearn_info();
      } else {
        setLearn_info((BBLearnInfoV2)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case USER_INFO:
      return getUser_info();

    case USER_LIMIT:
      return getUser_limit();

    case LEARN_INFO:
      return getLearn_info();

    }
    // Reached only if the switch matches no case; all three constants are handled above, so a
    // non-null field always returns earlier.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null before the switch, which would otherwise throw NullPointerException on a null
    // enum.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case USER_INFO:
      return isSetUser_info();
    case USER_LIMIT:
      return isSetUser_limit();
    case LEARN_INFO:
      return isSetLearn_info();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBBasicInfoV2)
      return this.equals((BBBasicInfoV2)that);
    return false;
  }

  /**
   * For each field in id order: both unset counts as equal, and exactly one set returns false.
   * Both set delegates to the nested equals. Example: this has user_info, that has null, so the
   * check at 313 returns false.
   */
  public boolean equals(BBBasicInfoV2 that) {
    if (that == null)
      return false;

    // The leading true && has no effect; the value is just isSetUser_info().
    boolean this_present_user_info = true && this.isSetUser_info();
    boolean that_present_user_info = true && that.isSetUser_info();
    if (this_present_user_info || that_present_user_info) {
      if (!(this_present_user_info && that_present_user_info))
        return false;
      if (!this.user_info.equals(that.user_info))
        return false;
    }

    boolean this_present_user_limit = true && this.isSetUser_limit();
    boolean that_present_user_limit = true && that.isSetUser_limit();
    if (this_present_user_limit || that_present_user_limit) {
      if (!(this_present_user_limit && that_present_user_limit))
        return false;
      if (!this.user_limit.equals(that.user_limit))
        return false;
    }

    boolean this_present_learn_info = true && this.isSetLearn_info();
    boolean that_present_learn_info = true && that.isSetLearn_info();
    if (this_present_learn_info || that_present_learn_info) {
      if (!(this_present_learn_info && that_present_learn_info))
        return false;
      if (!this.learn_info.equals(that.learn_info))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns 0 for every instance, which meets the equals contract, since objects that compare
    // equal then always share a hash.
    return 0;
  }

  /**
   * Different classes are ordered by class name. Otherwise fields are compared in id order,
   * presence first and then value, and the first nonzero result is returned.
   */
  public int compareTo(BBBasicInfoV2 other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // An unset field sorts before a set one. Example: this lacks user_info and other has it, so
    // false compareTo true gives -1 and this sorts first.
    lastComparison = Boolean.valueOf(isSetUser_info()).compareTo(other.isSetUser_info());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_info()) {
      // Both sides are set here, because the presence comparison above returned 0.
      lastComparison = TBaseHelper.compareTo(this.user_info, other.user_info);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUser_limit()).compareTo(other.isSetUser_limit());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_limit()) {
      lastComparison = TBaseHelper.compareTo(this.user_limit, other.user_limit);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLearn_info()).compareTo(other.isSetLearn_info());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLearn_info()) {
      lastComparison = TBaseHelper.compareTo(this.learn_info, other.learn_info);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // Picks the scheme for the protocol in use, for example the tuple scheme when iprot is a
    // TTupleProtocol.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Unset fields print as "null"; set ones use the nested struct's own toString.
    StringBuilder sb = new StringBuilder("BBBasicInfoV2(");

    sb.append("user_info:");
    if (this.user_info == null) {
      sb.append("null");
    } else {
      sb.append(this.user_info);
    }
    sb.append(", ");
    sb.append("user_limit:");
    if (this.user_limit == null) {
      sb.append("null");
    } else {
      sb.append(this.user_limit);
    }
    sb.append(", ");
    sb.append("learn_info:");
    if (this.learn_info == null) {
      sb.append("null");
    } else {
      sb.append(this.learn_info);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Null checks run in id order, so when several fields are missing, only the first one (user_info
   * before user_limit before learn_info) is reported.
   */
  public void validate() throws TException {
    // check for required fields
    if (user_info == null) {
      throw new TProtocolException("Required field 'user_info' was not present! Struct: " + toString());
    }
    if (user_limit == null) {
      throw new TProtocolException("Required field 'user_limit' was not present! Struct: " + toString());
    }
    if (learn_info == null) {
      throw new TProtocolException("Required field 'learn_info' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (user_info != null) {
      // Nested structs are validated only after all three required references are confirmed
      // present.
      user_info.validate();
    }
    if (user_limit != null) {
      user_limit.validate();
    }
    if (learn_info != null) {
      learn_info.validate();
    }
  }

  /**
   * Java serialization writes this object as compact-protocol bytes. A TException, including a
   * failed validate for a missing field, is rethrown wrapped in IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Fields are filled entirely by read; a TException from parsing or from the final validate is
   * rethrown wrapped in IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class BBBasicInfoV2StandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBBasicInfoV2StandardScheme getScheme() {
      return new BBBasicInfoV2StandardScheme();
    }
  }

  private static class BBBasicInfoV2StandardScheme extends StandardScheme<BBBasicInfoV2> {

    /**
     * Reads field headers until a stop marker. Each known id with struct type creates a new nested
     * instance and reads it. Known ids with the wrong type, and unknown ids, are skipped, so extra
     * fields in the input do not stop parsing.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBBasicInfoV2 struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type 0 is Thrift's stop marker, which ends the field list.
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // USER_INFO
            if (schemeField.type == 12) {
              struct.user_info = new BBUserBasicInfoV2();
              struct.user_info.read(iprot);
              struct.setUser_infoIsSet(true);
            } else { 
              // A known id with a non-struct type is skipped, leaving that field as it was.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_LIMIT
            if (schemeField.type == 12) {
              struct.user_limit = new BBUserLimitV2();
              struct.user_limit.read(iprot);
              struct.setUser_limitIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // LEARN_INFO
            if (schemeField.type == 12) {
              struct.learn_info = new BBLearnInfoV2();
              struct.learn_info.read(iprot);
              struct.setLearn_infoIsSet(true);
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

      // Runs only after the whole struct has been consumed. Input lacking any of the three fields
      // therefore throws TProtocolException here, with the other fields already assigned.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, BBBasicInfoV2 struct) throws TException {
      // Validating first means an invalid struct throws before anything is written to oprot.
      struct.validate();

      // Fields are written in id order 1, 2, 3, each wrapped in its field header, then the stop
      // marker the reader loops on.
      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.user_info != null) {
        oprot.writeFieldBegin(USER_INFO_FIELD_DESC);
        struct.user_info.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.user_limit != null) {
        oprot.writeFieldBegin(USER_LIMIT_FIELD_DESC);
        struct.user_limit.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.learn_info != null) {
        oprot.writeFieldBegin(LEARN_INFO_FIELD_DESC);
        struct.learn_info.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBBasicInfoV2TupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBBasicInfoV2TupleScheme getScheme() {
      return new BBBasicInfoV2TupleScheme();
    }
  }

  private static class BBBasicInfoV2TupleScheme extends TupleScheme<BBBasicInfoV2> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBBasicInfoV2 struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      struct.user_info.write(oprot);
      struct.user_limit.write(oprot);
      struct.learn_info.write(oprot);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBBasicInfoV2 struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.user_info = new BBUserBasicInfoV2();
      struct.user_info.read(iprot);
      struct.setUser_infoIsSet(true);
      struct.user_limit = new BBUserLimitV2();
      struct.user_limit.read(iprot);
      struct.setUser_limitIsSet(true);
      struct.learn_info = new BBLearnInfoV2();
      struct.learn_info.read(iprot);
      struct.setLearn_infoIsSet(true);
    }
  }

}
