/*
 * Holds four optional study settings (two flags, a word count and a free-form string) as an Apache
 * Thrift struct that can be read from and written to a Thrift protocol. Presence of the three
 * primitive fields is tracked in a one-byte bitfield, while the string counts as present only when
 * it is non-null. equals, compareTo, toString and both wire encodings consult these presence
 * checks rather than the raw values. read and write pick a scheme by the protocol's scheme class:
 * either a tagged field-by-field encoding or a compact tuple encoding led by a presence bit set.
 * Java serialization is routed through the compact protocol, so the same presence rules apply
 * there too.
 */
package com.cyvofen.online.bs_studys;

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
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class BBUserStudyConfig implements Serializable, Cloneable, Comparable<BBUserStudyConfig>, TBase<BBUserStudyConfig, BBUserStudyConfig._Fields> {
  /**
   * Struct name handed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBUserStudyConfig");

  /**
   * Each descriptor pairs a Thrift type code (2 is bool, 8 is i32, 11 is string) with the wire id;
   * the ids 1 to 4 must agree with the _Fields ids and with the cases in the standard scheme's
   * read switch.
   */
  private static final TField IS_FAST_MODE_FIELD_DESC = new TField("is_fast_mode", (byte)2, (short)1);
  private static final TField FAST_MODE_WORDS_COUNT_FIELD_DESC = new TField("fast_mode_words_count", (byte)8, (short)2);
  private static final TField IS_PI_MODE_FIELD_DESC = new TField("is_pi_mode", (byte)2, (short)3);
  private static final TField EXTRA_CONFIG_FIELD_DESC = new TField("extra_config", (byte)11, (short)4);

  /**
   * Keyed by scheme class; read and write look up iprot.getScheme() here, and only the standard
   * and tuple schemes are registered.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBUserStudyConfigStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBUserStudyConfigTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly, but doing so leaves the presence bit untouched, so a
   * value written here without the matching setXxxIsSet(true) is treated as absent by write,
   * equals and toString.
   */
  public boolean is_fast_mode;
  public int fast_mode_words_count;
  public boolean is_pi_mode;
  public String extra_config;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The short passed to each constant is the wire id, and the string is the wire name looked up
     * by findByName.
     */
    IS_FAST_MODE((short)1, "is_fast_mode"),
    FAST_MODE_WORDS_COUNT((short)2, "fast_mode_words_count"),
    IS_PI_MODE((short)3, "is_pi_mode"),
    EXTRA_CONFIG((short)4, "extra_config");

    /**
     * Filled once in the static block below from every constant, so each wire name maps to exactly
     * one constant.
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
      // Ids 1 to 4 map to the four fields, and any other id yields null; fieldForId delegates
      // here.
      switch(fieldId) {
        case 1: // IS_FAST_MODE
          return IS_FAST_MODE;
        case 2: // FAST_MODE_WORDS_COUNT
          return FAST_MODE_WORDS_COUNT;
        case 3: // IS_PI_MODE
          return IS_PI_MODE;
        case 4: // EXTRA_CONFIG
          return EXTRA_CONFIG;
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
      // Exact, case-sensitive match on the wire name, for example "is_pi_mode"; an unknown name
      // returns null.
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
  private static final int __IS_FAST_MODE_ISSET_ID = 0;
  private static final int __FAST_MODE_WORDS_COUNT_ISSET_ID = 1;
  private static final int __IS_PI_MODE_ISSET_ID = 2;
  /**
   * Bits 0 to 2 record whether is_fast_mode, fast_mode_words_count and is_pi_mode are present, and
   * extra_config has no bit. For example, after setIs_fast_mode and setIs_pi_mode the byte is
   * binary 101, that is 5.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.IS_FAST_MODE,_Fields.FAST_MODE_WORDS_COUNT,_Fields.IS_PI_MODE,_Fields.EXTRA_CONFIG};
  /**
   * Requirement code 2 marks every field as optional, and each value type repeats the wire type
   * code of its descriptor.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.IS_FAST_MODE, new FieldMetaData("is_fast_mode", (byte)2, 
        new FieldValueMetaData((byte)2)));
    tmpMap.put(_Fields.FAST_MODE_WORDS_COUNT, new FieldMetaData("fast_mode_words_count", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.IS_PI_MODE, new FieldMetaData("is_pi_mode", (byte)2, 
        new FieldValueMetaData((byte)2)));
    tmpMap.put(_Fields.EXTRA_CONFIG, new FieldMetaData("extra_config", (byte)2, 
        new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map against this class so reflective Thrift tooling can find the per-field
    // metadata.
    FieldMetaData.addStructMetaDataMap(BBUserStudyConfig.class, metaDataMap);
  }

  public BBUserStudyConfig() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBUserStudyConfig(BBUserStudyConfig other) {
    // Copying the bitfield first keeps presence identical to the source; sharing the String
    // reference is enough because Java strings are immutable.
    __isset_bitfield = other.__isset_bitfield;
    this.is_fast_mode = other.is_fast_mode;
    this.fast_mode_words_count = other.fast_mode_words_count;
    this.is_pi_mode = other.is_pi_mode;
    if (other.isSetExtra_config()) {
      this.extra_config = other.extra_config;
    }
  }

  public BBUserStudyConfig deepCopy() {
    return new BBUserStudyConfig(this);
  }

  @Override
  public void clear() {
    // Each primitive goes back to its Java default and its presence bit is cleared; nulling
    // extra_config is what clears that field's presence.
    setIs_fast_modeIsSet(false);
    this.is_fast_mode = false;
    setFast_mode_words_countIsSet(false);
    this.fast_mode_words_count = 0;
    setIs_pi_modeIsSet(false);
    this.is_pi_mode = false;
    this.extra_config = null;
  }

  public boolean isIs_fast_mode() {
    return this.is_fast_mode;
  }

  /**
   * Assigns the value and marks it present; returning this lets calls chain, as in new
   * BBUserStudyConfig().setIs_fast_mode(true).setFast_mode_words_count(20).
   */
  public BBUserStudyConfig setIs_fast_mode(boolean is_fast_mode) {
    this.is_fast_mode = is_fast_mode;
    setIs_fast_modeIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the old value stays in the field, and isIs_fast_mode still
   * returns it.
   */
  public void unsetIs_fast_mode() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __IS_FAST_MODE_ISSET_ID);
  }

  /** Returns true if field is_fast_mode is set (has been assigned a value) and false otherwise */
  public boolean isSetIs_fast_mode() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __IS_FAST_MODE_ISSET_ID);
  }

  public void setIs_fast_modeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __IS_FAST_MODE_ISSET_ID, value);
  }

  public int getFast_mode_words_count() {
    return this.fast_mode_words_count;
  }

  public BBUserStudyConfig setFast_mode_words_count(int fast_mode_words_count) {
    this.fast_mode_words_count = fast_mode_words_count;
    setFast_mode_words_countIsSet(true);
    return this;
  }

  public void unsetFast_mode_words_count() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __FAST_MODE_WORDS_COUNT_ISSET_ID);
  }

  /** Returns true if field fast_mode_words_count is set (has been assigned a value) and false otherwise */
  public boolean isSetFast_mode_words_count() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __FAST_MODE_WORDS_COUNT_ISSET_ID);
  }

  public void setFast_mode_words_countIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __FAST_MODE_WORDS_COUNT_ISSET_ID, value);
  }

  public boolean isIs_pi_mode() {
    return this.is_pi_mode;
  }

  public BBUserStudyConfig setIs_pi_mode(boolean is_pi_mode) {
    this.is_pi_mode = is_pi_mode;
    setIs_pi_modeIsSet(true);
    return this;
  }

  public void unsetIs_pi_mode() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __IS_PI_MODE_ISSET_ID);
  }

  /** Returns true if field is_pi_mode is set (has been assigned a value) and false otherwise */
  public boolean isSetIs_pi_mode() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __IS_PI_MODE_ISSET_ID);
  }

  public void setIs_pi_modeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __IS_PI_MODE_ISSET_ID, value);
  }

  public String getExtra_config() {
    return this.extra_config;
  }

  /**
   * Passing null here makes the field absent, since presence is defined by non-null.
   */
  public BBUserStudyConfig setExtra_config(String extra_config) {
    this.extra_config = extra_config;
    return this;
  }

  public void unsetExtra_config() {
    this.extra_config = null;
  }

  /** Returns true if field extra_config is set (has been assigned a value) and false otherwise */
  public boolean isSetExtra_config() {
    return this.extra_config != null;
  }

  /**
   * Passing true has no effect; only assigning a non-null string makes this field present.
   */
  public void setExtra_configIsSet(boolean value) {
    if (!value) {
      this.extra_config = null;
    }
  }

  /**
   * A null value unsets the field, and a non-null one is cast and unboxed, so a value of the wrong
   * wrapper type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case IS_FAST_MODE:
      if (value == null) {
        unsetIs_fast_mode();
      } else {
        setIs_fast_mode((Boolean)value);
      }
      break;

    case FAST_MODE_WORDS_COUNT:
      if (value == null) {
        unsetFast_mode_words_count();
      } else {
        setFast_mode_words_count((Integer)value);
      }
      break;

    case IS_PI_MODE:
      if (value == null) {
        unsetIs_pi_mode();
      } else {
        setIs_pi_mode((Boolean)value);
      }
      break;

    case EXTRA_CONFIG:
      if (value == null) {
        unsetExtra_config();
      } else {
        setExtra_config((String)value);
      }
      break;

    }
  }

  /**
   * Primitives are boxed and returned even when unset, so a cleared count reads back as Integer 0.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case IS_FAST_MODE:
      return Boolean.valueOf(isIs_fast_mode());

    case FAST_MODE_WORDS_COUNT:
      return Integer.valueOf(getFast_mode_words_count());

    case IS_PI_MODE:
      return Boolean.valueOf(isIs_pi_mode());

    case EXTRA_CONFIG:
      return getExtra_config();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case IS_FAST_MODE:
      return isSetIs_fast_mode();
    case FAST_MODE_WORDS_COUNT:
      return isSetFast_mode_words_count();
    case IS_PI_MODE:
      return isSetIs_pi_mode();
    case EXTRA_CONFIG:
      return isSetExtra_config();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBUserStudyConfig)
      return this.equals((BBUserStudyConfig)that);
    return false;
  }

  /**
   * For each field in id order: both absent counts as equal, exactly one present means unequal,
   * and both present compares values. Stale values behind cleared presence bits are ignored.
   */
  public boolean equals(BBUserStudyConfig that) {
    if (that == null)
      return false;

    boolean this_present_is_fast_mode = true && this.isSetIs_fast_mode();
    boolean that_present_is_fast_mode = true && that.isSetIs_fast_mode();
    if (this_present_is_fast_mode || that_present_is_fast_mode) {
      if (!(this_present_is_fast_mode && that_present_is_fast_mode))
        return false;
      if (this.is_fast_mode != that.is_fast_mode)
        return false;
    }

    boolean this_present_fast_mode_words_count = true && this.isSetFast_mode_words_count();
    boolean that_present_fast_mode_words_count = true && that.isSetFast_mode_words_count();
    if (this_present_fast_mode_words_count || that_present_fast_mode_words_count) {
      if (!(this_present_fast_mode_words_count && that_present_fast_mode_words_count))
        return false;
      if (this.fast_mode_words_count != that.fast_mode_words_count)
        return false;
    }

    boolean this_present_is_pi_mode = true && this.isSetIs_pi_mode();
    boolean that_present_is_pi_mode = true && that.isSetIs_pi_mode();
    if (this_present_is_pi_mode || that_present_is_pi_mode) {
      if (!(this_present_is_pi_mode && that_present_is_pi_mode))
        return false;
      if (this.is_pi_mode != that.is_pi_mode)
        return false;
    }

    boolean this_present_extra_config = true && this.isSetExtra_config();
    boolean that_present_extra_config = true && that.isSetExtra_config();
    if (this_present_extra_config || that_present_extra_config) {
      if (!(this_present_extra_config && that_present_extra_config))
        return false;
      if (!this.extra_config.equals(that.extra_config))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashCode consistent with equals whatever the field
    // values are.
    return 0;
  }

  /**
   * Orders field by field in id order. For each field, presence is compared first, with absent
   * before present because Boolean false sorts below true, and then the values are compared when
   * both are present. For example, a config without a word count sorts before one whose count is
   * 0.
   */
  public int compareTo(BBUserStudyConfig other) {
    // Instances of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetIs_fast_mode()).compareTo(other.isSetIs_fast_mode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIs_fast_mode()) {
      lastComparison = TBaseHelper.compareTo(this.is_fast_mode, other.is_fast_mode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFast_mode_words_count()).compareTo(other.isSetFast_mode_words_count());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFast_mode_words_count()) {
      lastComparison = TBaseHelper.compareTo(this.fast_mode_words_count, other.fast_mode_words_count);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIs_pi_mode()).compareTo(other.isSetIs_pi_mode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIs_pi_mode()) {
      lastComparison = TBaseHelper.compareTo(this.is_pi_mode, other.is_pi_mode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtra_config()).compareTo(other.isSetExtra_config());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtra_config()) {
      lastComparison = TBaseHelper.compareTo(this.extra_config, other.extra_config);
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
    // The protocol reports its scheme class, and the matching factory supplies a fresh scheme that
    // fills this instance.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only present fields are listed, comma-separated, for example
    // "BBUserStudyConfig(fast_mode_words_count:20, is_pi_mode:true)".
    StringBuilder sb = new StringBuilder("BBUserStudyConfig(");
    boolean first = true;

    if (isSetIs_fast_mode()) {
      sb.append("is_fast_mode:");
      sb.append(this.is_fast_mode);
      first = false;
    }
    if (isSetFast_mode_words_count()) {
      if (!first) sb.append(", ");
      sb.append("fast_mode_words_count:");
      sb.append(this.fast_mode_words_count);
      first = false;
    }
    if (isSetIs_pi_mode()) {
      if (!first) sb.append(", ");
      sb.append("is_pi_mode:");
      sb.append(this.is_pi_mode);
      first = false;
    }
    if (isSetExtra_config()) {
      if (!first) sb.append(", ");
      sb.append("extra_config:");
      if (this.extra_config == null) {
        sb.append("null");
      } else {
        sb.append(this.extra_config);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so there is nothing to check; it still runs before every standard write
   * and after every standard read.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes compact-protocol bytes through the Thrift write path instead of the
   * default field-by-field form.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Clears the presence bits before reading, so only fields found in the stream end up marked
      // present.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class BBUserStudyConfigStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBUserStudyConfigStandardScheme getScheme() {
      return new BBUserStudyConfigStandardScheme();
    }
  }

  private static class BBUserStudyConfigStandardScheme extends StandardScheme<BBUserStudyConfig> {

    /**
     * Reads field headers until the stop marker, dispatching on the field id. A known id whose
     * type code does not match, or an unknown id, is skipped, which leaves that field absent and
     * lets data carrying extra fields still be read.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBUserStudyConfig struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // IS_FAST_MODE
            // Type code 2 is bool; anything else under id 1 is skipped, not coerced.
            if (schemeField.type == 2) {
              struct.is_fast_mode = iprot.readBool();
              struct.setIs_fast_modeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // FAST_MODE_WORDS_COUNT
            if (schemeField.type == 8) {
              struct.fast_mode_words_count = iprot.readI32();
              struct.setFast_mode_words_countIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // IS_PI_MODE
            if (schemeField.type == 2) {
              struct.is_pi_mode = iprot.readBool();
              struct.setIs_pi_modeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // EXTRA_CONFIG
            if (schemeField.type == 11) {
              struct.extra_config = iprot.readString();
              // This call changes nothing; the non-null string just assigned is what makes the
              // field present.
              struct.setExtra_configIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Every field, whether read or skipped, is closed before the next header is read, which
        // keeps the protocol's position consistent.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    /**
     * Only present fields are written, each with its descriptor header, so an all-absent struct
     * becomes just the stop marker.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, BBUserStudyConfig struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetIs_fast_mode()) {
        oprot.writeFieldBegin(IS_FAST_MODE_FIELD_DESC);
        oprot.writeBool(struct.is_fast_mode);
        oprot.writeFieldEnd();
      }
      if (struct.isSetFast_mode_words_count()) {
        oprot.writeFieldBegin(FAST_MODE_WORDS_COUNT_FIELD_DESC);
        oprot.writeI32(struct.fast_mode_words_count);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIs_pi_mode()) {
        oprot.writeFieldBegin(IS_PI_MODE_FIELD_DESC);
        oprot.writeBool(struct.is_pi_mode);
        oprot.writeFieldEnd();
      }
      if (struct.extra_config != null) {
        if (struct.isSetExtra_config()) {
          oprot.writeFieldBegin(EXTRA_CONFIG_FIELD_DESC);
          oprot.writeString(struct.extra_config);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker is the type 0 header that ends the read loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBUserStudyConfigTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBUserStudyConfigTupleScheme getScheme() {
      return new BBUserStudyConfigTupleScheme();
    }
  }

  private static class BBUserStudyConfigTupleScheme extends TupleScheme<BBUserStudyConfig> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBUserStudyConfig struct) throws TException {
      // The tuple form has no field headers: a presence mask comes first, then the present values
      // in id order. For example, a count of 20 plus an extra_config set bits 1 and 3 (binary
      // 1010), followed by the i32 20 and then the string.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetIs_fast_mode()) {
        optionals.set(0);
      }
      if (struct.isSetFast_mode_words_count()) {
        optionals.set(1);
      }
      if (struct.isSetIs_pi_mode()) {
        optionals.set(2);
      }
      if (struct.isSetExtra_config()) {
        optionals.set(3);
      }
      // The width of 4 must match the width the reader passes to readBitSet.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetIs_fast_mode()) {
        oprot.writeBool(struct.is_fast_mode);
      }
      if (struct.isSetFast_mode_words_count()) {
        oprot.writeI32(struct.fast_mode_words_count);
      }
      if (struct.isSetIs_pi_mode()) {
        oprot.writeBool(struct.is_pi_mode);
      }
      if (struct.isSetExtra_config()) {
        oprot.writeString(struct.extra_config);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBUserStudyConfig struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Carries no type codes or ids, so both sides must agree exactly on the field order and
      // types; the mask alone decides which values follow.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.is_fast_mode = iprot.readBool();
        struct.setIs_fast_modeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.fast_mode_words_count = iprot.readI32();
        struct.setFast_mode_words_countIsSet(true);
      }
      if (incoming.get(2)) {
        struct.is_pi_mode = iprot.readBool();
        struct.setIs_pi_modeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.extra_config = iprot.readString();
        struct.setExtra_configIsSet(true);
      }
    }
  }

}
