/*
 * Holds one share record as a Thrift struct with field ids 1 to 16: an int id, eight strings that
 * validate() requires, and seven optional values (three ints, two strings, a list of ints and a
 * list of BBDakaSpecialDay records). The four int fields record presence in a one-byte bitfield,
 * while every reference field counts as present exactly when it is non-null. read and write pick a
 * scheme from the protocol's scheme class. The standard scheme tags each value with its id and
 * type, and the tuple scheme writes the required values in fixed order followed by a 7-bit
 * presence mask for the optionals. Java serialization routes through the same write and read over
 * TCompactProtocol, and equals, compareTo and toString walk the fields in id order.
 */
package com.cyvofen.online.bs_studys;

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
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class BBDakaShareInfo implements Serializable, Cloneable, Comparable<BBDakaShareInfo>, TBase<BBDakaShareInfo, BBDakaShareInfo._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; the tuple scheme never writes
   * it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBDakaShareInfo");

  /**
   * Each descriptor pairs a wire name with a type code and a field id. The standard writer emits
   * the descriptor before each value, so these ids must stay equal to the ids in _Fields, in
   * findByThriftId and in the reader's switch, or values land in the wrong field on the other
   * side.
   */
  private static final TField DAKA_ID_FIELD_DESC = new TField("daka_id", (byte)8, (short)1);
  private static final TField SHOW_IMG_DAY_H_URL_FIELD_DESC = new TField("show_img_day_h_url", (byte)11, (short)2);
  private static final TField SHOW_IMG_DAY_V_URL_FIELD_DESC = new TField("show_img_day_v_url", (byte)11, (short)3);
  private static final TField SHOW_IMG_NIGHT_H_URL_FIELD_DESC = new TField("show_img_night_h_url", (byte)11, (short)4);
  private static final TField SHOW_IMG_NIGHT_V_URL_FIELD_DESC = new TField("show_img_night_v_url", (byte)11, (short)5);
  private static final TField WEIBO_SHARE_TXT_FIELD_DESC = new TField("weibo_share_txt", (byte)11, (short)6);
  private static final TField WEIXIN_SHARE_TITLE_FIELD_DESC = new TField("weixin_share_title", (byte)11, (short)7);
  private static final TField WEIXIN_SHARE_URL_FIELD_DESC = new TField("weixin_share_url", (byte)11, (short)8);
  private static final TField QZONE_SHARE_URL_FIELD_DESC = new TField("qzone_share_url", (byte)11, (short)9);
  private static final TField TOTAL_DAKA_DAYS_FIELD_DESC = new TField("total_daka_days", (byte)8, (short)10);
  private static final TField WEIBO_SHARE_IMG_URL_FIELD_DESC = new TField("weibo_share_img_url", (byte)11, (short)11);
  private static final TField BG_COLOR_FIELD_DESC = new TField("bg_color", (byte)8, (short)12);
  private static final TField BG_COLOR_NIGHT_FIELD_DESC = new TField("bg_color_night", (byte)8, (short)13);
  private static final TField FINISHED_PLAN_DATE_FIELD_DESC = new TField("finished_plan_date", (byte)15, (short)14);
  private static final TField SPECIAL_DAYS_FIELD_DESC = new TField("special_days", (byte)15, (short)15);
  private static final TField WEIXIN_SHARE_PIC_URL_FIELD_DESC = new TField("weixin_share_pic_url", (byte)11, (short)16);

  /**
   * Keyed by scheme class. read and write call getScheme() on the protocol and look it up here, so
   * a protocol reporting any class other than these two gets null back and the call fails with a
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBDakaShareInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBDakaShareInfoTupleSchemeFactory());
  }

  /**
   * A primitive, so an explicit 0 and "never assigned" look the same by value; bit 0 of
   * __isset_bitfield tells them apart.
   */
  public int daka_id;
  /**
   * The strings in fields 2 to 9 count as present when non-null, and validate() rejects the struct
   * if any of them is null.
   */
  public String show_img_day_h_url;
  public String show_img_day_v_url;
  public String show_img_night_h_url;
  public String show_img_night_v_url;
  public String weibo_share_txt;
  public String weixin_share_title;
  public String weixin_share_url;
  public String qzone_share_url;
  /**
   * Optional int; presence is bit 1 of __isset_bitfield, and the value stays 0 until assigned.
   */
  public int total_daka_days;
  public String weibo_share_img_url;
  /**
   * bg_color uses bit 2 and bg_color_night bit 3 of __isset_bitfield.
   */
  public int bg_color;
  public int bg_color_night;
  /**
   * Null means absent. An empty list counts as present and is written with a size of 0, so absent
   * and empty stay distinct across a round trip.
   */
  public List<Integer> finished_plan_date;
  /**
   * Elements are nested structs that read and write themselves through their own read and write
   * methods.
   */
  public List<BBDakaSpecialDay> special_days;
  public String weixin_share_pic_url;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The short is the wire id looked up by findByThriftId; the string is the key stored in byName
     * for findByName.
     */
    DAKA_ID((short)1, "daka_id"),
    SHOW_IMG_DAY_H_URL((short)2, "show_img_day_h_url"),
    SHOW_IMG_DAY_V_URL((short)3, "show_img_day_v_url"),
    SHOW_IMG_NIGHT_H_URL((short)4, "show_img_night_h_url"),
    SHOW_IMG_NIGHT_V_URL((short)5, "show_img_night_v_url"),
    WEIBO_SHARE_TXT((short)6, "weibo_share_txt"),
    WEIXIN_SHARE_TITLE((short)7, "weixin_share_title"),
    WEIXIN_SHARE_URL((short)8, "weixin_share_url"),
    QZONE_SHARE_URL((short)9, "qzone_share_url"),
    TOTAL_DAKA_DAYS((short)10, "total_daka_days"),
    WEIBO_SHARE_IMG_URL((short)11, "weibo_share_img_url"),
    BG_COLOR((short)12, "bg_color"),
    BG_COLOR_NIGHT((short)13, "bg_color_night"),
    FINISHED_PLAN_DATE((short)14, "finished_plan_date"),
    SPECIAL_DAYS((short)15, "special_days"),
    WEIXIN_SHARE_PIC_URL((short)16, "weixin_share_pic_url");

    /**
     * Filled once by the static block below from every constant, so findByName matches the wire
     * names exactly and is case-sensitive.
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
      // Ids 1 to 16 map to constants; any other id, including 0 or a negative one, falls to
      // default and yields null.
      switch(fieldId) {
        case 1: // DAKA_ID
          return DAKA_ID;
        case 2: // SHOW_IMG_DAY_H_URL
          return SHOW_IMG_DAY_H_URL;
        case 3: // SHOW_IMG_DAY_V_URL
          return SHOW_IMG_DAY_V_URL;
        case 4: // SHOW_IMG_NIGHT_H_URL
          return SHOW_IMG_NIGHT_H_URL;
        case 5: // SHOW_IMG_NIGHT_V_URL
          return SHOW_IMG_NIGHT_V_URL;
        case 6: // WEIBO_SHARE_TXT
          return WEIBO_SHARE_TXT;
        case 7: // WEIXIN_SHARE_TITLE
          return WEIXIN_SHARE_TITLE;
        case 8: // WEIXIN_SHARE_URL
          return WEIXIN_SHARE_URL;
        case 9: // QZONE_SHARE_URL
          return QZONE_SHARE_URL;
        case 10: // TOTAL_DAKA_DAYS
          return TOTAL_DAKA_DAYS;
        case 11: // WEIBO_SHARE_IMG_URL
          return WEIBO_SHARE_IMG_URL;
        case 12: // BG_COLOR
          return BG_COLOR;
        case 13: // BG_COLOR_NIGHT
          return BG_COLOR_NIGHT;
        case 14: // FINISHED_PLAN_DATE
          return FINISHED_PLAN_DATE;
        case 15: // SPECIAL_DAYS
          return SPECIAL_DAYS;
        case 16: // WEIXIN_SHARE_PIC_URL
          return WEIXIN_SHARE_PIC_URL;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Example: findByThriftIdOrThrow(17) finds null and throws IllegalArgumentException with the
      // message "Field 17 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // A name that is not among the sixteen wire names, or a null name, gives null, because
      // HashMap.get returns null for a missing key.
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
  private static final int __DAKA_ID_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield: daka_id 0, total_daka_days 1, bg_color 2,
   * bg_color_night 3.
   */
  private static final int __TOTAL_DAKA_DAYS_ISSET_ID = 1;
  private static final int __BG_COLOR_ISSET_ID = 2;
  private static final int __BG_COLOR_NIGHT_ISSET_ID = 3;
  /**
   * One byte holds the four presence bits. Example: after setDaka_id and setBg_color, bits 0 and 2
   * are on and the byte equals 5. The copy constructor copies it whole, and clear and readObject
   * reset it.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists the seven optional fields in id order, which is also the bit order 0 to 6 of the tuple
   * scheme's presence mask.
   */
  private _Fields optionals[] = {_Fields.TOTAL_DAKA_DAYS,_Fields.WEIBO_SHARE_IMG_URL,_Fields.BG_COLOR,_Fields.BG_COLOR_NIGHT,_Fields.FINISHED_PLAN_DATE,_Fields.SPECIAL_DAYS,_Fields.WEIXIN_SHARE_PIC_URL};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields declaration order. The second FieldMetaData argument is
    // the requirement type: 1 marks the nine required fields (ids 1 to 9) and 2 marks the seven
    // optional ones.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DAKA_ID, new FieldMetaData("daka_id", (byte)1, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.SHOW_IMG_DAY_H_URL, new FieldMetaData("show_img_day_h_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.SHOW_IMG_DAY_V_URL, new FieldMetaData("show_img_day_v_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.SHOW_IMG_NIGHT_H_URL, new FieldMetaData("show_img_night_h_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.SHOW_IMG_NIGHT_V_URL, new FieldMetaData("show_img_night_v_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.WEIBO_SHARE_TXT, new FieldMetaData("weibo_share_txt", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.WEIXIN_SHARE_TITLE, new FieldMetaData("weixin_share_title", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.WEIXIN_SHARE_URL, new FieldMetaData("weixin_share_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.QZONE_SHARE_URL, new FieldMetaData("qzone_share_url", (byte)1, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.TOTAL_DAKA_DAYS, new FieldMetaData("total_daka_days", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.WEIBO_SHARE_IMG_URL, new FieldMetaData("weibo_share_img_url", (byte)2, 
        new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.BG_COLOR, new FieldMetaData("bg_color", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.BG_COLOR_NIGHT, new FieldMetaData("bg_color_night", (byte)2, 
        new FieldValueMetaData((byte)8)));
    // List fields nest their element metadata: ints here, BBDakaSpecialDay structs for
    // special_days.
    tmpMap.put(_Fields.FINISHED_PLAN_DATE, new FieldMetaData("finished_plan_date", (byte)2, 
        new ListMetaData((byte)15, 
            new FieldValueMetaData((byte)8))));
    tmpMap.put(_Fields.SPECIAL_DAYS, new FieldMetaData("special_days", (byte)2, 
        new ListMetaData((byte)15, 
            new StructMetaData((byte)12, BBDakaSpecialDay.class))));
    tmpMap.put(_Fields.WEIXIN_SHARE_PIC_URL, new FieldMetaData("weixin_share_pic_url", (byte)2, 
        new FieldValueMetaData((byte)11)));
    // Wrapped as unmodifiable so callers can read the table but any put on it throws.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the table under this class so FieldMetaData can look up this struct's field layout
    // by class.
    FieldMetaData.addStructMetaDataMap(BBDakaShareInfo.class, metaDataMap);
  }

  /**
   * Leaves every field absent: the bitfield is 0 and all references are null. Such an instance
   * fails validate(), so write throws until the eight required strings have been assigned.
   */
  public BBDakaShareInfo() {
  }

  /**
   * Takes exactly the required fields. daka_id is marked present, the optional fields stay absent,
   * and a null string passed here leaves that field absent so validate() will later reject it.
   */
  public BBDakaShareInfo(
    int daka_id,
    String show_img_day_h_url,
    String show_img_day_v_url,
    String show_img_night_h_url,
    String show_img_night_v_url,
    String weibo_share_txt,
    String weixin_share_title,
    String weixin_share_url,
    String qzone_share_url)
  {
    // Runs the no-arg constructor first, so the bitfield starts at 0 before the daka_id bit is
    // set.
    this();
    this.daka_id = daka_id;
    setDaka_idIsSet(true);
    this.show_img_day_h_url = show_img_day_h_url;
    this.show_img_day_v_url = show_img_day_v_url;
    this.show_img_night_h_url = show_img_night_h_url;
    this.show_img_night_v_url = show_img_night_v_url;
    this.weibo_share_txt = weibo_share_txt;
    this.weixin_share_title = weixin_share_title;
    this.weixin_share_url = weixin_share_url;
    this.qzone_share_url = qzone_share_url;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBDakaShareInfo(BBDakaShareInfo other) {
    // Copying the bitfield first carries over all four int presence bits; the int values
    // themselves are copied unconditionally on the following lines.
    __isset_bitfield = other.__isset_bitfield;
    this.daka_id = other.daka_id;
    if (other.isSetShow_img_day_h_url()) {
      // Strings are immutable, so sharing the same String object between both instances is enough.
      this.show_img_day_h_url = other.show_img_day_h_url;
    }
    if (other.isSetShow_img_day_v_url()) {
      this.show_img_day_v_url = other.show_img_day_v_url;
    }
    if (other.isSetShow_img_night_h_url()) {
      this.show_img_night_h_url = other.show_img_night_h_url;
    }
    if (other.isSetShow_img_night_v_url()) {
      this.show_img_night_v_url = other.show_img_night_v_url;
    }
    if (other.isSetWeibo_share_txt()) {
      this.weibo_share_txt = other.weibo_share_txt;
    }
    if (other.isSetWeixin_share_title()) {
      this.weixin_share_title = other.weixin_share_title;
    }
    if (other.isSetWeixin_share_url()) {
      this.weixin_share_url = other.weixin_share_url;
    }
    if (other.isSetQzone_share_url()) {
      this.qzone_share_url = other.qzone_share_url;
    }
    this.total_daka_days = other.total_daka_days;
    if (other.isSetWeibo_share_img_url()) {
      this.weibo_share_img_url = other.weibo_share_img_url;
    }
    this.bg_color = other.bg_color;
    this.bg_color_night = other.bg_color_night;
    if (other.isSetFinished_plan_date()) {
      // A new ArrayList means later adds or removes on either list do not show in the other; the
      // Integer elements are immutable and can be shared.
      List<Integer> __this__finished_plan_date = new ArrayList<Integer>(other.finished_plan_date);
      this.finished_plan_date = __this__finished_plan_date;
    }
    if (other.isSetSpecial_days()) {
      // Presized to the source size, and each element is rebuilt through the BBDakaSpecialDay
      // constructor that takes another instance, so the new list never holds the source list
      // object itself.
      List<BBDakaSpecialDay> __this__special_days = new ArrayList<BBDakaSpecialDay>(other.special_days.size());
      for (BBDakaSpecialDay other_element : other.special_days) {
        __this__special_days.add(new BBDakaSpecialDay(other_element));
      }
      this.special_days = __this__special_days;
    }
    if (other.isSetWeixin_share_pic_url()) {
      this.weixin_share_pic_url = other.weixin_share_pic_url;
    }
  }

  public BBDakaShareInfo deepCopy() {
    // Returns a new instance built by the copy constructor above; the result is a distinct object
    // that compares equal to this one.
    return new BBDakaShareInfo(this);
  }

  @Override
  public void clear() {
    // Returns the instance to the state of the no-arg constructor. The int values are zeroed as
    // well as their bits cleared, because equals and toString read daka_id regardless of its bit.
    setDaka_idIsSet(false);
    this.daka_id = 0;
    this.show_img_day_h_url = null;
    this.show_img_day_v_url = null;
    this.show_img_night_h_url = null;
    this.show_img_night_v_url = null;
    this.weibo_share_txt = null;
    this.weixin_share_title = null;
    this.weixin_share_url = null;
    this.qzone_share_url = null;
    setTotal_daka_daysIsSet(false);
    this.total_daka_days = 0;
    this.weibo_share_img_url = null;
    setBg_colorIsSet(false);
    this.bg_color = 0;
    setBg_color_nightIsSet(false);
    this.bg_color_night = 0;
    this.finished_plan_date = null;
    this.special_days = null;
    this.weixin_share_pic_url = null;
  }

  /**
   * Returns the stored value even when the field is unset, so an unset id reads as 0 or as
   * whatever value remained after unsetDaka_id.
   */
  public int getDaka_id() {
    return this.daka_id;
  }

  /**
   * Setters return this for chaining, e.g. new BBDakaShareInfo().setDaka_id(7).setBg_color(3)
   * leaves bits 0 and 2 on.
   */
  public BBDakaShareInfo setDaka_id(int daka_id) {
    this.daka_id = daka_id;
    setDaka_idIsSet(true);
    return this;
  }

  public void unsetDaka_id() {
    // Only the presence bit is cleared; the old int value stays in daka_id.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __DAKA_ID_ISSET_ID);
  }

  /** Returns true if field daka_id is set (has been assigned a value) and false otherwise */
  public boolean isSetDaka_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __DAKA_ID_ISSET_ID);
  }

  public void setDaka_idIsSet(boolean value) {
    // EncodingUtils.setBit sets the bit when value is true and clears it when false, leaving the
    // other three bits untouched.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __DAKA_ID_ISSET_ID, value);
  }

  public String getShow_img_day_h_url() {
    return this.show_img_day_h_url;
  }

  public BBDakaShareInfo setShow_img_day_h_url(String show_img_day_h_url) {
    // Passing null here has the same effect as unsetShow_img_day_h_url, since presence is just
    // non-null.
    this.show_img_day_h_url = show_img_day_h_url;
    return this;
  }

  public void unsetShow_img_day_h_url() {
    this.show_img_day_h_url = null;
  }

  /** Returns true if field show_img_day_h_url is set (has been assigned a value) and false otherwise */
  public boolean isSetShow_img_day_h_url() {
    return this.show_img_day_h_url != null;
  }

  /**
   * For reference fields only false has an effect, by nulling the value; true changes nothing
   * because presence follows from a non-null value. The readers call it with true after assigning,
   * which is a no-op.
   */
  public void setShow_img_day_h_urlIsSet(boolean value) {
    if (!value) {
      this.show_img_day_h_url = null;
    }
  }

  public String getShow_img_day_v_url() {
    return this.show_img_day_v_url;
  }

  public BBDakaShareInfo setShow_img_day_v_url(String show_img_day_v_url) {
    this.show_img_day_v_url = show_img_day_v_url;
    return this;
  }

  public void unsetShow_img_day_v_url() {
    this.show_img_day_v_url = null;
  }

  /** Returns true if field show_img_day_v_url is set (has been assigned a value) and false otherwise */
  public boolean isSetShow_img_day_v_url() {
    return this.show_img_day_v_url != null;
  }

  public void setShow_img_day_v_urlIsSet(boolean value) {
    if (!value) {
      this.show_img_day_v_url = null;
    }
  }

  public String getShow_img_night_h_url() {
    return this.show_img_night_h_url;
  }

  public BBDakaShareInfo setShow_img_night_h_url(String show_img_night_h_url) {
    this.show_img_night_h_url = show_img_night_h_url;
    return this;
  }

  public void unsetShow_img_night_h_url() {
    this.show_img_night_h_url = null;
  }

  /** Returns true if field show_img_night_h_url is set (has been assigned a value) and false otherwise */
  public boolean isSetShow_img_night_h_url() {
    return this.show_img_night_h_url != null;
  }

  public void setShow_img_night_h_urlIsSet(boolean value) {
    if (!value) {
      this.show_img_night_h_url = null;
    }
  }

  public String getShow_img_night_v_url() {
    return this.show_img_night_v_url;
  }

  public BBDakaShareInfo setShow_img_night_v_url(String show_img_night_v_url) {
    this.show_img_night_v_url = show_img_night_v_url;
    return this;
  }

  public void unsetShow_img_night_v_url() {
    this.show_img_night_v_url = null;
  }

  /** Returns true if field show_img_night_v_url is set (has been assigned a value) and false otherwise */
  public boolean isSetShow_img_night_v_url() {
    return this.show_img_night_v_url != null;
  }

  public void setShow_img_night_v_urlIsSet(boolean value) {
    if (!value) {
      this.show_img_night_v_url = null;
    }
  }

  public String getWeibo_share_txt() {
    return this.weibo_share_txt;
  }

  public BBDakaShareInfo setWeibo_share_txt(String weibo_share_txt) {
    this.weibo_share_txt = weibo_share_txt;
    return this;
  }

  public void unsetWeibo_share_txt() {
    this.weibo_share_txt = null;
  }

  /** Returns true if field weibo_share_txt is set (has been assigned a value) and false otherwise */
  public boolean isSetWeibo_share_txt() {
    return this.weibo_share_txt != null;
  }

  public void setWeibo_share_txtIsSet(boolean value) {
    if (!value) {
      this.weibo_share_txt = null;
    }
  }

  public String getWeixin_share_title() {
    return this.weixin_share_title;
  }

  public BBDakaShareInfo setWeixin_share_title(String weixin_share_title) {
    this.weixin_share_title = weixin_share_title;
    return this;
  }

  public void unsetWeixin_share_title() {
    this.weixin_share_title = null;
  }

  /** Returns true if field weixin_share_title is set (has been assigned a value) and false otherwise */
  public boolean isSetWeixin_share_title() {
    return this.weixin_share_title != null;
  }

  public void setWeixin_share_titleIsSet(boolean value) {
    if (!value) {
      this.weixin_share_title = null;
    }
  }

  public String getWeixin_share_url() {
    return this.weixin_share_url;
  }

  public BBDakaShareInfo setWeixin_share_url(String weixin_share_url) {
    this.weixin_share_url = weixin_share_url;
    return this;
  }

  public void unsetWeixin_share_url() {
    this.weixin_share_url = null;
  }

  /** Returns true if field weixin_share_url is set (has been assigned a value) and false otherwise */
  public boolean isSetWeixin_share_url() {
    return this.weixin_share_url != null;
  }

  public void setWeixin_share_urlIsSet(boolean value) {
    if (!value) {
      this.weixin_share_url = null;
    }
  }

  public String getQzone_share_url() {
    return this.qzone_share_url;
  }

  public BBDakaShareInfo setQzone_share_url(String qzone_share_url) {
    this.qzone_share_url = qzone_share_url;
    return this;
  }

  public void unsetQzone_share_url() {
    this.qzone_share_url = null;
  }

  /** Returns true if field qzone_share_url is set (has been assigned a value) and false otherwise */
  public boolean isSetQzone_share_url() {
    return this.qzone_share_url != null;
  }

  public void setQzone_share_urlIsSet(boolean value) {
    if (!value) {
      this.qzone_share_url = null;
    }
  }

  public int getTotal_daka_days() {
    return this.total_daka_days;
  }

  /**
   * Assigns the value and turns on bit 1 together, so total_daka_days is written by both schemes
   * from then on.
   */
  public BBDakaShareInfo setTotal_daka_days(int total_daka_days) {
    this.total_daka_days = total_daka_days;
    setTotal_daka_daysIsSet(true);
    return this;
  }

  public void unsetTotal_daka_days() {
    // Clears bit 1 only; toString, equals, compareTo and both writers then treat the field as
    // absent even though the value remains.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __TOTAL_DAKA_DAYS_ISSET_ID);
  }

  /** Returns true if field total_daka_days is set (has been assigned a value) and false otherwise */
  public boolean isSetTotal_daka_days() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __TOTAL_DAKA_DAYS_ISSET_ID);
  }

  public void setTotal_daka_daysIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __TOTAL_DAKA_DAYS_ISSET_ID, value);
  }

  public String getWeibo_share_img_url() {
    return this.weibo_share_img_url;
  }

  public BBDakaShareInfo setWeibo_share_img_url(String weibo_share_img_url) {
    this.weibo_share_img_url = weibo_share_img_url;
    return this;
  }

  public void unsetWeibo_share_img_url() {
    this.weibo_share_img_url = null;
  }

  /** Returns true if field weibo_share_img_url is set (has been assigned a value) and false otherwise */
  public boolean isSetWeibo_share_img_url() {
    return this.weibo_share_img_url != null;
  }

  public void setWeibo_share_img_urlIsSet(boolean value) {
    if (!value) {
      this.weibo_share_img_url = null;
    }
  }

  public int getBg_color() {
    return this.bg_color;
  }

  /**
   * Sets bit 2; an explicit 0 given here is still written, unlike an untouched bg_color.
   */
  public BBDakaShareInfo setBg_color(int bg_color) {
    this.bg_color = bg_color;
    setBg_colorIsSet(true);
    return this;
  }

  public void unsetBg_color() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __BG_COLOR_ISSET_ID);
  }

  /** Returns true if field bg_color is set (has been assigned a value) and false otherwise */
  public boolean isSetBg_color() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __BG_COLOR_ISSET_ID);
  }

  public void setBg_colorIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __BG_COLOR_ISSET_ID, value);
  }

  public int getBg_color_night() {
    return this.bg_color_night;
  }

  public BBDakaShareInfo setBg_color_night(int bg_color_night) {
    this.bg_color_night = bg_color_night;
    setBg_color_nightIsSet(true);
    return this;
  }

  public void unsetBg_color_night() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __BG_COLOR_NIGHT_ISSET_ID);
  }

  /** Returns true if field bg_color_night is set (has been assigned a value) and false otherwise */
  public boolean isSetBg_color_night() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __BG_COLOR_NIGHT_ISSET_ID);
  }

  public void setBg_color_nightIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __BG_COLOR_NIGHT_ISSET_ID, value);
  }

  /**
   * Returns 0 both for a null list and for an empty one, so it cannot tell absent from
   * present-but-empty; isSetFinished_plan_date can.
   */
  public int getFinished_plan_dateSize() {
    return (this.finished_plan_date == null) ? 0 : this.finished_plan_date.size();
  }

  public Iterator<Integer> getFinished_plan_dateIterator() {
    // Returns null rather than an empty iterator when the field is absent, so callers must check
    // before looping.
    return (this.finished_plan_date == null) ? null : this.finished_plan_date.iterator();
  }

  /**
   * Creates the list on the first add, which makes the field present from then on.
   */
  public void addToFinished_plan_date(int elem) {
    if (this.finished_plan_date == null) {
      this.finished_plan_date = new ArrayList<Integer>();
    }
    this.finished_plan_date.add(elem);
  }

  public List<Integer> getFinished_plan_date() {
    // Returns the live list held by this struct, so changes a caller makes to it are changes to
    // this struct.
    return this.finished_plan_date;
  }

  public BBDakaShareInfo setFinished_plan_date(List<Integer> finished_plan_date) {
    // Stores the caller's list reference as given, without copying it.
    this.finished_plan_date = finished_plan_date;
    return this;
  }

  public void unsetFinished_plan_date() {
    this.finished_plan_date = null;
  }

  /** Returns true if field finished_plan_date is set (has been assigned a value) and false otherwise */
  public boolean isSetFinished_plan_date() {
    return this.finished_plan_date != null;
  }

  public void setFinished_plan_dateIsSet(boolean value) {
    if (!value) {
      this.finished_plan_date = null;
    }
  }

  public int getSpecial_daysSize() {
    return (this.special_days == null) ? 0 : this.special_days.size();
  }

  public Iterator<BBDakaSpecialDay> getSpecial_daysIterator() {
    return (this.special_days == null) ? null : this.special_days.iterator();
  }

  /**
   * Same lazy creation as addToFinished_plan_date: the first added element makes special_days
   * present.
   */
  public void addToSpecial_days(BBDakaSpecialDay elem) {
    if (this.special_days == null) {
      this.special_days = new ArrayList<BBDakaSpecialDay>();
    }
    this.special_days.add(elem);
  }

  public List<BBDakaSpecialDay> getSpecial_days() {
    // The returned list is the struct's own, not a copy; the copy constructor is the way to get an
    // independent list.
    return this.special_days;
  }

  public BBDakaShareInfo setSpecial_days(List<BBDakaSpecialDay> special_days) {
    this.special_days = special_days;
    return this;
  }

  public void unsetSpecial_days() {
    this.special_days = null;
  }

  /** Returns true if field special_days is set (has been assigned a value) and false otherwise */
  public boolean isSetSpecial_days() {
    return this.special_days != null;
  }

  public void setSpecial_daysIsSet(boolean value) {
    if (!value) {
      this.special_days = null;
    }
  }

  public String getWeixin_share_pic_url() {
    return this.weixin_share_pic_url;
  }

  public BBDakaShareInfo setWeixin_share_pic_url(String weixin_share_pic_url) {
    this.weixin_share_pic_url = weixin_share_pic_url;
    return this;
  }

  public void unsetWeixin_share_pic_url() {
    this.weixin_share_pic_url = null;
  }

  /** Returns true if field weixin_share_pic_url is set (has been assigned a value) and false otherwise */
  public boolean isSetWeixin_share_pic_url() {
    return this.weixin_share_pic_url != null;
  }

  public void setWeixin_share_pic_urlIsSet(boolean value) {
    if (!value) {
      this.weixin_share_pic_url = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field, and any other value is cast to
   * the field's type, so a wrong type throws ClassCastException. Integer values are unboxed before
   * the typed setter runs. The list casts are unchecked, so wrong element types surface only when
   * the elements are later used.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DAKA_ID:
      if (value == null) {
        unsetDaka_id();
      } else {
        setDaka_id((Integer)value);
      }
      break;

    case SHOW_IMG_DAY_H_URL:
      if (value == null) {
        unsetShow_img_day_h_url();
      } else {
        setShow_img_day_h_url((String)value);
      }
      break;

    case SHOW_IMG_DAY_V_URL:
      if (value == null) {
        unsetShow_img_day_v_url();
      } else {
        setShow_img_day_v_url((String)value);
      }
      break;

    case SHOW_IMG_NIGHT_H_URL:
      if (value == null) {
        unsetShow_img_night_h_url();
      } else {
        setShow_img_night_h_url((String)value);
      }
      break;

    case SHOW_IMG_NIGHT_V_URL:
      if (value == null) {
        unsetShow_img_night_v_url();
      } else {
        setShow_img_night_v_url((String)value);
      }
      break;

    case WEIBO_SHARE_TXT:
      if (value == null) {
        unsetWeibo_share_txt();
      } else {
        setWeibo_share_txt((String)value);
      }
      break;

    case WEIXIN_SHARE_TITLE:
      if (value == null) {
        unsetWeixin_share_title();
      } else {
        setWeixin_share_title((String)value);
      }
      break;

    case WEIXIN_SHARE_URL:
      if (value == null) {
        unsetWeixin_share_url();
      } else {
        setWeixin_share_url((String)value);
      }
      break;

    case QZONE_SHARE_URL:
      if (value == null) {
        unsetQzone_share_url();
      } else {
        setQzone_share_url((String)value);
      }
      break;

    case TOTAL_DAKA_DAYS:
      if (value == null) {
        unsetTotal_daka_days();
      } else {
        setTotal_daka_days((Integer)value);
      }
      break;

    case WEIBO_SHARE_IMG_URL:
      if (value == null) {
        unsetWeibo_share_img_url();
      } else {
        setWeibo_share_img_url((String)value);
      }
      break;

    case BG_COLOR:
      if (value == null) {
        unsetBg_color();
      } else {
        setBg_color((Integer)value);
      }
      break;

    case BG_COLOR_NIGHT:
      if (value == null) {
        unsetBg_color_night();
      } else {
        setBg_color_night((Integer)value);
      }
      break;

    case FINISHED_PLAN_DATE:
      if (value == null) {
        unsetFinished_plan_date();
      } else {
        setFinished_plan_date((List<Integer>)value);
      }
      break;

    case SPECIAL_DAYS:
      if (value == null) {
        unsetSpecial_days();
      } else {
        setSpecial_days((List<BBDakaSpecialDay>)value);
      }
      break;

    case WEIXIN_SHARE_PIC_URL:
      if (value == null) {
        unsetWeixin_share_pic_url();
      } else {
        setWeixin_share_pic_url((String)value);
      }
      break;

    }
  }

  /**
   * Int fields come back boxed as Integer, and unset fields still return their stored value. Every
   * one of the sixteen constants has a case, so the trailing throw is reached only by a constant
   * without one. A null field makes the switch itself throw NullPointerException.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DAKA_ID:
      return getDaka_id();

    case SHOW_IMG_DAY_H_URL:
      return getShow_img_day_h_url();

    case SHOW_IMG_DAY_V_URL:
      return getShow_img_day_v_url();

    case SHOW_IMG_NIGHT_H_URL:
      return getShow_img_night_h_url();

    case SHOW_IMG_NIGHT_V_URL:
      return getShow_img_night_v_url();

    case WEIBO_SHARE_TXT:
      return getWeibo_share_txt();

    case WEIXIN_SHARE_TITLE:
      return getWeixin_share_title();

    case WEIXIN_SHARE_URL:
      return getWeixin_share_url();

    case QZONE_SHARE_URL:
      return getQzone_share_url();

    case TOTAL_DAKA_DAYS:
      return getTotal_daka_days();

    case WEIBO_SHARE_IMG_URL:
      return getWeibo_share_img_url();

    case BG_COLOR:
      return getBg_color();

    case BG_COLOR_NIGHT:
      return getBg_color_night();

    case FINISHED_PLAN_DATE:
      return getFinished_plan_date();

    case SPECIAL_DAYS:
      return getSpecial_days();

    case WEIXIN_SHARE_PIC_URL:
      return getWeixin_share_pic_url();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch, rather than
    // failing inside it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DAKA_ID:
      return isSetDaka_id();
    case SHOW_IMG_DAY_H_URL:
      return isSetShow_img_day_h_url();
    case SHOW_IMG_DAY_V_URL:
      return isSetShow_img_day_v_url();
    case SHOW_IMG_NIGHT_H_URL:
      return isSetShow_img_night_h_url();
    case SHOW_IMG_NIGHT_V_URL:
      return isSetShow_img_night_v_url();
    case WEIBO_SHARE_TXT:
      return isSetWeibo_share_txt();
    case WEIXIN_SHARE_TITLE:
      return isSetWeixin_share_title();
    case WEIXIN_SHARE_URL:
      return isSetWeixin_share_url();
    case QZONE_SHARE_URL:
      return isSetQzone_share_url();
    case TOTAL_DAKA_DAYS:
      return isSetTotal_daka_days();
    case WEIBO_SHARE_IMG_URL:
      return isSetWeibo_share_img_url();
    case BG_COLOR:
      return isSetBg_color();
    case BG_COLOR_NIGHT:
      return isSetBg_color_night();
    case FINISHED_PLAN_DATE:
      return isSetFinished_plan_date();
    case SPECIAL_DAYS:
      return isSetSpecial_days();
    case WEIXIN_SHARE_PIC_URL:
      return isSetWeixin_share_pic_url();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any object that is not a BBDakaShareInfo, including null, compares unequal; an instance is
    // handed on to the typed overload.
    if (that == null)
      return false;
    if (that instanceof BBDakaShareInfo)
      return this.equals((BBDakaShareInfo)that);
    return false;
  }

  /**
   * For each field in id order: if only one side has the field present the structs differ, and if
   * both have it the values must match. Example: A with bg_color unset and B with bg_color set to
   * 0 differ, even though both ints hold 0.
   */
  public boolean equals(BBDakaShareInfo that) {
    if (that == null)
      return false;

    // Both flags are constant true, so daka_id values are always compared and its presence bit
    // plays no part here.
    boolean this_present_daka_id = true;
    boolean that_present_daka_id = true;
    if (this_present_daka_id || that_present_daka_id) {
      if (!(this_present_daka_id && that_present_daka_id))
        return false;
      if (this.daka_id != that.daka_id)
        return false;
    }

    boolean this_present_show_img_day_h_url = true && this.isSetShow_img_day_h_url();
    boolean that_present_show_img_day_h_url = true && that.isSetShow_img_day_h_url();
    if (this_present_show_img_day_h_url || that_present_show_img_day_h_url) {
      if (!(this_present_show_img_day_h_url && that_present_show_img_day_h_url))
        return false;
      // Both flags being true means both strings are non-null, so equals is called on a non-null
      // receiver.
      if (!this.show_img_day_h_url.equals(that.show_img_day_h_url))
        return false;
    }

    boolean this_present_show_img_day_v_url = true && this.isSetShow_img_day_v_url();
    boolean that_present_show_img_day_v_url = true && that.isSetShow_img_day_v_url();
    if (this_present_show_img_day_v_url || that_present_show_img_day_v_url) {
      if (!(this_present_show_img_day_v_url && that_present_show_img_day_v_url))
        return false;
      if (!this.show_img_day_v_url.equals(that.show_img_day_v_url))
        return false;
    }

    boolean this_present_show_img_night_h_url = true && this.isSetShow_img_night_h_url();
    boolean that_present_show_img_night_h_url = true && that.isSetShow_img_night_h_url();
    if (this_present_show_img_night_h_url || that_present_show_img_night_h_url) {
      if (!(this_present_show_img_night_h_url && that_present_show_img_night_h_url))
        return false;
      if (!this.show_img_night_h_url.equals(that.show_img_night_h_url))
        return false;
    }

    boolean this_present_show_img_night_v_url = true && this.isSetShow_img_night_v_url();
    boolean that_present_show_img_night_v_url = true && that.isSetShow_img_night_v_url();
    if (this_present_show_img_night_v_url || that_present_show_img_night_v_url) {
      if (!(this_present_show_img_night_v_url && that_present_show_img_night_v_url))
        return false;
      if (!this.show_img_night_v_url.equals(that.show_img_night_v_url))
        return false;
    }

    boolean this_present_weibo_share_txt = true && this.isSetWeibo_share_txt();
    boolean that_present_weibo_share_txt = true && that.isSetWeibo_share_txt();
    if (this_present_weibo_share_txt || that_present_weibo_share_txt) {
      if (!(this_present_weibo_share_txt && that_present_weibo_share_txt))
        return false;
      if (!this.weibo_share_txt.equals(that.weibo_share_txt))
        return false;
    }

    boolean this_present_weixin_share_title = true && this.isSetWeixin_share_title();
    boolean that_present_weixin_share_title = true && that.isSetWeixin_share_title();
    if (this_present_weixin_share_title || that_present_weixin_share_title) {
      if (!(this_present_weixin_share_title && that_present_weixin_share_title))
        return false;
      if (!this.weixin_share_title.equals(that.weixin_share_title))
        return false;
    }

    boolean this_present_weixin_share_url = true && this.isSetWeixin_share_url();
    boolean that_present_weixin_share_url = true && that.isSetWeixin_share_url();
    if (this_present_weixin_share_url || that_present_weixin_share_url) {
      if (!(this_present_weixin_share_url && that_present_weixin_share_url))
        return false;
      if (!this.weixin_share_url.equals(that.weixin_share_url))
        return false;
    }

    boolean this_present_qzone_share_url = true && this.isSetQzone_share_url();
    boolean that_present_qzone_share_url = true && that.isSetQzone_share_url();
    if (this_present_qzone_share_url || that_present_qzone_share_url) {
      if (!(this_present_qzone_share_url && that_present_qzone_share_url))
        return false;
      if (!this.qzone_share_url.equals(that.qzone_share_url))
        return false;
    }

    // Int optionals compare their values only when both bits are on; two structs with the bit off
    // on both sides match whatever values remain in the fields.
    boolean this_present_total_daka_days = true && this.isSetTotal_daka_days();
    boolean that_present_total_daka_days = true && that.isSetTotal_daka_days();
    if (this_present_total_daka_days || that_present_total_daka_days) {
      if (!(this_present_total_daka_days && that_present_total_daka_days))
        return false;
      if (this.total_daka_days != that.total_daka_days)
        return false;
    }

    boolean this_present_weibo_share_img_url = true && this.isSetWeibo_share_img_url();
    boolean that_present_weibo_share_img_url = true && that.isSetWeibo_share_img_url();
    if (this_present_weibo_share_img_url || that_present_weibo_share_img_url) {
      if (!(this_present_weibo_share_img_url && that_present_weibo_share_img_url))
        return false;
      if (!this.weibo_share_img_url.equals(that.weibo_share_img_url))
        return false;
    }

    boolean this_present_bg_color = true && this.isSetBg_color();
    boolean that_present_bg_color = true && that.isSetBg_color();
    if (this_present_bg_color || that_present_bg_color) {
      if (!(this_present_bg_color && that_present_bg_color))
        return false;
      if (this.bg_color != that.bg_color)
        return false;
    }

    boolean this_present_bg_color_night = true && this.isSetBg_color_night();
    boolean that_present_bg_color_night = true && that.isSetBg_color_night();
    if (this_present_bg_color_night || that_present_bg_color_night) {
      if (!(this_present_bg_color_night && that_present_bg_color_night))
        return false;
      if (this.bg_color_night != that.bg_color_night)
        return false;
    }

    boolean this_present_finished_plan_date = true && this.isSetFinished_plan_date();
    boolean that_present_finished_plan_date = true && that.isSetFinished_plan_date();
    if (this_present_finished_plan_date || that_present_finished_plan_date) {
      if (!(this_present_finished_plan_date && that_present_finished_plan_date))
        return false;
      // List.equals is order-sensitive: [1, 2] and [2, 1] make the structs unequal.
      if (!this.finished_plan_date.equals(that.finished_plan_date))
        return false;
    }

    boolean this_present_special_days = true && this.isSetSpecial_days();
    boolean that_present_special_days = true && that.isSetSpecial_days();
    if (this_present_special_days || that_present_special_days) {
      if (!(this_present_special_days && that_present_special_days))
        return false;
      // Element equality is decided by BBDakaSpecialDay's own equals.
      if (!this.special_days.equals(that.special_days))
        return false;
    }

    boolean this_present_weixin_share_pic_url = true && this.isSetWeixin_share_pic_url();
    boolean that_present_weixin_share_pic_url = true && that.isSetWeixin_share_pic_url();
    if (this_present_weixin_share_pic_url || that_present_weixin_share_pic_url) {
      if (!(this_present_weixin_share_pic_url && that_present_weixin_share_pic_url))
        return false;
      if (!this.weixin_share_pic_url.equals(that.weixin_share_pic_url))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(BBDakaShareInfo other) {
    // Only a subclass instance can reach this branch; it orders by class name instead of by
    // fields.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Each field compares presence first. Boolean false sorts before true, so the side lacking the
    // field comes first. Example: A without total_daka_days against B with 5 gives
    // Boolean(false).compareTo(true), a negative result, so A sorts before B.
    lastComparison = Boolean.valueOf(isSetDaka_id()).compareTo(other.isSetDaka_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both sides have the field, since the presence check above
    // returned early on any mismatch.
    if (isSetDaka_id()) {
      lastComparison = TBaseHelper.compareTo(this.daka_id, other.daka_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShow_img_day_h_url()).compareTo(other.isSetShow_img_day_h_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShow_img_day_h_url()) {
      lastComparison = TBaseHelper.compareTo(this.show_img_day_h_url, other.show_img_day_h_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShow_img_day_v_url()).compareTo(other.isSetShow_img_day_v_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShow_img_day_v_url()) {
      lastComparison = TBaseHelper.compareTo(this.show_img_day_v_url, other.show_img_day_v_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShow_img_night_h_url()).compareTo(other.isSetShow_img_night_h_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShow_img_night_h_url()) {
      lastComparison = TBaseHelper.compareTo(this.show_img_night_h_url, other.show_img_night_h_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShow_img_night_v_url()).compareTo(other.isSetShow_img_night_v_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShow_img_night_v_url()) {
      lastComparison = TBaseHelper.compareTo(this.show_img_night_v_url, other.show_img_night_v_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWeibo_share_txt()).compareTo(other.isSetWeibo_share_txt());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWeibo_share_txt()) {
      lastComparison = TBaseHelper.compareTo(this.weibo_share_txt, other.weibo_share_txt);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWeixin_share_title()).compareTo(other.isSetWeixin_share_title());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWeixin_share_title()) {
      lastComparison = TBaseHelper.compareTo(this.weixin_share_title, other.weixin_share_title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWeixin_share_url()).compareTo(other.isSetWeixin_share_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWeixin_share_url()) {
      lastComparison = TBaseHelper.compareTo(this.weixin_share_url, other.weixin_share_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetQzone_share_url()).compareTo(other.isSetQzone_share_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQzone_share_url()) {
      lastComparison = TBaseHelper.compareTo(this.qzone_share_url, other.qzone_share_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotal_daka_days()).compareTo(other.isSetTotal_daka_days());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotal_daka_days()) {
      lastComparison = TBaseHelper.compareTo(this.total_daka_days, other.total_daka_days);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWeibo_share_img_url()).compareTo(other.isSetWeibo_share_img_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWeibo_share_img_url()) {
      lastComparison = TBaseHelper.compareTo(this.weibo_share_img_url, other.weibo_share_img_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBg_color()).compareTo(other.isSetBg_color());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBg_color()) {
      lastComparison = TBaseHelper.compareTo(this.bg_color, other.bg_color);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBg_color_night()).compareTo(other.isSetBg_color_night());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBg_color_night()) {
      lastComparison = TBaseHelper.compareTo(this.bg_color_night, other.bg_color_night);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFinished_plan_date()).compareTo(other.isSetFinished_plan_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFinished_plan_date()) {
      // The int list and the struct list are compared with TBaseHelper's list overloads.
      lastComparison = TBaseHelper.compareTo(this.finished_plan_date, other.finished_plan_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpecial_days()).compareTo(other.isSetSpecial_days());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpecial_days()) {
      lastComparison = TBaseHelper.compareTo(this.special_days, other.special_days);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWeixin_share_pic_url()).compareTo(other.isSetWeixin_share_pic_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWeixin_share_pic_url()) {
      lastComparison = TBaseHelper.compareTo(this.weixin_share_pic_url, other.weixin_share_pic_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field matches in both presence and value.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Unknown ids give null, exactly as findByThriftId does.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // The protocol names its scheme class. TTupleProtocol selects the tuple scheme and other
    // protocols the standard one, and a new scheme object is made by the factory on each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    // The standard writer calls validate() first and the tuple writer does not.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // The nine required fields are always printed, with "null" for a missing string. Optionals
    // appear only when present. Example: daka_id 3, all strings null, only bg_color 2 set gives
    // "BBDakaShareInfo(daka_id:3, show_img_day_h_url:null, ..., qzone_share_url:null,
    // bg_color:2)".
    StringBuilder sb = new StringBuilder("BBDakaShareInfo(");

    sb.append("daka_id:");
    // daka_id is printed from the field value whether or not its presence bit is on.
    sb.append(this.daka_id);
    sb.append(", ");
    sb.append("show_img_day_h_url:");
    if (this.show_img_day_h_url == null) {
      sb.append("null");
    } else {
      sb.append(this.show_img_day_h_url);
    }
    sb.append(", ");
    sb.append("show_img_day_v_url:");
    if (this.show_img_day_v_url == null) {
      sb.append("null");
    } else {
      sb.append(this.show_img_day_v_url);
    }
    sb.append(", ");
    sb.append("show_img_night_h_url:");
    if (this.show_img_night_h_url == null) {
      sb.append("null");
    } else {
      sb.append(this.show_img_night_h_url);
    }
    sb.append(", ");
    sb.append("show_img_night_v_url:");
    if (this.show_img_night_v_url == null) {
      sb.append("null");
    } else {
      sb.append(this.show_img_night_v_url);
    }
    sb.append(", ");
    sb.append("weibo_share_txt:");
    if (this.weibo_share_txt == null) {
      sb.append("null");
    } else {
      sb.append(this.weibo_share_txt);
    }
    sb.append(", ");
    sb.append("weixin_share_title:");
    if (this.weixin_share_title == null) {
      sb.append("null");
    } else {
      sb.append(this.weixin_share_title);
    }
    sb.append(", ");
    sb.append("weixin_share_url:");
    if (this.weixin_share_url == null) {
      sb.append("null");
    } else {
      sb.append(this.weixin_share_url);
    }
    sb.append(", ");
    sb.append("qzone_share_url:");
    if (this.qzone_share_url == null) {
      sb.append("null");
    } else {
      sb.append(this.qzone_share_url);
    }
    // Optional sections begin with the ", " separator, so the output has no trailing comma
    // whichever of them are absent.
    if (isSetTotal_daka_days()) {
      sb.append(", ");
      sb.append("total_daka_days:");
      sb.append(this.total_daka_days);
    }
    if (isSetWeibo_share_img_url()) {
      sb.append(", ");
      sb.append("weibo_share_img_url:");
      if (this.weibo_share_img_url == null) {
        sb.append("null");
      } else {
        sb.append(this.weibo_share_img_url);
      }
    }
    if (isSetBg_color()) {
      sb.append(", ");
      sb.append("bg_color:");
      sb.append(this.bg_color);
    }
    if (isSetBg_color_night()) {
      sb.append(", ");
      sb.append("bg_color_night:");
      sb.append(this.bg_color_night);
    }
    if (isSetFinished_plan_date()) {
      sb.append(", ");
      sb.append("finished_plan_date:");
      if (this.finished_plan_date == null) {
        sb.append("null");
      } else {
        sb.append(this.finished_plan_date);
      }
    }
    if (isSetSpecial_days()) {
      sb.append(", ");
      sb.append("special_days:");
      if (this.special_days == null) {
        sb.append("null");
      } else {
        sb.append(this.special_days);
      }
    }
    if (isSetWeixin_share_pic_url()) {
      sb.append(", ");
      sb.append("weixin_share_pic_url:");
      if (this.weixin_share_pic_url == null) {
        sb.append("null");
      } else {
        sb.append(this.weixin_share_pic_url);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks the eight required strings in id order and throws on the first null one. The message
   * embeds toString() of the whole struct, so it shows every field as it currently stands.
   */
  public void validate() throws TException {
    // check for required fields
    if (show_img_day_h_url == null) {
      throw new TProtocolException("Required field 'show_img_day_h_url' was not present! Struct: " + toString());
    }
    if (show_img_day_v_url == null) {
      throw new TProtocolException("Required field 'show_img_day_v_url' was not present! Struct: " + toString());
    }
    if (show_img_night_h_url == null) {
      throw new TProtocolException("Required field 'show_img_night_h_url' was not present! Struct: " + toString());
    }
    if (show_img_night_v_url == null) {
      throw new TProtocolException("Required field 'show_img_night_v_url' was not present! Struct: " + toString());
    }
    if (weibo_share_txt == null) {
      throw new TProtocolException("Required field 'weibo_share_txt' was not present! Struct: " + toString());
    }
    if (weixin_share_title == null) {
      throw new TProtocolException("Required field 'weixin_share_title' was not present! Struct: " + toString());
    }
    if (weixin_share_url == null) {
      throw new TProtocolException("Required field 'weixin_share_url' was not present! Struct: " + toString());
    }
    if (qzone_share_url == null) {
      throw new TProtocolException("Required field 'qzone_share_url' was not present! Struct: " + toString());
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // Java serialization writes the struct as compact-protocol bytes on the object stream. That
    // protocol uses the standard scheme, so validate() runs, and an instance missing a required
    // string fails here with the TException wrapped in an IOException.
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the constructors, so reset the isset flags here.
      __isset_bitfield = 0;
      // Reading goes through the standard reader, which checks daka_id and calls validate(), so a
      // deserialized object either has every required field or the stream read throws IOException.
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class BBDakaShareInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    /**
     * Hands out a new scheme object on every call, which read and write use once each.
     */
    public BBDakaShareInfoStandardScheme getScheme() {
      return new BBDakaShareInfoStandardScheme();
    }
  }

  private static class BBDakaShareInfoStandardScheme extends StandardScheme<BBDakaShareInfo> {

    /**
     * Reads field headers until the stop marker. Fields may arrive in any order, and a repeated id
     * overwrites the earlier value. The struct is not cleared first, so fields absent from the
     * input keep whatever values the object already held.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, BBDakaShareInfo struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { // STOP
          break;
        }
        // The cases switch on schemeField.id as the field id and keep a value only when
        // schemeField.type equals the expected type code (8 i32, 11 string, 15 list). A known id with
        // a different type, or an unknown id, goes to j.a and is not stored. A field whose type
        // changed is therefore dropped rather than misread.
        switch (schemeField.id) {
          case 1: // DAKA_ID
            if (schemeField.type == 8) {
              struct.daka_id = iprot.readI32();
              struct.setDaka_idIsSet(true);
            } else { 
              // skip consumes the value bytes of the given type, so the next readFieldBegin starts
              // on a field header instead of inside the unread value.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SHOW_IMG_DAY_H_URL
            if (schemeField.type == 11) {
              struct.show_img_day_h_url = iprot.readString();
              // This call with true changes nothing; the field is present because readString
              // assigned a non-null string.
              struct.setShow_img_day_h_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // SHOW_IMG_DAY_V_URL
            if (schemeField.type == 11) {
              struct.show_img_day_v_url = iprot.readString();
              struct.setShow_img_day_v_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SHOW_IMG_NIGHT_H_URL
            if (schemeField.type == 11) {
              struct.show_img_night_h_url = iprot.readString();
              struct.setShow_img_night_h_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SHOW_IMG_NIGHT_V_URL
            if (schemeField.type == 11) {
              struct.show_img_night_v_url = iprot.readString();
              struct.setShow_img_night_v_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // WEIBO_SHARE_TXT
            if (schemeField.type == 11) {
              struct.weibo_share_txt = iprot.readString();
              struct.setWeibo_share_txtIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // WEIXIN_SHARE_TITLE
            if (schemeField.type == 11) {
              struct.weixin_share_title = iprot.readString();
              struct.setWeixin_share_titleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // WEIXIN_SHARE_URL
            if (schemeField.type == 11) {
              struct.weixin_share_url = iprot.readString();
              struct.setWeixin_share_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // QZONE_SHARE_URL
            if (schemeField.type == 11) {
              struct.qzone_share_url = iprot.readString();
              struct.setQzone_share_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // TOTAL_DAKA_DAYS
            if (schemeField.type == 8) {
              struct.total_daka_days = iprot.readI32();
              struct.setTotal_daka_daysIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // WEIBO_SHARE_IMG_URL
            if (schemeField.type == 11) {
              struct.weibo_share_img_url = iprot.readString();
              struct.setWeibo_share_img_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // BG_COLOR
            if (schemeField.type == 8) {
              struct.bg_color = iprot.readI32();
              struct.setBg_colorIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // BG_COLOR_NIGHT
            if (schemeField.type == 8) {
              struct.bg_color_night = iprot.readI32();
              struct.setBg_color_nightIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // FINISHED_PLAN_DATE
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList listHeader = iprot.readListBegin();
                // The list is sized from listHeader.size, and exactly that many elements are read. A
                // count of 0 gives an empty list, which still counts as present.
                struct.finished_plan_date = new ArrayList<Integer>(listHeader.size);
                int element;
                for (int i = 0; i < listHeader.size; ++i)
                {
                  element = iprot.readI32();
                  // Each i32 is boxed into an Integer as it is added.
                  struct.finished_plan_date.add(element);
                }
                iprot.readListEnd();
              }
              // The list object was assigned above, so the field is already present; this call
              // leaves it as it is.
              struct.setFinished_plan_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // SPECIAL_DAYS
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList listHeader = iprot.readListBegin();
                // Presized from the header count. Each element's own read consumes one whole
                // nested struct before the next one starts.
                struct.special_days = new ArrayList<BBDakaSpecialDay>(listHeader.size);
                BBDakaSpecialDay element;
                for (int i = 0; i < listHeader.size; ++i)
                {
                  element = new BBDakaSpecialDay();
                  element.read(iprot);
                  struct.special_days.add(element);
                }
                iprot.readListEnd();
              }
              struct.setSpecial_daysIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // WEIXIN_SHARE_PIC_URL
            if (schemeField.type == 11) {
              struct.weixin_share_pic_url = iprot.readString();
              struct.setWeixin_share_pic_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids outside 1 to 16 are skipped, so fields this struct does not declare are dropped
            // instead of failing the read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetDaka_id()) {
        // Input lacking field 1 is rejected here even though the other fields parsed.
        throw new TProtocolException("Required field 'daka_id' was not found in serialized data! Struct: " + struct.toString());
      }
      // Runs after the daka_id check, so an input missing both daka_id and a string reports
      // daka_id first.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, BBDakaShareInfo struct) throws TException {
      // Validating before writeStructBegin means a struct missing a required string throws before
      // any of its bytes reach the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(DAKA_ID_FIELD_DESC);
      // daka_id is written without checking its presence bit, so an instance whose bit is off
      // still sends its current value.
      oprot.writeI32(struct.daka_id);
      oprot.writeFieldEnd();
      // After validate() these eight strings are non-null, so each of them is always written.
      if (struct.show_img_day_h_url != null) {
        oprot.writeFieldBegin(SHOW_IMG_DAY_H_URL_FIELD_DESC);
        oprot.writeString(struct.show_img_day_h_url);
        oprot.writeFieldEnd();
      }
      if (struct.show_img_day_v_url != null) {
        oprot.writeFieldBegin(SHOW_IMG_DAY_V_URL_FIELD_DESC);
        oprot.writeString(struct.show_img_day_v_url);
        oprot.writeFieldEnd();
      }
      if (struct.show_img_night_h_url != null) {
        oprot.writeFieldBegin(SHOW_IMG_NIGHT_H_URL_FIELD_DESC);
        oprot.writeString(struct.show_img_night_h_url);
        oprot.writeFieldEnd();
      }
      if (struct.show_img_night_v_url != null) {
        oprot.writeFieldBegin(SHOW_IMG_NIGHT_V_URL_FIELD_DESC);
        oprot.writeString(struct.show_img_night_v_url);
        oprot.writeFieldEnd();
      }
      if (struct.weibo_share_txt != null) {
        oprot.writeFieldBegin(WEIBO_SHARE_TXT_FIELD_DESC);
        oprot.writeString(struct.weibo_share_txt);
        oprot.writeFieldEnd();
      }
      if (struct.weixin_share_title != null) {
        oprot.writeFieldBegin(WEIXIN_SHARE_TITLE_FIELD_DESC);
        oprot.writeString(struct.weixin_share_title);
        oprot.writeFieldEnd();
      }
      if (struct.weixin_share_url != null) {
        oprot.writeFieldBegin(WEIXIN_SHARE_URL_FIELD_DESC);
        oprot.writeString(struct.weixin_share_url);
        oprot.writeFieldEnd();
      }
      if (struct.qzone_share_url != null) {
        oprot.writeFieldBegin(QZONE_SHARE_URL_FIELD_DESC);
        oprot.writeString(struct.qzone_share_url);
        oprot.writeFieldEnd();
      }
      // Int optionals are written only when their bit is on, so an unset one is left out of the
      // output entirely.
      if (struct.isSetTotal_daka_days()) {
        oprot.writeFieldBegin(TOTAL_DAKA_DAYS_FIELD_DESC);
        oprot.writeI32(struct.total_daka_days);
        oprot.writeFieldEnd();
      }
      if (struct.weibo_share_img_url != null) {
        if (struct.isSetWeibo_share_img_url()) {
          oprot.writeFieldBegin(WEIBO_SHARE_IMG_URL_FIELD_DESC);
          oprot.writeString(struct.weibo_share_img_url);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetBg_color()) {
        oprot.writeFieldBegin(BG_COLOR_FIELD_DESC);
        oprot.writeI32(struct.bg_color);
        oprot.writeFieldEnd();
      }
      if (struct.isSetBg_color_night()) {
        oprot.writeFieldBegin(BG_COLOR_NIGHT_FIELD_DESC);
        oprot.writeI32(struct.bg_color_night);
        oprot.writeFieldEnd();
      }
      if (struct.finished_plan_date != null) {
        if (struct.isSetFinished_plan_date()) {
          oprot.writeFieldBegin(FINISHED_PLAN_DATE_FIELD_DESC);
          {
            // The header carries the element type and the count. An empty list still writes a
            // header with size 0, which the reader turns back into an empty, present list.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 8, struct.finished_plan_date.size()));
            for (int element : struct.finished_plan_date)
            {
              oprot.writeI32(element);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.special_days != null) {
        if (struct.isSetSpecial_days()) {
          oprot.writeFieldBegin(SPECIAL_DAYS_FIELD_DESC);
          {
            // Element type 12 marks nested structs, and each element writes its own fields and
            // stop marker.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.special_days.size()));
            for (BBDakaSpecialDay element : struct.special_days)
            {
              element.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.weixin_share_pic_url != null) {
        if (struct.isSetWeixin_share_pic_url()) {
          oprot.writeFieldBegin(WEIXIN_SHARE_PIC_URL_FIELD_DESC);
          oprot.writeString(struct.weixin_share_pic_url);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker ends the struct and is the byte that breaks the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBDakaShareInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBDakaShareInfoTupleScheme getScheme() {
      return new BBDakaShareInfoTupleScheme();
    }
  }

  private static class BBDakaShareInfoTupleScheme extends TupleScheme<BBDakaShareInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBDakaShareInfo struct) throws TException {
      // The cast needs a TTupleProtocol; the schemes lookup selects this class only for protocols
      // reporting TupleScheme. No field ids or types go on the wire, so the writer and reader must
      // agree on the exact order below.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The nine required values are written in id order with no presence information; the reader
      // takes all of them as present.
      oprot.writeI32(struct.daka_id);
      oprot.writeString(struct.show_img_day_h_url);
      oprot.writeString(struct.show_img_day_v_url);
      oprot.writeString(struct.show_img_night_h_url);
      oprot.writeString(struct.show_img_night_v_url);
      oprot.writeString(struct.weibo_share_txt);
      oprot.writeString(struct.weixin_share_title);
      oprot.writeString(struct.weixin_share_url);
      oprot.writeString(struct.qzone_share_url);
      // Bit i marks the i-th optional field in id order 10 to 16, matching the optionals array.
      BitSet optionals = new BitSet();
      if (struct.isSetTotal_daka_days()) {
        optionals.set(0);
      }
      if (struct.isSetWeibo_share_img_url()) {
        optionals.set(1);
      }
      if (struct.isSetBg_color()) {
        optionals.set(2);
      }
      if (struct.isSetBg_color_night()) {
        optionals.set(3);
      }
      if (struct.isSetFinished_plan_date()) {
        optionals.set(4);
      }
      if (struct.isSetSpecial_days()) {
        optionals.set(5);
      }
      if (struct.isSetWeixin_share_pic_url()) {
        optionals.set(6);
      }
      // Exactly 7 bits are written, matching the 7 read by iprot.readBitSet(7) on the other side.
      oprot.writeBitSet(optionals, 7);
      // Values follow the mask in bit order. Example: only bg_color and special_days present gives
      // bits 2 and 5, then bg_color as an i32, then the list size and its elements.
      if (struct.isSetTotal_daka_days()) {
        oprot.writeI32(struct.total_daka_days);
      }
      if (struct.isSetWeibo_share_img_url()) {
        oprot.writeString(struct.weibo_share_img_url);
      }
      if (struct.isSetBg_color()) {
        oprot.writeI32(struct.bg_color);
      }
      if (struct.isSetBg_color_night()) {
        oprot.writeI32(struct.bg_color_night);
      }
      if (struct.isSetFinished_plan_date()) {
        {
          // The list is written as a bare i32 count followed by the elements, with no element-type
          // byte as the standard scheme writes.
          oprot.writeI32(struct.finished_plan_date.size());
          for (int element : struct.finished_plan_date)
          {
            oprot.writeI32(element);
          }
        }
      }
      if (struct.isSetSpecial_days()) {
        {
          oprot.writeI32(struct.special_days.size());
          for (BBDakaSpecialDay element : struct.special_days)
          {
            element.write(oprot);
          }
        }
      }
      if (struct.isSetWeixin_share_pic_url()) {
        oprot.writeString(struct.weixin_share_pic_url);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBDakaShareInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads back in the writer's order, marking each required field present.
      struct.daka_id = iprot.readI32();
      struct.setDaka_idIsSet(true);
      struct.show_img_day_h_url = iprot.readString();
      struct.setShow_img_day_h_urlIsSet(true);
      struct.show_img_day_v_url = iprot.readString();
      struct.setShow_img_day_v_urlIsSet(true);
      struct.show_img_night_h_url = iprot.readString();
      struct.setShow_img_night_h_urlIsSet(true);
      struct.show_img_night_v_url = iprot.readString();
      struct.setShow_img_night_v_urlIsSet(true);
      struct.weibo_share_txt = iprot.readString();
      struct.setWeibo_share_txtIsSet(true);
      struct.weixin_share_title = iprot.readString();
      struct.setWeixin_share_titleIsSet(true);
      struct.weixin_share_url = iprot.readString();
      struct.setWeixin_share_urlIsSet(true);
      struct.qzone_share_url = iprot.readString();
      struct.setQzone_share_urlIsSet(true);
      BitSet incoming = iprot.readBitSet(7);
      // Only the optionals whose bit is on are read, so an optional whose bit is off keeps
      // whatever value the struct held before this call.
      if (incoming.get(0)) {
        struct.total_daka_days = iprot.readI32();
        struct.setTotal_daka_daysIsSet(true);
      }
      if (incoming.get(1)) {
        struct.weibo_share_img_url = iprot.readString();
        struct.setWeibo_share_img_urlIsSet(true);
      }
      if (incoming.get(2)) {
        struct.bg_color = iprot.readI32();
        struct.setBg_colorIsSet(true);
      }
      if (incoming.get(3)) {
        struct.bg_color_night = iprot.readI32();
        struct.setBg_color_nightIsSet(true);
      }
      if (incoming.get(4)) {
        {
          // The element type is supplied here rather than read, because the tuple writer put only
          // the count on the wire.
          org.apache.thrift.protocol.TList listHeader = new org.apache.thrift.protocol.TList((byte) 8, iprot.readI32());
          struct.finished_plan_date = new ArrayList<Integer>(listHeader.size);
          int element;
          for (int i = 0; i < listHeader.size; ++i)
          {
            element = iprot.readI32();
            struct.finished_plan_date.add(element);
          }
        }
        struct.setFinished_plan_dateIsSet(true);
      }
      if (incoming.get(5)) {
        {
          // Same layout as the int list: the count comes from an i32, and each element reads one
          // nested struct in the tuple layout.
          org.apache.thrift.protocol.TList listHeader = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
          struct.special_days = new ArrayList<BBDakaSpecialDay>(listHeader.size);
          BBDakaSpecialDay element;
          for (int i = 0; i < listHeader.size; ++i)
          {
            element = new BBDakaSpecialDay();
            element.read(iprot);
            struct.special_days.add(element);
          }
        }
        struct.setSpecial_daysIsSet(true);
      }
      if (incoming.get(6)) {
        // The last optional read; nothing follows it, so the struct ends once the mask's bit 6 has
        // been handled.
        struct.weixin_share_pic_url = iprot.readString();
        struct.setWeixin_share_pic_urlIsSet(true);
      }
    }
  }

}
