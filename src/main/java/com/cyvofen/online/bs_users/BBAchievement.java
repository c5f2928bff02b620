/*
 * Holds three required 32-bit counters and moves them over the wire with Apache Thrift. read and
 * write look up the protocol's scheme class in the static schemes map and hand off to either the
 * standard scheme (tagged fields ended by a stop marker) or the tuple scheme (bare values in fixed
 * order). A one-byte bitfield records which counters have been assigned: constructors with values,
 * setters and both readers set its bits, while clear() and the unset methods clear them. Java
 * serialization goes through the same Thrift path using the compact protocol.
 */
package com.cyvofen.online.bs_users;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public class BBAchievement implements org.apache.thrift.TBase<BBAchievement, BBAchievement._Fields>, java.io.Serializable, Cloneable, Comparable<BBAchievement> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's writer.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("BBAchievement");

  // field type 8 is i32
  private static final org.apache.thrift.protocol.TField BOOK_DONE_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("book_done_count", (byte) 8, (short)1);
  /**
   * The ids 1 to 3 in these descriptors must agree with the _Fields ids, the case labels in the
   * standard reader and metaDataMap; the standard writer emits the descriptors in id order.
   */
  private static final org.apache.thrift.protocol.TField WORD_DONE_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("word_done_count", (byte) 8, (short)2);
  private static final org.apache.thrift.protocol.TField DAY_DONE_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("day_done_count", (byte) 8, (short)3);

  /**
   * Keyed by the IScheme class that a protocol reports from getScheme(); read and write select
   * their factory here, and only the two entries below are registered.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBAchievementStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBAchievementTupleSchemeFactory());
  }

  /**
   * These fields are public, so assigning them directly changes the value without touching
   * __isset_bitfield; isSet and compareTo then still see the earlier assigned state.
   */
  public int book_done_count; // required
  public int word_done_count; // required
  public int day_done_count; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    BOOK_DONE_COUNT((short)1, "book_done_count"),
    WORD_DONE_COUNT((short)2, "word_done_count"),
    DAY_DONE_COUNT((short)3, "day_done_count");

    /**
     * Filled once from every constant in the static block below, so findByName is a single map
     * lookup and an unknown name yields null.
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
      // Maps a wire field id to its constant; any id other than 1, 2 or 3 gives null, which
      // fieldForId passes on unchanged.
      switch(fieldId) {
        case 1: // BOOK_DONE_COUNT
          return BOOK_DONE_COUNT;
        case 2: // WORD_DONE_COUNT
          return WORD_DONE_COUNT;
        case 3: // DAY_DONE_COUNT
          return DAY_DONE_COUNT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but an unknown id such as 7 raises IllegalArgumentException
      // instead of returning null.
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
  private static final int __BOOK_DONE_COUNT_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield: book_done_count is bit 0 (value 1), word_done_count bit
   * 1 (value 2), day_done_count bit 2 (value 4). For example, after only setWord_done_count(5) on
   * a fresh instance the byte is 2.
   */
  private static final int __WORD_DONE_COUNT_ISSET_ID = 1;
  private static final int __DAY_DONE_COUNT_ISSET_ID = 2;
  /**
   * Zero means no counter has been assigned; the no-argument constructor leaves it at zero even
   * though all three ints also start at 0.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // requirement 1 is required, value type 8 is i32
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.BOOK_DONE_COUNT, new FieldMetaData("book_done_count", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.WORD_DONE_COUNT, new FieldMetaData("word_done_count", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.DAY_DONE_COUNT, new FieldMetaData("day_done_count", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the field metadata under this class so Thrift utilities can look it up by struct
    // type.
    FieldMetaData.addStructMetaDataMap(BBAchievement.class, metaDataMap);
  }

  /**
   * Leaves all three counters at 0 and unset; the standard writer still emits them because it does
   * not consult the isset bits.
   */
  public BBAchievement() {
  }

  public BBAchievement(
    int book_done_count,
    int word_done_count,
    int day_done_count)
  {
    // Runs the no-argument constructor first; each value is then stored and its isset bit raised,
    // so a struct built here passes the standard reader's required-field checks after a round
    // trip.
    this();
    this.book_done_count = book_done_count;
    setBook_done_countIsSet(true);
    this.word_done_count = word_done_count;
    setWord_done_countIsSet(true);
    this.day_done_count = day_done_count;
    setDay_done_countIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBAchievement(BBAchievement other) {
    // Copying the bitfield keeps unset counters unset in the copy; all state is primitive, so the
    // copy shares nothing with other.
    __isset_bitfield = other.__isset_bitfield;
    this.book_done_count = other.book_done_count;
    this.word_done_count = other.word_done_count;
    this.day_done_count = other.day_done_count;
  }

  public BBAchievement deepCopy() {
    return new BBAchievement(this);
  }

  @Override
  public void clear() {
    // Clears each bit and zeroes each value, so afterwards every isSet method returns false and
    // the getters return 0.
    setBook_done_countIsSet(false);
    this.book_done_count = 0;
    setWord_done_countIsSet(false);
    this.word_done_count = 0;
    setDay_done_countIsSet(false);
    this.day_done_count = 0;
  }

  public int getBook_done_count() {
    return this.book_done_count;
  }

  /**
   * Returns this so calls can be chained, e.g. new
   * BBAchievement().setBook_done_count(1).setDay_done_count(2).
   */
  public BBAchievement setBook_done_count(int book_done_count) {
    this.book_done_count = book_done_count;
    setBook_done_countIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; the stored number stays and getBook_done_count still returns it.
   */
  public void unsetBook_done_count() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __BOOK_DONE_COUNT_ISSET_ID);
  }

  /** Returns true if field book_done_count is set (has been assigned a value) and false otherwise */
  public boolean isSetBook_done_count() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __BOOK_DONE_COUNT_ISSET_ID);
  }

  /**
   * Passing false clears the bit, the same effect as unsetBook_done_count.
   */
  public void setBook_done_countIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __BOOK_DONE_COUNT_ISSET_ID, value);
  }

  public int getWord_done_count() {
    return this.word_done_count;
  }

  public BBAchievement setWord_done_count(int word_done_count) {
    this.word_done_count = word_done_count;
    setWord_done_countIsSet(true);
    return this;
  }

  public void unsetWord_done_count() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __WORD_DONE_COUNT_ISSET_ID);
  }

  /** Returns true if field word_done_count is set (has been assigned a value) and false otherwise */
  public boolean isSetWord_done_count() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __WORD_DONE_COUNT_ISSET_ID);
  }

  public void setWord_done_countIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __WORD_DONE_COUNT_ISSET_ID, value);
  }

  public int getDay_done_count() {
    return this.day_done_count;
  }

  public BBAchievement setDay_done_count(int day_done_count) {
    this.day_done_count = day_done_count;
    setDay_done_countIsSet(true);
    return this;
  }

  public void unsetDay_done_count() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __DAY_DONE_COUNT_ISSET_ID);
  }

  /** Returns true if field day_done_count is set (has been assigned a value) and false otherwise */
  public boolean isSetDay_done_count() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __DAY_DONE_COUNT_ISSET_ID);
  }

  public void setDay_done_countIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __DAY_DONE_COUNT_ISSET_ID, value);
  }

  /**
   * A null value unsets the field; any other value is cast to Integer and unboxed, so a value of
   * another type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case BOOK_DONE_COUNT:
      if (value == null) {
        unsetBook_done_count();
      } else {
        setBook_done_count((Integer)value);
      }
      break;

    case WORD_DONE_COUNT:
      if (value == null) {
        unsetWord_done_count();
      } else {
        setWord_done_count((Integer)value);
      }
      break;

    case DAY_DONE_COUNT:
      if (value == null) {
        unsetDay_done_count();
      } else {
        setDay_done_count((Integer)value);
      }
      break;

    }
  }

  /**
   * Boxes the current number whether or not its isset bit is raised.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case BOOK_DONE_COUNT:
      return Integer.valueOf(getBook_done_count());

    case WORD_DONE_COUNT:
      return Integer.valueOf(getWord_done_count());

    case DAY_DONE_COUNT:
      return Integer.valueOf(getDay_done_count());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case BOOK_DONE_COUNT:
      return isSetBook_done_count();
    case WORD_DONE_COUNT:
      return isSetWord_done_count();
    case DAY_DONE_COUNT:
      return isSetDay_done_count();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBAchievement)
      return this.equals((BBAchievement)that);
    return false;
  }

  public boolean equals(BBAchievement that) {
    if (that == null)
      return false;

    // The presence flags are fixed at true for these required primitive fields, so equality
    // compares the three values alone and ignores the isset bits.
    boolean this_present_book_done_count = true;
    boolean that_present_book_done_count = true;
    if (this_present_book_done_count || that_present_book_done_count) {
      if (!(this_present_book_done_count && that_present_book_done_count))
        return false;
      if (this.book_done_count != that.book_done_count)
        return false;
    }

    boolean this_present_word_done_count = true;
    boolean that_present_word_done_count = true;
    if (this_present_word_done_count || that_present_word_done_count) {
      if (!(this_present_word_done_count && that_present_word_done_count))
        return false;
      if (this.word_done_count != that.word_done_count)
        return false;
    }

    boolean this_present_day_done_count = true;
    boolean that_present_day_done_count = true;
    if (this_present_day_done_count || that_present_day_done_count) {
      if (!(this_present_day_done_count && that_present_day_done_count))
        return false;
      if (this.day_done_count != that.day_done_count)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(BBAchievement other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts unset before set: if this counter is unset and the other's is set,
    // false.compareTo(true) gives a negative result and this sorts first. Values are compared only
    // when both are set, field by field in id order, and the first difference decides.
    lastComparison = Boolean.valueOf(isSetBook_done_count()).compareTo(other.isSetBook_done_count());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBook_done_count()) {
      // Numeric comparison of the two ints; e.g. 3 against 5 gives a negative result.
      lastComparison = TBaseHelper.compareTo(this.book_done_count, other.book_done_count);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWord_done_count()).compareTo(other.isSetWord_done_count());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWord_done_count()) {
      lastComparison = TBaseHelper.compareTo(this.word_done_count, other.word_done_count);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDay_done_count()).compareTo(other.isSetDay_done_count());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDay_done_count()) {
      lastComparison = TBaseHelper.compareTo(this.day_done_count, other.day_done_count);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol's reported scheme chooses the reader; a TTupleProtocol reports TupleScheme and
    // the other Thrift protocols report StandardScheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints all three values regardless of isset state, e.g. BBAchievement(book_done_count:1,
    // word_done_count:2, day_done_count:3).
    StringBuilder sb = new StringBuilder("BBAchievement(");
    boolean first = true;

    sb.append("book_done_count:");
    sb.append(this.book_done_count);
    first = false;
    if (!first) sb.append(", ");
    sb.append("word_done_count:");
    sb.append(this.word_done_count);
    first = false;
    if (!first) sb.append(", ");
    sb.append("day_done_count:");
    sb.append(this.day_done_count);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks, so both writers proceed even when counters are unset.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes the compact-protocol encoding into the object stream; a TException
   * is rethrown wrapped in IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Starts with no counters marked, so the standard reader's required-field checks reflect
      // only what this stream supplies.
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Each getScheme call returns a new scheme instance.
   */
  private static class BBAchievementStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBAchievementStandardScheme getScheme() {
      return new BBAchievementStandardScheme();
    }
  }

  private static class BBAchievementStandardScheme extends StandardScheme<BBAchievement> {

    /**
     * Reads field headers until the stop marker. A known id arriving with an unexpected type is
     * skipped and its bit stays unset, and ids other than 1 to 3 are skipped as well, so extra
     * fields from a writer with a larger struct are tolerated.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBAchievement struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // BOOK_DONE_COUNT
            // E.g. field 2 arriving with type 11 is skipped, leaving word_done_count unset, so the
            // check after the loop throws TProtocolException.
            if (schemeField.type == 8) {
              struct.book_done_count = iprot.readI32();
              struct.setBook_done_countIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // WORD_DONE_COUNT
            if (schemeField.type == 8) {
              struct.word_done_count = iprot.readI32();
              struct.setWord_done_countIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DAY_DONE_COUNT
            if (schemeField.type == 8) {
              struct.day_done_count = iprot.readI32();
              struct.setDay_done_countIsSet(true);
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
      if (!struct.isSetBook_done_count()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'book_done_count' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetWord_done_count()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'word_done_count' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetDay_done_count()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'day_done_count' was not found in serialized data! Struct: " + toString());
      }
      // Runs only after all three required counters were found in the input.
      struct.validate();
    }

    /**
     * Writes all three counters with their field headers regardless of isset state, then the stop
     * marker that ends the reader's loop.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, BBAchievement struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(BOOK_DONE_COUNT_FIELD_DESC);
      oprot.writeI32(struct.book_done_count);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(WORD_DONE_COUNT_FIELD_DESC);
      oprot.writeI32(struct.word_done_count);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DAY_DONE_COUNT_FIELD_DESC);
      oprot.writeI32(struct.day_done_count);
      oprot.writeFieldEnd();
      // The stop marker carries type 0, the value the standard reader breaks on.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBAchievementTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBAchievementTupleScheme getScheme() {
      return new BBAchievementTupleScheme();
    }
  }

  private static class BBAchievementTupleScheme extends TupleScheme<BBAchievement> {

    /**
     * Writes the three ints positionally with no field ids or stop marker, so the reader must
     * consume them in exactly this order; changing the order or the number of fields makes old and
     * new encodings unreadable to each other.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBAchievement struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeI32(struct.book_done_count);
      oprot.writeI32(struct.word_done_count);
      oprot.writeI32(struct.day_done_count);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBAchievement struct) throws org.apache.thrift.TException {
      // Reads the three ints in the order the tuple writer wrote them and marks each as set; every
      // counter is always present in this encoding, so no required-field check follows.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.book_done_count = iprot.readI32();
      struct.setBook_done_countIsSet(true);
      struct.word_done_count = iprot.readI32();
      struct.setWord_done_countIsSet(true);
      struct.day_done_count = iprot.readI32();
      struct.setDay_done_countIsSet(true);
    }
  }

}
