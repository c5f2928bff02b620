/*
 * Defines a Thrift struct with eight numbered fields and converts it to and from Thrift protocols.
 * Four strings (access_token, email, public_key, last_device) and the int is_new_user are
 * required, while uniq_id, the string list wrong_zpks and phone are optional. A reference field
 * counts as present when non-null, and each of the two int fields when its bit in __isset_bitfield
 * is set; the isSet methods, equals, compareTo, toString and both writers decide presence this
 * way. read and write pick a scheme from the static schemes map by the protocol's scheme class.
 * The standard scheme writes tagged fields and checks required ones, while the tuple scheme writes
 * required values in a fixed order followed by a bit mask of the optionals.
 */
package com.cyvofen.online.bs_users;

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

/**
 * Instances are mutable and not synchronized. Fields can be set through the public fields, the
 * fluent setters or setFieldValue, but only the setters and the readers maintain the isset bits of
 * the int fields.
 */
public class BBLoginResultV2 implements Serializable, Cloneable, Comparable<BBLoginResultV2>, TBase<BBLoginResultV2,BBLoginResultV2._Fields> {
  /**
   * Struct descriptor passed to writeStructBegin by the standard writer; its name is what
   * protocols that record struct names will see.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBLoginResultV2");

  /**
   * Each descriptor pairs the wire name, the Thrift type code (11 string, 8 i32, 15 list) and the
   * field id. The standard writer emits one before each value, and the standard reader dispatches
   * on the id and checks the type code against these same values.
   */
  private static final TField ACCESS_TOKEN_FIELD_DESC = new TField("access_token", (byte)11, (short)1);
  private static final TField IS_NEW_USER_FIELD_DESC = new TField("is_new_user", (byte)8, (short)2);
  private static final TField EMAIL_FIELD_DESC = new TField("email", (byte)11, (short)3);
  private static final TField PUBLIC_KEY_FIELD_DESC = new TField("public_key", (byte)11, (short)4);
  private static final TField LAST_DEVICE_FIELD_DESC = new TField("last_device", (byte)11, (short)5);
  private static final TField UNIQ_ID_FIELD_DESC = new TField("uniq_id", (byte)8, (short)6);
  private static final TField WRONG_ZPKS_FIELD_DESC = new TField("wrong_zpks", (byte)15, (short)7);
  private static final TField PHONE_FIELD_DESC = new TField("phone", (byte)11, (short)8);

  /**
   * Maps a scheme class to the factory for this struct. read and write look up the protocol's
   * getScheme() result here, so a protocol reporting a class other than these two keys gets null
   * from the map and fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBLoginResultV2StandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBLoginResultV2TupleSchemeFactory());
  }

  /**
   * Required string field; null means absent, and validate rejects a null before any standard
   * write.
   */
  public String access_token; // required
  /**
   * 是否新用户
   */
  public int is_new_user; // required
  public String email; // required
  public String public_key; // required
  public String last_device; // required
  /**
   * Optional; assigning this field directly does not set its isset bit, so both writers would then
   * leave the value out. Use setUniq_id to make it count as present.
   */
  public int uniq_id; // optional
  /**
   * Optional; null means absent. An empty list counts as present and is written with a size of 0.
   */
  public List<String> wrong_zpks; // optional
  /**
   * Optional; null means absent, and toString and both writers leave it out in that case.
   */
  public String phone; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the numeric id and name used on the wire; the ids must match the
     * FIELD_DESC constants and the read switch cases.
     */
    ACCESS_TOKEN((short)1, "access_token"),
    /**
     * 是否新用户
     */
    IS_NEW_USER((short)2, "is_new_user"),
    EMAIL((short)3, "email"),
    PUBLIC_KEY((short)4, "public_key"),
    LAST_DEVICE((short)5, "last_device"),
    UNIQ_ID((short)6, "uniq_id"),
    WRONG_ZPKS((short)7, "wrong_zpks"),
    PHONE((short)8, "phone");

