/*
 * Holds one custom statistic record (a type string, a value string and a long time) and moves it
 * through Apache Thrift protocols. read and write pick a scheme from the static schemes map by the
 * protocol's scheme class. The standard scheme writes tagged fields ending in a stop marker, while
 * the tuple scheme writes the three values in a fixed order with no tags. A one-bit isset bitfield
 * records whether the primitive stat_time was assigned, and each string counts as set when it is
 * non-null. Java serialization goes through the same Thrift path using the compact protocol.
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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

@SuppressWarnings({ "cast", "rawtypes", "serial", "unchecked" })
public class BBCustomStatInfo implements Serializable, Cloneable, Comparable<BBCustomStatInfo>, TBase<BBCustomStatInfo, BBCustomStatInfo._Fields> {
  // Struct name passed to writeStructBegin by the standard writer.
  private static final TStruct STRUCT_DESC = new TStruct("BBCustomStatInfo");

  // Each descriptor pairs a wire name with its Thrift type code and field id. The ids 1 to 3 must
  // match findByThriftId and the cases in the standard reader, or fields are skipped on read.
  private static final TField STAT_TYPE_FIELD_DESC = new TField("stat_type", (byte)11, (short)1);
  private static final TField STAT_VALUE_FIELD_DESC = new TField("stat_value", (byte)11, (short)2);
  private static final TField STAT_TIME_FIELD_DESC = new TField("stat_time", (byte)10, (short)3);

  // Maps a protocol's scheme class to the factory for the matching reader and writer. It is filled
  // once in the static block below and then only looked up by read and write.
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBCustomStatInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBCustomStatInfoTupleSchemeFactory());
  }

  // A null string means unset, so neither string field has an isset bit.
  public String stat_type; // required
  public String stat_value; // required
  // A primitive can't be null, so bit 0 of __isset_bitfield records whether it was assigned; a
  // value of 0 alone doesn't mean unset.
  public long stat_time; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    STAT_TYPE((short)1, "stat_type"),
    STAT_VALUE((short)2, "stat_value"),
    STAT_TIME((short)3, "stat_time");

    /**
     * Filled from every constant in the static block, so findByName resolves a wire name such as
     * "stat_time" to STAT_TIME.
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
      // Ids outside 1 to 3 give null. The standard reader skips unknown ids in its own switch and
      // doesn't call this.
      switch(fieldId) {
        case 1: // STAT_TYPE
          return STAT_TYPE;
        case 2: // STAT_VALUE
          return STAT_VALUE;
        case 3: // STAT_TIME
          return STAT_TIME;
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
  private static final int __STAT_TIME_ISSET_ID = 0;
  // Only bit 0 (__STAT_TIME_ISSET_ID) is used. The byte starts at 0, so a new instance reports
  // stat_time as unset.
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in _Fields declaration order. Requirement code 1 marks all three
    // fields required, and the value types 11 and 10 are Thrift string and i64.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.STAT_TYPE, new FieldMetaData("stat_type", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.STAT_VALUE, new FieldMetaData("stat_value", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.STAT_TIME, new FieldMetaData("stat_time", (byte)1, 
        new FieldValueMetaData((byte)10)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map globally under this class, so Thrift's metadata lookup by class can find
    // it.
    FieldMetaData.addStructMetaDataMap(BBCustomStatInfo.class, metaDataMap);
  }

  // Leaves both strings null and stat_time at 0 with its bit clear, so validate fails until the
  // strings are given values.
  public BBCustomStatInfo() {
  }

  public BBCustomStatInfo(
    String stat_type,
    String stat_value,
    long stat_time)
  {
    this();
    this.stat_type = stat_type;
    this.stat_value = stat_value;
    this.stat_time = stat_time;
    // Assigning the field directly doesn't touch the bitfield, so the bit is set here to mark
    // stat_time as given.
    setStat_timeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBCustomStatInfo(BBCustomStatInfo other) {
    // The bitfield is copied first so stat_time's set state carries over, since its value is
    // copied unconditionally below. Strings are immutable, so sharing the references is enough for
    // a copy.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetStat_type()) {
      this.stat_type = other.stat_type;
    }
    if (other.isSetStat_value()) {
      this.stat_value = other.stat_value;
    }
    this.stat_time = other.stat_time;
  }

  public BBCustomStatInfo deepCopy() {
    return new BBCustomStatInfo(this);
  }

  @Override
  public void clear() {
    this.stat_type = null;
    this.stat_value = null;
    setStat_timeIsSet(false);
    this.stat_time = 0;
  }

  public String getStat_type() {
    return this.stat_type;
  }

  public BBCustomStatInfo setStat_type(String stat_type) {
    this.stat_type = stat_type;
    return this;
  }

  public void unsetStat_type() {
    this.stat_type = null;
  }

  /** Returns true if field stat_type is set (has been assigned a value) and false otherwise */
  public boolean isSetStat_type() {
    return this.stat_type != null;
  }

  // Passing true does nothing, because a string's set state is only whether it is non-null. Only
  // false has an effect, nulling the field.
  public void setStat_typeIsSet(boolean value) {
    if (!value) {
      this.stat_type = null;
    }
  }

  public String getStat_value() {
    return this.stat_value;
  }

  public BBCustomStatInfo setStat_value(String stat_value) {
    this.stat_value = stat_value;
    return this;
  }

  public void unsetStat_value() {
    this.stat_value = null;
  }

  /** Returns true if field stat_value is set (has been assigned a value) and false otherwise */
  public boolean isSetStat_value() {
    return this.stat_value != null;
  }

  public void setStat_valueIsSet(boolean value) {
    if (!value) {
      this.stat_value = null;
    }
  }

  public long getStat_time() {
    return this.stat_time;
  }

  // Unlike writing the public field directly, this also sets the isset bit. It returns this so
  // calls can be chained.
  public BBCustomStatInfo setStat_time(long stat_time) {
    this.stat_time = stat_time;
    setStat_timeIsSet(true);
    return this;
  }

  public void unsetStat_time() {
    // Clears only the bit and keeps the stored value, so getStat_time still returns the old
    // number.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __STAT_TIME_ISSET_ID);
  }

  /** Returns true if field stat_time is set (has been assigned a value) and false otherwise */
  public boolean isSetStat_time() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __STAT_TIME_ISSET_ID);
  }

  public void setStat_timeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __STAT_TIME_ISSET_ID, value);
  }

  // A null value unsets the field. Otherwise the value must be a String for the first two fields
  // and a Long for stat_time, or the cast throws ClassCastException.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STAT_TYPE:
      if (value == null) {
        unsetStat_type();
      } else {
        setStat_type((String)value);
      }
      break;

    case STAT_VALUE:
      if (value == null) {
        unsetStat_value();
      } else {
        setStat_value((String)value);
      }
      break;

    case STAT_TIME:
      if (value == null) {
        unsetStat_time();
      } else {
        setStat_time((Long)value);
      }
      break;

    }
  }

  // stat_time comes back boxed as a Long even when its bit is clear, holding 0 or the last stored
  // value.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STAT_TYPE:
      return getStat_type();

    case STAT_VALUE:
      return getStat_value();

    case STAT_TIME:
      return getStat_time();

    }
    // Reached only by a _Fields constant with no case above. A null field makes the switch itself
    // throw NullPointerException first.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Checked explicitly so that null gets IllegalArgumentException rather than the
    // NullPointerException the switch would throw.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STAT_TYPE:
      return isSetStat_type();
    case STAT_VALUE:
      return isSetStat_value();
    case STAT_TIME:
      return isSetStat_time();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBCustomStatInfo)
      return this.equals((BBCustomStatInfo)that);
    return false;
  }

  public boolean equals(BBCustomStatInfo that) {
    if (that == null)
      return false;

    // For each string, two unset fields count as equal, one set and one unset differ, and two set
    // fields compare with String.equals.
    boolean this_present_stat_type = true && this.isSetStat_type();
    boolean that_present_stat_type = true && that.isSetStat_type();
    if (this_present_stat_type || that_present_stat_type) {
      if (!(this_present_stat_type && that_present_stat_type))
        return false;
      if (!this.stat_type.equals(that.stat_type))
        return false;
    }

    boolean this_present_stat_value = true && this.isSetStat_value();
    boolean that_present_stat_value = true && that.isSetStat_value();
    if (this_present_stat_value || that_present_stat_value) {
      if (!(this_present_stat_value && that_present_stat_value))
        return false;
      if (!this.stat_value.equals(that.stat_value))
        return false;
    }

    // Compared by value alone, ignoring the isset bits. For example, an unset time of 0 equals a
    // set time of 0.
    if (this.stat_time != that.stat_time)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(BBCustomStatInfo other) {
    // Instances of different classes, such as a subclass, are ordered by class name before any
    // field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, unset sorts before set (false < true), then the values are
    // compared, and the first difference decides. For example, an unset stat_type against "a"
    // gives a negative result.
    lastComparison = Boolean.valueOf(isSetStat_type()).compareTo(other.isSetStat_type());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStat_type()) {
      lastComparison = TBaseHelper.compareTo(this.stat_type, other.stat_type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStat_value()).compareTo(other.isSetStat_value());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStat_value()) {
      lastComparison = TBaseHelper.compareTo(this.stat_value, other.stat_value);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStat_time()).compareTo(other.isSetStat_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // The time values are compared only when both bits are set. Two unset times count as equal
    // whatever numbers they hold, which differs from equals.
    if (isSetStat_time()) {
      lastComparison = TBaseHelper.compareTo(this.stat_time, other.stat_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Returns null for unknown ids, like findByThriftId.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // The scheme is looked up by the key iprot.getScheme() returns. If that key is not in schemes, get
    // returns null and this call throws NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    // For the standard scheme, the writer calls validate first, so a null string fails with
    // TProtocolException before any field is written.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Output looks like BBCustomStatInfo(stat_type:a, stat_value:b, stat_time:5). The time is
    // printed whether or not its bit is set.
    StringBuilder sb = new StringBuilder("BBCustomStatInfo(");

    sb.append("stat_type:");
    if (this.stat_type == null) {
      sb.append("null");
    } else {
      sb.append(this.stat_type);
    }
    sb.append(", ");
    sb.append("stat_value:");
    if (this.stat_value == null) {
      sb.append("null");
    } else {
      sb.append(this.stat_value);
    }
    sb.append(", ");
    sb.append("stat_time:");
    sb.append(this.stat_time);
    sb.append(")");
    return sb.toString();
  }

  // Only the strings are checked here. stat_time always holds some number, so its presence is
  // checked through the isset bit after the standard read.
  public void validate() throws TException {
    // check for required fields
    if (stat_type == null) {
      throw new TProtocolException("Required field 'stat_type' was not present! Struct: " + toString());
    }
    if (stat_value == null) {
      throw new TProtocolException("Required field 'stat_value' was not present! Struct: " + toString());
    }
  }

  // Writes the struct in Thrift compact form over the object stream. TException is wrapped in
  // IOException to fit Java serialization's signature.
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the isset bits are reset here.
      __isset_bitfield = 0;
      // TCompactProtocol reports the standard scheme, so the standard reader's required-field
      // checks decide whether deserialization succeeds.
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  // Builds a new scheme object on every call.
  private static class BBCustomStatInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBCustomStatInfoStandardScheme getScheme() {
      return new BBCustomStatInfoStandardScheme();
    }
  }

  private static class BBCustomStatInfoStandardScheme extends StandardScheme<BBCustomStatInfo> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, BBCustomStatInfo struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads fields in any order until one of type 0 (STOP). A known id is read only when its
      // wire type matches, and anything else is skipped with TProtocolUtil.skip so parsing
      // continues. If an id repeats, the later value overwrites the earlier one.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { // STOP
          break;
        }
        switch (schemeField.id) {
          case 1: // STAT_TYPE
            if (schemeField.type == 11) { // STRING
              struct.stat_type = iprot.readString();
              struct.setStat_typeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // STAT_VALUE
            if (schemeField.type == 11) { // STRING
              struct.stat_value = iprot.readString();
              struct.setStat_valueIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // STAT_TIME
            if (schemeField.type == 10) { // I64
              struct.stat_time = iprot.readI64();
              struct.setStat_timeIsSet(true);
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

      // Checked after the loop because stat_time may arrive anywhere before STOP, or not at all.
      if (!struct.isSetStat_time()) {
        throw new TProtocolException("Required field 'stat_time' was not found in serialized data! Struct: " + struct.toString());
      }

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, BBCustomStatInfo struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // validate has already rejected null strings, so these checks pass whenever this point is
      // reached. stat_time is written even if its bit is clear.
      if (struct.stat_type != null) {
        oprot.writeFieldBegin(STAT_TYPE_FIELD_DESC);
        oprot.writeString(struct.stat_type);
        oprot.writeFieldEnd();
      }
      if (struct.stat_value != null) {
        oprot.writeFieldBegin(STAT_VALUE_FIELD_DESC);
        oprot.writeString(struct.stat_value);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(STAT_TIME_FIELD_DESC);
      oprot.writeI64(struct.stat_time);
      oprot.writeFieldEnd();
      // The stop marker ends the struct, and the reader loop depends on it to terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBCustomStatInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBCustomStatInfoTupleScheme getScheme() {
      return new BBCustomStatInfoTupleScheme();
    }
  }

  // Carries no field ids or stop marker, so writer and reader must agree on the order: type,
  // value, time.
  private static class BBCustomStatInfoTupleScheme extends TupleScheme<BBCustomStatInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBCustomStatInfo struct) throws TException {
      // The cast throws ClassCastException for any protocol that isn't a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeString(struct.stat_type);
      oprot.writeString(struct.stat_value);
      oprot.writeI64(struct.stat_time);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBCustomStatInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // All three fields are read and marked set with no call to validate, unlike the standard
      // reader.
      struct.stat_type = iprot.readString();
      struct.setStat_typeIsSet(true);
      struct.stat_value = iprot.readString();
      struct.setStat_valueIsSet(true);
      struct.stat_time = iprot.readI64();
      struct.setStat_timeIsSet(true);
    }
  }

}