    /**
     * Name-to-constant index filled once in the static block below from every constant, so
     * findByName is a single map lookup.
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
      // Translates a wire id to its constant; ids outside 1 to 8 yield null rather than an
      // exception, which lets callers decide how to handle fields they do not know.
      switch(fieldId) {
        case 1: // ACCESS_TOKEN
          return ACCESS_TOKEN;
        case 2: // IS_NEW_USER
          return IS_NEW_USER;
        case 3: // EMAIL
          return EMAIL;
        case 4: // PUBLIC_KEY
          return PUBLIC_KEY;
        case 5: // LAST_DEVICE
          return LAST_DEVICE;
        case 6: // UNIQ_ID
          return UNIQ_ID;
        case 7: // WRONG_ZPKS
          return WRONG_ZPKS;
        case 8: // PHONE
          return PHONE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup, but an unknown id such as 9 becomes an IllegalArgumentException naming that
      // id.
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

    /**
     * Short id as written in field headers, alongside the field's wire name.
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
  private static final int __IS_NEW_USER_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield: is_new_user uses bit 0 and uniq_id bit 1.
   */
  private static final int __UNIQ_ID_ISSET_ID = 1;
  /**
   * Presence flags for the two int fields, which cannot use null. With both set the byte holds 3;
   * unsetting only uniq_id leaves 1.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.UNIQ_ID,_Fields.WRONG_ZPKS,_Fields.PHONE};
  /**
   * Per-field metadata keyed by constant: requirement type 1 marks required and 2 optional,
   * followed by the value type code, with the list entry also describing its string element type.
   * It is registered with FieldMetaData so Thrift tooling can look it up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ACCESS_TOKEN, new FieldMetaData("access_token", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.IS_NEW_USER, new FieldMetaData("is_new_user", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.EMAIL, new FieldMetaData("email", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.PUBLIC_KEY, new FieldMetaData("public_key", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.LAST_DEVICE, new FieldMetaData("last_device", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.UNIQ_ID, new FieldMetaData("uniq_id", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.WRONG_ZPKS, new FieldMetaData("wrong_zpks", (byte)2, 
        new ListMetaData((byte)15, 
            new FieldValueMetaData((byte)11))));
    tmpMap.put(_Fields.PHONE, new FieldMetaData("phone", (byte)2, 
        new FieldValueMetaData((byte)11)));
    // Wrapped read-only so the shared static map cannot be changed by callers.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBLoginResultV2.class, metaDataMap);
  }

  /**
   * Leaves every string null and both isset bits clear, so the result fails validate until the
   * required strings are assigned.
   */
  public BBLoginResultV2() {
  }

  /**
   * Fills the required fields and marks is_new_user present; uniq_id, wrong_zpks and phone stay
   * unset.
   */
  public BBLoginResultV2(
    String access_token,
    int is_new_user,
    String email,
    String public_key,
    String last_device)
  {
    this();
    this.access_token = access_token;
    this.is_new_user = is_new_user;
    setIs_new_userIsSet(true);
    this.email = email;
    this.public_key = public_key;
    this.last_device = last_device;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBLoginResultV2(BBLoginResultV2 other) {
    // Copies the isset bits first so the presence of is_new_user and uniq_id carries over along
    // with their values. Strings are shared as they are immutable, while the list is rebuilt into
    // a new ArrayList so that adding to one object's list does not affect the other.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetAccess_token()) {
      this.access_token = other.access_token;
    }
    this.is_new_user = other.is_new_user;
    if (other.isSetEmail()) {
      this.email = other.email;
    }
    if (other.isSetPublic_key()) {
      this.public_key = other.public_key;
    }
    if (other.isSetLast_device()) {
      this.last_device = other.last_device;
    }
    this.uniq_id = other.uniq_id;
    if (other.isSetWrong_zpks()) {
      List<String> __this__wrong_zpks = new ArrayList<String>();
      for (String other_element : other.wrong_zpks) {
        __this__wrong_zpks.add(other_element);
      }
      this.wrong_zpks = __this__wrong_zpks;
    }
    if (other.isSetPhone()) {
      this.phone = other.phone;
    }
  }

  /**
   * Returns an independent object through the copy constructor.
   */
  public BBLoginResultV2 deepCopy() {
    return new BBLoginResultV2(this);
  }

  @Override
  public void clear() {
    // Resets every field to absent: strings and the list go to null, and both int fields have
    // their bits cleared and their values zeroed.
    this.access_token = null;
    setIs_new_userIsSet(false);
    this.is_new_user = 0;
    this.email = null;
    this.public_key = null;
    this.last_device = null;
    setUniq_idIsSet(false);
    this.uniq_id = 0;
    this.wrong_zpks = null;
    this.phone = null;
  }

  public String getAccess_token() {
    return this.access_token;
  }

  public BBLoginResultV2 setAccess_token(String access_token) {
    this.access_token = access_token;
    return this;
  }

  public void unsetAccess_token() {
    this.access_token = null;
  }

  /** Returns true if field access_token is set (has been assigned a value) and false otherwise */
  public boolean isSetAccess_token() {
    return this.access_token != null;
  }

  /**
   * Passing true has no effect because presence of a reference field follows from its value; only
   * false changes state, by nulling the field.
   */
  public void setAccess_tokenIsSet(boolean value) {
    if (!value) {
      this.access_token = null;
    }
  }

  /**
   * 是否新用户
   */
  public int getIs_new_user() {
    return this.is_new_user;
  }

  /**
   * 是否新用户
   */
  public BBLoginResultV2 setIs_new_user(int is_new_user) {
    this.is_new_user = is_new_user;
    setIs_new_userIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the stored int keeps its value, so getIs_new_user still returns
   * it afterwards.
   */
  public void unsetIs_new_user() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __IS_NEW_USER_ISSET_ID);
  }

  /** Returns true if field is_new_user is set (has been assigned a value) and false otherwise */
  public boolean isSetIs_new_user() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __IS_NEW_USER_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 of __isset_bitfield without touching the int value itself.
   */
  public void setIs_new_userIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __IS_NEW_USER_ISSET_ID, value);
  }

  public String getEmail() {
    return this.email;
  }

  public BBLoginResultV2 setEmail(String email) {
    this.email = email;
    return this;
  }

  public void unsetEmail() {
    this.email = null;
  }

  /** Returns true if field email is set (has been assigned a value) and false otherwise */
  public boolean isSetEmail() {
    return this.email != null;
  }

  public void setEmailIsSet(boolean value) {
    if (!value) {
      this.email = null;
    }
  }

  public String getPublic_key() {
    return this.public_key;
  }

  public BBLoginResultV2 setPublic_key(String public_key) {
    this.public_key = public_key;
    return this;
  }

  public void unsetPublic_key() {
    this.public_key = null;
  }

  /** Returns true if field public_key is set (has been assigned a value) and false otherwise */
  public boolean isSetPublic_key() {
    return this.public_key != null;
  }

  public void setPublic_keyIsSet(boolean value) {
    if (!value) {
      this.public_key = null;
    }
  }

  public String getLast_device() {
    return this.last_device;
  }

  public BBLoginResultV2 setLast_device(String last_device) {
    this.last_device = last_device;
    return this;
  }

  public void unsetLast_device() {
    this.last_device = null;
  }

  /** Returns true if field last_device is set (has been assigned a value) and false otherwise */
  public boolean isSetLast_device() {
    return this.last_device != null;
  }

  public void setLast_deviceIsSet(boolean value) {
    if (!value) {
      this.last_device = null;
    }
  }

  public int getUniq_id() {
    return this.uniq_id;
  }

  /**
   * Stores the value and sets bit 1, so both writers include it afterwards.
   */
  public BBLoginResultV2 setUniq_id(int uniq_id) {
    this.uniq_id = uniq_id;
    setUniq_idIsSet(true);
    return this;
  }

  /**
   * Clears bit 1 only, leaving the old number in uniq_id.
   */
  public void unsetUniq_id() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __UNIQ_ID_ISSET_ID);
  }

  /** Returns true if field uniq_id is set (has been assigned a value) and false otherwise */
  public boolean isSetUniq_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __UNIQ_ID_ISSET_ID);
  }

  public void setUniq_idIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __UNIQ_ID_ISSET_ID, value);
  }

  /**
   * Reports 0 for an absent list as well as for an empty one, so it cannot tell the two apart.
   */
  public int getWrong_zpksSize() {
    return (this.wrong_zpks == null) ? 0 : this.wrong_zpks.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is absent, so callers must check before
   * iterating.
   */
  public Iterator<String> getWrong_zpksIterator() {
    return (this.wrong_zpks == null) ? null : this.wrong_zpks.iterator();
  }

  /**
   * Creates the list on first use, so adding one element also makes the field present.
   */
  public void addToWrong_zpks(String elem) {
    if (this.wrong_zpks == null) {
      this.wrong_zpks = new ArrayList<String>();
    }
    this.wrong_zpks.add(elem);
  }

  /**
   * Returns the stored list itself; changes made by the caller show up in this object.
   */
  public List<String> getWrong_zpks() {
    return this.wrong_zpks;
  }

  /**
   * Keeps the caller's list without copying it; passing null makes the field absent.
   */
  public BBLoginResultV2 setWrong_zpks(List<String> wrong_zpks) {
    this.wrong_zpks = wrong_zpks;
    return this;
  }

  public void unsetWrong_zpks() {
    this.wrong_zpks = null;
  }

  /** Returns true if field wrong_zpks is set (has been assigned a value) and false otherwise */
  public boolean isSetWrong_zpks() {
    return this.wrong_zpks != null;
  }

  public void setWrong_zpksIsSet(boolean value) {
    if (!value) {
      this.wrong_zpks = null;
    }
  }

  public String getPhone() {
    return this.phone;
  }

  public BBLoginResultV2 setPhone(String phone) {
    this.phone = phone;
    return this;
  }

  public void unsetPhone() {
    this.phone = null;
  }

  /** Returns true if field phone is set (has been assigned a value) and false otherwise */
  public boolean isSetPhone() {
    return this.phone != null;
  }

  public void setPhoneIsSet(boolean value) {
    if (!value) {
      this.phone = null;
    }
  }

  /**
   * Generic setter keyed by field constant: null unsets the field, and any other value is cast to
   * the field's type, so a wrong type throws ClassCastException. Int fields take an Integer that
   * is unboxed by the typed setter, which also sets the isset bit.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ACCESS_TOKEN:
      if (value == null) {
        unsetAccess_token();
      } else {
        setAccess_token((String)value);
      }
      break;

    case IS_NEW_USER:
      if (value == null) {
        unsetIs_new_user();
      } else {
        setIs_new_user((Integer)value);
      }
      break;

    case EMAIL:
      if (value == null) {
        unsetEmail();
      } else {
        setEmail((String)value);
      }
      break;

    case PUBLIC_KEY:
      if (value == null) {
        unsetPublic_key();
      } else {
        setPublic_key((String)value);
      }
      break;

    case LAST_DEVICE:
      if (value == null) {
        unsetLast_device();
      } else {
        setLast_device((String)value);
      }
      break;

    case UNIQ_ID:
      if (value == null) {
        unsetUniq_id();
      } else {
        setUniq_id((Integer)value);
      }
      break;

    case WRONG_ZPKS:
      if (value == null) {
        unsetWrong_zpks();
      } else {
        setWrong_zpks((List<String>)value);
      }
      break;

    case PHONE:
      if (value == null) {
        unsetPhone();
      } else {
        setPhone((String)value);
      }
      break;

    }
  }

  /**
   * Generic getter; int fields are boxed and returned even when unset, so an unset uniq_id comes
   * back as 0 rather than null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ACCESS_TOKEN:
      return getAccess_token();

    case IS_NEW_USER:
      return Integer.valueOf(getIs_new_user());

    case EMAIL:
      return getEmail();

    case PUBLIC_KEY:
      return getPublic_key();

    case LAST_DEVICE:
      return getLast_device();

    case UNIQ_ID:
      return Integer.valueOf(getUniq_id());

    case WRONG_ZPKS:
      return getWrong_zpks();

    case PHONE:
      return getPhone();

    }
    // Reached only if the switch matches no case.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ACCESS_TOKEN:
      return isSetAccess_token();
    case IS_NEW_USER:
      return isSetIs_new_user();
    case EMAIL:
      return isSetEmail();
    case PUBLIC_KEY:
      return isSetPublic_key();
    case LAST_DEVICE:
      return isSetLast_device();
    case UNIQ_ID:
      return isSetUniq_id();
    case WRONG_ZPKS:
      return isSetWrong_zpks();
    case PHONE:
      return isSetPhone();
    }
    throw new IllegalStateException();
  }

  /**
   * Accepts any object but only compares with instances of this class; anything else, including
   * null, is unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBLoginResultV2)
      return this.equals((BBLoginResultV2)that);
    return false;
  }

  /**
   * For each field in id order: absent on both sides counts as equal, present on only one side
   * makes the objects unequal, and present on both compares the values.
   */
  public boolean equals(BBLoginResultV2 that) {
    if (that == null)
      return false;

    boolean this_present_access_token = true && this.isSetAccess_token();
    boolean that_present_access_token = true && that.isSetAccess_token();
    if (this_present_access_token || that_present_access_token) {
      if (!(this_present_access_token && that_present_access_token))
        return false;
      if (!this.access_token.equals(that.access_token))
        return false;
    }

    // is_new_user is treated as always present here, so two objects with the same value are equal
    // whatever their isset bits.
    boolean this_present_is_new_user = true;
    boolean that_present_is_new_user = true;
    if (this_present_is_new_user || that_present_is_new_user) {
      if (!(this_present_is_new_user && that_present_is_new_user))
        return false;
      if (this.is_new_user != that.is_new_user)
        return false;
    }

    boolean this_present_email = true && this.isSetEmail();
    boolean that_present_email = true && that.isSetEmail();
    if (this_present_email || that_present_email) {
      if (!(this_present_email && that_present_email))
        return false;
      if (!this.email.equals(that.email))
        return false;
    }

    boolean this_present_public_key = true && this.isSetPublic_key();
    boolean that_present_public_key = true && that.isSetPublic_key();
    if (this_present_public_key || that_present_public_key) {
      if (!(this_present_public_key && that_present_public_key))
        return false;
      if (!this.public_key.equals(that.public_key))
        return false;
    }

    boolean this_present_last_device = true && this.isSetLast_device();
    boolean that_present_last_device = true && that.isSetLast_device();
    if (this_present_last_device || that_present_last_device) {
      if (!(this_present_last_device && that_present_last_device))
        return false;
      if (!this.last_device.equals(that.last_device))
        return false;
    }

    boolean this_present_uniq_id = true && this.isSetUniq_id();
    boolean that_present_uniq_id = true && that.isSetUniq_id();
    if (this_present_uniq_id || that_present_uniq_id) {
      if (!(this_present_uniq_id && that_present_uniq_id))
        return false;
      if (this.uniq_id != that.uniq_id)
        return false;
    }

    boolean this_present_wrong_zpks = true && this.isSetWrong_zpks();
    boolean that_present_wrong_zpks = true && that.isSetWrong_zpks();
    if (this_present_wrong_zpks || that_present_wrong_zpks) {
      if (!(this_present_wrong_zpks && that_present_wrong_zpks))
        return false;
      // List equality is element by element in order, so two lists holding the same strings in
      // different order are unequal.
      if (!this.wrong_zpks.equals(that.wrong_zpks))
        return false;
    }

    boolean this_present_phone = true && this.isSetPhone();
    boolean that_present_phone = true && that.isSetPhone();
    if (this_present_phone || that_present_phone) {
      if (!(this_present_phone && that_present_phone))
        return false;
      if (!this.phone.equals(that.phone))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders first by class name if the classes differ, then field by field in id order. For each
   * field an unset value sorts before a set one, because false compares lower than true; only when
   * both are set are the values compared. Example: if this lacks email and other has it, the
   * result is negative once the earlier fields tie. A null other throws NullPointerException at
   * getClass.
   */
  public int compareTo(BBLoginResultV2 other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetAccess_token()).compareTo(other.isSetAccess_token());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccess_token()) {
      lastComparison = TBaseHelper.compareTo(this.access_token, other.access_token);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIs_new_user()).compareTo(other.isSetIs_new_user());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIs_new_user()) {
      lastComparison = TBaseHelper.compareTo(this.is_new_user, other.is_new_user);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmail()).compareTo(other.isSetEmail());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmail()) {
      lastComparison = TBaseHelper.compareTo(this.email, other.email);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPublic_key()).compareTo(other.isSetPublic_key());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPublic_key()) {
      lastComparison = TBaseHelper.compareTo(this.public_key, other.public_key);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLast_device()).compareTo(other.isSetLast_device());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLast_device()) {
      lastComparison = TBaseHelper.compareTo(this.last_device, other.last_device);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUniq_id()).compareTo(other.isSetUniq_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUniq_id()) {
      lastComparison = TBaseHelper.compareTo(this.uniq_id, other.uniq_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWrong_zpks()).compareTo(other.isSetWrong_zpks());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWrong_zpks()) {
      // Lists are compared through TBaseHelper once both sides hold one.
      lastComparison = TBaseHelper.compareTo(this.wrong_zpks, other.wrong_zpks);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPhone()).compareTo(other.isSetPhone());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhone()) {
      lastComparison = TBaseHelper.compareTo(this.phone, other.phone);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Exposes the id lookup through the TBase interface.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Chooses the reader by the protocol's scheme class. The object is not cleared first, so fields
   * missing from the input keep their earlier values.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Chooses the writer by the protocol's scheme class; the standard writer validates before
   * emitting anything.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Required fields are always printed, a null shown as "null", while optional ones appear only
   * when set. Example: with uniq_id 7 set and the other optionals absent, the output ends with
   * "last_device:d, uniq_id:7)".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("BBLoginResultV2(");
    boolean first = true;

    sb.append("access_token:");
    if (this.access_token == null) {
      sb.append("null");
    } else {
      sb.append(this.access_token);
    }
    // After the first field the separator is always needed, so later required fields print ", "
    // unconditionally.
    first = false;
    if (!first) sb.append(", ");
    sb.append("is_new_user:");
    sb.append(this.is_new_user);
    first = false;
    if (!first) sb.append(", ");
    sb.append("email:");
    if (this.email == null) {
      sb.append("null");
    } else {
      sb.append(this.email);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("public_key:");
    if (this.public_key == null) {
      sb.append("null");
    } else {
      sb.append(this.public_key);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("last_device:");
    if (this.last_device == null) {
      sb.append("null");
    } else {
      sb.append(this.last_device);
    }
    first = false;
    if (isSetUniq_id()) {
      if (!first) sb.append(", ");
      sb.append("uniq_id:");
      sb.append(this.uniq_id);
      first = false;
    }
    if (isSetWrong_zpks()) {
      if (!first) sb.append(", ");
      sb.append("wrong_zpks:");
      if (this.wrong_zpks == null) {
        sb.append("null");
      } else {
        sb.append(this.wrong_zpks);
      }
      first = false;
    }
    if (isSetPhone()) {
      if (!first) sb.append(", ");
      sb.append("phone:");
      if (this.phone == null) {
        sb.append("null");
      } else {
        sb.append(this.phone);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the four required strings; is_new_user cannot be null, so its bit is checked by
   * the standard reader instead. An object whose is_new_user bit was never set still passes here
   * and is written with its current int value.
   */
  public void validate() throws TException {
    // check for required fields
    if (access_token == null) {
      throw new TProtocolException("Required field 'access_token' was not present! Struct: " + toString());
    }
    if (email == null) {
      throw new TProtocolException("Required field 'email' was not present! Struct: " + toString());
    }
    if (public_key == null) {
      throw new TProtocolException("Required field 'public_key' was not present! Struct: " + toString());
    }
    if (last_device == null) {
      throw new TProtocolException("Required field 'last_device' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization goes through the compact protocol, which selects the standard scheme, so
   * validate runs and a missing required string turns into an IOException wrapping the TException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reads the same compact encoding back; protocol errors, including missing required fields,
   * surface as IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the default constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Each call returns a new scheme object, which holds no state of its own.
   */
  private static class BBLoginResultV2StandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBLoginResultV2StandardScheme getScheme() {
      return new BBLoginResultV2StandardScheme();
    }
  }

  private static class BBLoginResultV2StandardScheme extends StandardScheme<BBLoginResultV2> {

    /**
     * Reads field headers until the stop marker. A known id whose type code matches is assigned
     * and flagged; a known id with the wrong type code and any unknown id are skipped, so data
     * carrying extra or changed fields can still be read.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBLoginResultV2 struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type code 0 is the stop marker that ends the struct.
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ACCESS_TOKEN
            if (schemeField.type == 11) {
              struct.access_token = iprot.readString();
              struct.setAccess_tokenIsSet(true);
            } else { 
              // Skipping consumes the whole value, including nested data, so the next field header
              // lines up.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // IS_NEW_USER
            if (schemeField.type == 8) {
              struct.is_new_user = iprot.readI32();
              struct.setIs_new_userIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // EMAIL
            if (schemeField.type == 11) {
              struct.email = iprot.readString();
              struct.setEmailIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PUBLIC_KEY
            if (schemeField.type == 11) {
              struct.public_key = iprot.readString();
              struct.setPublic_keyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // LAST_DEVICE
            if (schemeField.type == 11) {
              struct.last_device = iprot.readString();
              struct.setLast_deviceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // UNIQ_ID
            if (schemeField.type == 8) {
              struct.uniq_id = iprot.readI32();
              struct.setUniq_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // WRONG_ZPKS
            if (schemeField.type == 15) {
              {
                // The list header gives the element count, used both as the capacity and as the
                // loop bound.
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                struct.wrong_zpks = new ArrayList<String>(_list0.size);
                String _elem1; // required
                for (int _i2 = 0; _i2 < _list0.size; ++_i2)
                {
                  _elem1 = iprot.readString();
                  struct.wrong_zpks.add(_elem1);
                }
                iprot.readListEnd();
              }
              struct.setWrong_zpksIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // PHONE
            if (schemeField.type == 11) {
              struct.phone = iprot.readString();
              struct.setPhoneIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field must be closed before the next header is read, even after a skip.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetIs_new_user()) {
        throw new TProtocolException("Required field 'is_new_user' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }

    /**
     * Validates before writing, so a missing required string throws and nothing of this struct
     * reaches the protocol.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, BBLoginResultV2 struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.access_token != null) {
        oprot.writeFieldBegin(ACCESS_TOKEN_FIELD_DESC);
        oprot.writeString(struct.access_token);
        oprot.writeFieldEnd();
      }
      // is_new_user is written whatever its isset bit, since it is required and has no null state.
      oprot.writeFieldBegin(IS_NEW_USER_FIELD_DESC);
      oprot.writeI32(struct.is_new_user);
      oprot.writeFieldEnd();
      if (struct.email != null) {
        oprot.writeFieldBegin(EMAIL_FIELD_DESC);
        oprot.writeString(struct.email);
        oprot.writeFieldEnd();
      }
      if (struct.public_key != null) {
        oprot.writeFieldBegin(PUBLIC_KEY_FIELD_DESC);
        oprot.writeString(struct.public_key);
        oprot.writeFieldEnd();
      }
      if (struct.last_device != null) {
        oprot.writeFieldBegin(LAST_DEVICE_FIELD_DESC);
        oprot.writeString(struct.last_device);
        oprot.writeFieldEnd();
      }
      // uniq_id uses its bit rather than a value test, because 0 is a valid value.
      if (struct.isSetUniq_id()) {
        oprot.writeFieldBegin(UNIQ_ID_FIELD_DESC);
        oprot.writeI32(struct.uniq_id);
        oprot.writeFieldEnd();
      }
      if (struct.wrong_zpks != null) {
        if (struct.isSetWrong_zpks()) {
          oprot.writeFieldBegin(WRONG_ZPKS_FIELD_DESC);
          {
            // The list header records the string element type and the count before the elements.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 11, struct.wrong_zpks.size()));
            for (String _iter3 : struct.wrong_zpks)
            {
              oprot.writeString(_iter3);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.phone != null) {
        if (struct.isSetPhone()) {
          oprot.writeFieldBegin(PHONE_FIELD_DESC);
          oprot.writeString(struct.phone);
          oprot.writeFieldEnd();
        }
      }
      // Writes the stop marker that ends the standard reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBLoginResultV2TupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBLoginResultV2TupleScheme getScheme() {
      return new BBLoginResultV2TupleScheme();
    }
  }

  /**
   * Compact form with no field headers: required fields go in a fixed order, then a 3-bit mask
   * says which optionals follow. Both sides must use the same field set and order, since nothing
   * in the data identifies a field.
   */
  private static class BBLoginResultV2TupleScheme extends TupleScheme<BBLoginResultV2> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBLoginResultV2 struct) throws TException {
      // Works only with a TTupleProtocol; any other protocol fails this cast. Unlike the standard
      // writer, it does not call validate.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeString(struct.access_token);
      oprot.writeI32(struct.is_new_user);
      oprot.writeString(struct.email);
      oprot.writeString(struct.public_key);
      oprot.writeString(struct.last_device);
      // Bit 0 marks uniq_id, bit 1 wrong_zpks and bit 2 phone. Example: uniq_id and phone set
      // gives bits 0 and 2, the value 5.
      BitSet optionals = new BitSet();
      if (struct.isSetUniq_id()) {
        optionals.set(0);
      }
      if (struct.isSetWrong_zpks()) {
        optionals.set(1);
      }
      if (struct.isSetPhone()) {
        optionals.set(2);
      }
      // Written with a width of 3 bits, the same width the reader asks for.
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetUniq_id()) {
        oprot.writeI32(struct.uniq_id);
      }
      if (struct.isSetWrong_zpks()) {
        {
          // Only the element count precedes the strings; the element type is not written, since
          // both sides know it.
          oprot.writeI32(struct.wrong_zpks.size());
          for (String _iter4 : struct.wrong_zpks)
          {
            oprot.writeString(_iter4);
          }
        }
      }
      if (struct.isSetPhone()) {
        oprot.writeString(struct.phone);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBLoginResultV2 struct) throws TException {
      // Required fields are read first in the same order they were written, then flagged present.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.access_token = iprot.readString();
      // These flag calls pass true and so leave the just-read strings as they are.
      struct.setAccess_tokenIsSet(true);
      struct.is_new_user = iprot.readI32();
      struct.setIs_new_userIsSet(true);
      struct.email = iprot.readString();
      struct.setEmailIsSet(true);
      struct.public_key = iprot.readString();
      struct.setPublic_keyIsSet(true);
      struct.last_device = iprot.readString();
      struct.setLast_deviceIsSet(true);
      // The mask decides which optional values follow, in bit order 0, 1, 2, matching the writer.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.uniq_id = iprot.readI32();
        struct.setUniq_idIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // Builds the list header locally from the count read, with the string type code the
          // writer leaves out.
          org.apache.thrift.protocol.TList _list5 = new org.apache.thrift.protocol.TList((byte) 11, iprot.readI32());
          struct.wrong_zpks = new ArrayList<String>(_list5.size);
          String _elem6; // required
          for (int _i7 = 0; _i7 < _list5.size; ++_i7)
          {
            _elem6 = iprot.readString();
            struct.wrong_zpks.add(_elem6);
          }
        }
        struct.setWrong_zpksIsSet(true);
      }
      if (incoming.get(2)) {
        struct.phone = iprot.readString();
        struct.setPhoneIsSet(true);
      }
    }
  }

}
