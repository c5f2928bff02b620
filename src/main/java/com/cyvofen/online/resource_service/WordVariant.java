/*
 * Holds up to thirteen optional string forms of one word, with ids 1 to 13, and moves them in and
 * out of Apache Thrift protocols. Whether a field is present depends only on whether its string is
 * null. The typed setters, the generic setFieldValue, getFieldValue and isSet, and equals,
 * compareTo, toString and both serializers all read the same thirteen references. read and write
 * choose a serializer from the protocol's scheme class. The standard scheme writes each present
 * field with its id and type and ends with a stop marker. The tuple scheme writes a 13-bit
 * presence mask and then the present values in id order. Java serialization goes through the
 * compact protocol, and the _Fields enum and the static metaDataMap let generic Thrift code reach
 * the fields by id or by name.
 */
package com.cyvofen.online.resource_service;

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
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets Thrift code encode and decode the struct through read and write, and
 * Comparable gives the field-by-field order built in compareTo.
 */
public class WordVariant implements Serializable, Cloneable, Comparable<WordVariant>, TBase<WordVariant, WordVariant._Fields> {
  /**
   * This is the name in the struct header, which the standard scheme passes to writeStructBegin.
   */
  private static final TStruct STRUCT_DESC = new TStruct("WordVariant");

  /**
   * Each descriptor pairs a field's wire name with type STRING and its id. The standard scheme
   * writes the id and type before the value, so these ids must match the ones used by peers and by
   * findByThriftId.
   */
  private static final TField PL_FIELD_DESC = new TField("pl", TType.STRING, (short)1);
  private static final TField THIRD_FIELD_DESC = new TField("third", TType.STRING, (short)2);
  private static final TField ED_FIELD_DESC = new TField("ed", TType.STRING, (short)3);
  private static final TField DONE_FIELD_DESC = new TField("done", TType.STRING, (short)4);
  private static final TField ING_FIELD_DESC = new TField("ing", TType.STRING, (short)5);
  private static final TField ER_FIELD_DESC = new TField("er", TType.STRING, (short)6);
  private static final TField EST_FIELD_DESC = new TField("est", TType.STRING, (short)7);
  private static final TField PREP_FIELD_DESC = new TField("prep", TType.STRING, (short)8);
  private static final TField ADV_FIELD_DESC = new TField("adv", TType.STRING, (short)9);
  private static final TField VERB_FIELD_DESC = new TField("verb", TType.STRING, (short)10);
  private static final TField NOUN_FIELD_DESC = new TField("noun", TType.STRING, (short)11);
  private static final TField ADJ_FIELD_DESC = new TField("adj", TType.STRING, (short)12);
  /**
   * Ids run from 1 to 13 with no gaps. The tuple scheme's bit positions are these ids minus one.
   */
  private static final TField CONN_FIELD_DESC = new TField("conn", TType.STRING, (short)13);

  /**
   * Maps a scheme class to the factory that builds this struct's serializer for it. read and write
   * look up the entry on every call, using the protocol's getScheme() result.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Field-tagged encodings resolve to the standard scheme.
    schemes.put(StandardScheme.class, new WordVariantStandardSchemeFactory());
    // Tuple protocols resolve to the tuple scheme, whose compact layout carries no field ids.
    schemes.put(TupleScheme.class, new WordVariantTupleSchemeFactory());
  }

  /**
   * 复数/Plural
   *
   */
  public String pl; // optional
  /**
   * 第三人称单数
   */
  public String third; // optional
  /**
   * 过去式
   */
  public String ed; // optional
  /**
   * 过去分词
   */
  public String done; // optional
  /**
   * 现在分词/动名词
   */
  public String ing; // optional
  /**
   * 比较级
   */
  public String er; // optional
  /**
   * 最高级
   */
  public String est; // optional
  /**
   * 介词
   */
  public String prep; // optional
  /**
   * adverb
   */
  public String adv; // optional
  /**
   * verb
   */
  public String verb; // optional
  /**
   * noun
   */
  public String noun; // optional
  /**
   * adjective
   */
  public String adj; // optional
  /**
   * conjunction
   */
  public String conn; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * 复数/Plural
     *
     */
    PL((short)1, "pl"),
    /**
     * 第三人称单数
     */
    THIRD((short)2, "third"),
    /**
     * 过去式
     */
    ED((short)3, "ed"),
    /**
     * 过去分词
     */
    DONE((short)4, "done"),
    /**
     * 现在分词/动名词
     */
    ING((short)5, "ing"),
    /**
     * 比较级
     */
    ER((short)6, "er"),
    /**
     * 最高级
     */
    EST((short)7, "est"),
    /**
     * 介词
     */
    PREP((short)8, "prep"),
    /**
     * adverb
     */
    ADV((short)9, "adv"),
    /**
     * verb
     */
    VERB((short)10, "verb"),
    /**
     * noun
     */
    NOUN((short)11, "noun"),
    /**
     * adjective
     */
    ADJ((short)12, "adj"),
    /**
     * conjunction
     */
    CONN((short)13, "conn");

    /**
     * Indexes each constant by its wire name, such as "pl" or "conn". It is filled once when the
     * enum class is initialised, and findByName reads it.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits every constant, so all thirteen names become keys. The names are
      // distinct, so no entry replaces another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire id to its constant. Ids outside 1 to 13, such as 0 or 14, fall to the default
      // branch and yield null.
      switch(fieldId) {
        case 1: // PL
          return PL;
        case 2: // THIRD
          return THIRD;
        case 3: // ED
          return ED;
        case 4: // DONE
          return DONE;
        case 5: // ING
          return ING;
        case 6: // ER
          return ER;
        case 7: // EST
          return EST;
        case 8: // PREP
          return PREP;
        case 9: // ADV
          return ADV;
        case 10: // VERB
          return VERB;
        case 11: // NOUN
          return NOUN;
        case 12: // ADJ
          return ADJ;
        case 13: // CONN
          return CONN;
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
      // Turns an unknown id into an IllegalArgumentException whose message names the id, for
      // example "Field 14 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // The lookup is exact and case-sensitive, so "PL" or any unknown name returns null. A null
      // name also returns null, because HashMap accepts a null key.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      // The id and name stored here are what getThriftFieldId and getFieldName return and what
      // byName indexes.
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

  private _Fields optionals[] = {_Fields.PL, _Fields.THIRD, _Fields.ED, _Fields.DONE, _Fields.ING, _Fields.ER,
      _Fields.EST, _Fields.PREP, _Fields.ADV, _Fields.VERB, _Fields.NOUN, _Fields.ADJ, _Fields.CONN};
  /**
   * The map is public and static, with one entry for each of the thirteen constants once the
   * static block below has run.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap iterates its entries in declaration order, which here is also field id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Every entry marks its field OPTIONAL with a plain STRING value type, so no field is required
    // anywhere.
    tmpMap.put(_Fields.PL, new FieldMetaData("pl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.THIRD, new FieldMetaData("third", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ED, new FieldMetaData("ed", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DONE, new FieldMetaData("done", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ING, new FieldMetaData("ing", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ER, new FieldMetaData("er", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EST, new FieldMetaData("est", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PREP, new FieldMetaData("prep", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ADV, new FieldMetaData("adv", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VERB, new FieldMetaData("verb", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.NOUN, new FieldMetaData("noun", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ADJ, new FieldMetaData("adj", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONN, new FieldMetaData("conn", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // The wrapper makes the published map read-only, so callers cannot add or replace entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's global registry. Generic Thrift code
    // can then find it by class without an instance.
    FieldMetaData.addStructMetaDataMap(WordVariant.class, metaDataMap);
  }

  /**
   * Every field starts as null, which means every field is unset.
   */
  public WordVariant() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public WordVariant(WordVariant other) {
    // A field is copied only when it is set. An unset field is null in the source and stays null
    // here, so the result equals the source. The String references are shared rather than
    // duplicated, and String is immutable.
    if (other.isSetPl()) {
      this.pl = other.pl;
    }
    if (other.isSetThird()) {
      this.third = other.third;
    }
    if (other.isSetEd()) {
      this.ed = other.ed;
    }
    if (other.isSetDone()) {
      this.done = other.done;
    }
    if (other.isSetIng()) {
      this.ing = other.ing;
    }
    if (other.isSetEr()) {
      this.er = other.er;
    }
    if (other.isSetEst()) {
      this.est = other.est;
    }
    if (other.isSetPrep()) {
      this.prep = other.prep;
    }
    if (other.isSetAdv()) {
      this.adv = other.adv;
    }
    if (other.isSetVerb()) {
      this.verb = other.verb;
    }
    if (other.isSetNoun()) {
      this.noun = other.noun;
    }
    if (other.isSetAdj()) {
      this.adj = other.adj;
    }
    if (other.isSetConn()) {
      this.conn = other.conn;
    }
  }

  public WordVariant deepCopy() {
    // Delegates to the copy constructor, so the copy holds the same String references as this
    // instance.
    return new WordVariant(this);
  }

  @Override
  public void clear() {
    // Setting a field to null is how this class unsets it. After clear, every isSet method returns
    // false and both writers emit no field values.
    this.pl = null;
    this.third = null;
    this.ed = null;
    this.done = null;
    this.ing = null;
    this.er = null;
    this.est = null;
    this.prep = null;
    this.adv = null;
    this.verb = null;
    this.noun = null;
    this.adj = null;
    this.conn = null;
  }

  /**
   * 复数/Plural
   *
   */
  public String getPl() {
    // Returns null when the field is unset; there is no separate default value.
    return this.pl;
  }

  /**
   * 复数/Plural
   *
   */
  public WordVariant setPl(String pl) {
    // Passing null here has the same effect as unsetPl, because presence is judged only by null.
    this.pl = pl;
    // Returning this lets setters be chained, for example new
    // WordVariant().setPl("cats").setThird("walks").
    return this;
  }

  public void unsetPl() {
    // Has the same effect as setPl(null).
    this.pl = null;
  }

  /** Returns true if field pl is set (has been assigned a value) and false otherwise */
  public boolean isSetPl() {
    // Presence is the null test alone, so any non-null string counts as set.
    return this.pl != null;
  }

  public void setPlIsSet(boolean value) {
    // Only false has an effect, because true cannot make a null field present. The readers assign
    // the string first, so their later call with true changes nothing.
    if (!value) {
      this.pl = null;
    }
  }

  /**
   * 第三人称单数
   */
  public String getThird() {
    return this.third;
  }

  /**
   * 第三人称单数
   */
  public WordVariant setThird(String third) {
    this.third = third;
    return this;
  }

  public void unsetThird() {
    this.third = null;
  }

  /** Returns true if field third is set (has been assigned a value) and false otherwise */
  public boolean isSetThird() {
    // Uses the same null test as isSetPl. The tuple writer turns this result into bit 1 of its
    // presence mask.
    return this.third != null;
  }

  public void setThirdIsSet(boolean value) {
    if (!value) {
      this.third = null;
    }
  }

  /**
   * 过去式
   */
  public String getEd() {
    return this.ed;
  }

  /**
   * 过去式
   */
  public WordVariant setEd(String ed) {
    this.ed = ed;
    return this;
  }

  public void unsetEd() {
    this.ed = null;
  }

  /** Returns true if field ed is set (has been assigned a value) and false otherwise */
  public boolean isSetEd() {
    // Decides bit 2 of the tuple mask and whether the standard writer emits field id 3.
    return this.ed != null;
  }

  public void setEdIsSet(boolean value) {
    if (!value) {
      this.ed = null;
    }
  }

  /**
   * 过去分词
   */
  public String getDone() {
    return this.done;
  }

  /**
   * 过去分词
   */
  public WordVariant setDone(String done) {
    this.done = done;
    return this;
  }

  public void unsetDone() {
    this.done = null;
  }

  /** Returns true if field done is set (has been assigned a value) and false otherwise */
  public boolean isSetDone() {
    // Decides bit 3 of the tuple mask and whether field id 4 is written.
    return this.done != null;
  }

  public void setDoneIsSet(boolean value) {
    if (!value) {
      this.done = null;
    }
  }

  /**
   * 现在分词/动名词
   */
  public String getIng() {
    return this.ing;
  }

  /**
   * 现在分词/动名词
   */
  public WordVariant setIng(String ing) {
    this.ing = ing;
    return this;
  }

  public void unsetIng() {
    this.ing = null;
  }

  /** Returns true if field ing is set (has been assigned a value) and false otherwise */
  public boolean isSetIng() {
    // Decides bit 4 of the tuple mask and whether field id 5 is written.
    return this.ing != null;
  }

  public void setIngIsSet(boolean value) {
    if (!value) {
      this.ing = null;
    }
  }

  /**
   * 比较级
   */
  public String getEr() {
    return this.er;
  }

  /**
   * 比较级
   */
  public WordVariant setEr(String er) {
    this.er = er;
    return this;
  }

  public void unsetEr() {
    this.er = null;
  }

  /** Returns true if field er is set (has been assigned a value) and false otherwise */
  public boolean isSetEr() {
    // Decides bit 5 of the tuple mask and whether field id 6 is written.
    return this.er != null;
  }

  public void setErIsSet(boolean value) {
    if (!value) {
      this.er = null;
    }
  }

  /**
   * 最高级
   */
  public String getEst() {
    return this.est;
  }

  /**
   * 最高级
   */
  public WordVariant setEst(String est) {
    this.est = est;
    return this;
  }

  public void unsetEst() {
    this.est = null;
  }

  /** Returns true if field est is set (has been assigned a value) and false otherwise */
  public boolean isSetEst() {
    // Decides bit 6 of the tuple mask and whether field id 7 is written.
    return this.est != null;
  }

  public void setEstIsSet(boolean value) {
    if (!value) {
      this.est = null;
    }
  }

  /**
   * 介词
   */
  public String getPrep() {
    return this.prep;
  }

  /**
   * 介词
   */
  public WordVariant setPrep(String prep) {
    this.prep = prep;
    return this;
  }

  public void unsetPrep() {
    this.prep = null;
  }

  /** Returns true if field prep is set (has been assigned a value) and false otherwise */
  public boolean isSetPrep() {
    // Decides bit 7 of the tuple mask and whether field id 8 is written.
    return this.prep != null;
  }

  public void setPrepIsSet(boolean value) {
    if (!value) {
      this.prep = null;
    }
  }

  /**
   * adverb
   */
  public String getAdv() {
    return this.adv;
  }

  /**
   * adverb
   */
  public WordVariant setAdv(String adv) {
    this.adv = adv;
    return this;
  }

  public void unsetAdv() {
    this.adv = null;
  }

  /** Returns true if field adv is set (has been assigned a value) and false otherwise */
  public boolean isSetAdv() {
    // Decides bit 8 of the tuple mask and whether field id 9 is written.
    return this.adv != null;
  }

  public void setAdvIsSet(boolean value) {
    if (!value) {
      this.adv = null;
    }
  }

  /**
   * verb
   */
  public String getVerb() {
    return this.verb;
  }

  /**
   * verb
   */
  public WordVariant setVerb(String verb) {
    this.verb = verb;
    return this;
  }

  public void unsetVerb() {
    this.verb = null;
  }

  /** Returns true if field verb is set (has been assigned a value) and false otherwise */
  public boolean isSetVerb() {
    // Decides bit 9 of the tuple mask and whether field id 10 is written.
    return this.verb != null;
  }

  public void setVerbIsSet(boolean value) {
    if (!value) {
      this.verb = null;
    }
  }

  /**
   * noun
   */
  public String getNoun() {
    return this.noun;
  }

  /**
   * noun
   */
  public WordVariant setNoun(String noun) {
    this.noun = noun;
    return this;
  }

  public void unsetNoun() {
    this.noun = null;
  }

  /** Returns true if field noun is set (has been assigned a value) and false otherwise */
  public boolean isSetNoun() {
    // Decides bit 10 of the tuple mask and whether field id 11 is written.
    return this.noun != null;
  }

  public void setNounIsSet(boolean value) {
    if (!value) {
      this.noun = null;
    }
  }

  /**
   * adjective
   */
  public String getAdj() {
    return this.adj;
  }

  /**
   * adjective
   */
  public WordVariant setAdj(String adj) {
    this.adj = adj;
    return this;
  }

  public void unsetAdj() {
    this.adj = null;
  }

  /** Returns true if field adj is set (has been assigned a value) and false otherwise */
  public boolean isSetAdj() {
    // Decides bit 11 of the tuple mask and whether field id 12 is written.
    return this.adj != null;
  }

  public void setAdjIsSet(boolean value) {
    if (!value) {
      this.adj = null;
    }
  }

  /**
   * conjunction
   */
  public String getConn() {
    return this.conn;
  }

  /**
   * conjunction
   */
  public WordVariant setConn(String conn) {
    this.conn = conn;
    return this;
  }

  public void unsetConn() {
    this.conn = null;
  }

  /** Returns true if field conn is set (has been assigned a value) and false otherwise */
  public boolean isSetConn() {
    // Decides bit 12, the last of the thirteen mask bits, and whether field id 13 is written.
    return this.conn != null;
  }

  public void setConnIsSet(boolean value) {
    if (!value) {
      this.conn = null;
    }
  }

  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    // Switching on a null field throws NullPointerException before any case runs. A null value
    // unsets the field. Any other value is cast to String, so an Integer, for example, throws
    // ClassCastException and leaves the field unchanged.
    switch (field) {
    case PL:
      if (value == null) {
        unsetPl();
      } else {
        setPl((String)value);
      }
      break;

    case THIRD:
      if (value == null) {
        unsetThird();
      } else {
        setThird((String)value);
      }
      break;

    case ED:
      if (value == null) {
        unsetEd();
      } else {
        setEd((String)value);
      }
      break;

    case DONE:
      if (value == null) {
        unsetDone();
      } else {
        setDone((String)value);
      }
      break;

    case ING:
      if (value == null) {
        unsetIng();
      } else {
        setIng((String)value);
      }
      break;

    case ER:
      if (value == null) {
        unsetEr();
      } else {
        setEr((String)value);
      }
      break;

    case EST:
      if (value == null) {
        unsetEst();
      } else {
        setEst((String)value);
      }
      break;

    case PREP:
      if (value == null) {
        unsetPrep();
      } else {
        setPrep((String)value);
      }
      break;

    case ADV:
      if (value == null) {
        unsetAdv();
      } else {
        setAdv((String)value);
      }
      break;

    case VERB:
      if (value == null) {
        unsetVerb();
      } else {
        setVerb((String)value);
      }
      break;

    case NOUN:
      if (value == null) {
        unsetNoun();
      } else {
        setNoun((String)value);
      }
      break;

    case ADJ:
      if (value == null) {
        unsetAdj();
      } else {
        setAdj((String)value);
      }
      break;

    case CONN:
      if (value == null) {
        unsetConn();
      } else {
        setConn((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Returns the raw string, or null when the field is unset. A null field makes the switch throw
    // NullPointerException.
    switch (field) {
    case PL:
      return getPl();

    case THIRD:
      return getThird();

    case ED:
      return getEd();

    case DONE:
      return getDone();

    case ING:
      return getIng();

    case ER:
      return getEr();

    case EST:
      return getEst();

    case PREP:
      return getPrep();

    case ADV:
      return getAdv();

    case VERB:
      return getVerb();

    case NOUN:
      return getNoun();

    case ADJ:
      return getAdj();

    case CONN:
      return getConn();

    }
    // Every constant returns inside the switch, so only a constant without a case reaches this
    // line.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, this method rejects a null field explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PL:
      return isSetPl();
    case THIRD:
      return isSetThird();
    case ED:
      return isSetEd();
    case DONE:
      return isSetDone();
    case ING:
      return isSetIng();
    case ER:
      return isSetEr();
    case EST:
      return isSetEst();
    case PREP:
      return isSetPrep();
    case ADV:
      return isSetAdv();
    case VERB:
      return isSetVerb();
    case NOUN:
      return isSetNoun();
    case ADJ:
      return isSetAdj();
    case CONN:
      return isSetConn();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Values of any other type are never equal. A WordVariant argument goes on to the typed
    // overload.
    if (that == null)
      return false;
    if (that instanceof WordVariant)
      return this.equals((WordVariant)that);
    return false;
  }

  public boolean equals(WordVariant that) {
    if (that == null)
      return false;

    // Each field is checked in three steps. Both absent counts as a match, exactly one present
    // means unequal, and both present compares the strings with String.equals. For example, pl
    // "cats" against an unset pl gives false, while two instances holding only ed "walked" are
    // equal.
    boolean this_present_pl = true && this.isSetPl();
    boolean that_present_pl = true && that.isSetPl();
    if (this_present_pl || that_present_pl) {
      if (!(this_present_pl && that_present_pl))
        return false;
      // This line is reached only when both sides are set, so this.pl is non-null and the call
      // cannot throw.
      if (!this.pl.equals(that.pl))
        return false;
    }

    boolean this_present_third = true && this.isSetThird();
    boolean that_present_third = true && that.isSetThird();
    if (this_present_third || that_present_third) {
      if (!(this_present_third && that_present_third))
        return false;
      if (!this.third.equals(that.third))
        return false;
    }

    boolean this_present_ed = true && this.isSetEd();
    boolean that_present_ed = true && that.isSetEd();
    if (this_present_ed || that_present_ed) {
      if (!(this_present_ed && that_present_ed))
        return false;
      if (!this.ed.equals(that.ed))
        return false;
    }

    boolean this_present_done = true && this.isSetDone();
    boolean that_present_done = true && that.isSetDone();
    if (this_present_done || that_present_done) {
      if (!(this_present_done && that_present_done))
        return false;
      if (!this.done.equals(that.done))
        return false;
    }

    boolean this_present_ing = true && this.isSetIng();
    boolean that_present_ing = true && that.isSetIng();
    if (this_present_ing || that_present_ing) {
      if (!(this_present_ing && that_present_ing))
        return false;
      if (!this.ing.equals(that.ing))
        return false;
    }

    boolean this_present_er = true && this.isSetEr();
    boolean that_present_er = true && that.isSetEr();
    if (this_present_er || that_present_er) {
      if (!(this_present_er && that_present_er))
        return false;
      if (!this.er.equals(that.er))
        return false;
    }

    boolean this_present_est = true && this.isSetEst();
    boolean that_present_est = true && that.isSetEst();
    if (this_present_est || that_present_est) {
      if (!(this_present_est && that_present_est))
        return false;
      if (!this.est.equals(that.est))
        return false;
    }

    boolean this_present_prep = true && this.isSetPrep();
    boolean that_present_prep = true && that.isSetPrep();
    if (this_present_prep || that_present_prep) {
      if (!(this_present_prep && that_present_prep))
        return false;
      if (!this.prep.equals(that.prep))
        return false;
    }

    boolean this_present_adv = true && this.isSetAdv();
    boolean that_present_adv = true && that.isSetAdv();
    if (this_present_adv || that_present_adv) {
      if (!(this_present_adv && that_present_adv))
        return false;
      if (!this.adv.equals(that.adv))
        return false;
    }

    boolean this_present_verb = true && this.isSetVerb();
    boolean that_present_verb = true && that.isSetVerb();
    if (this_present_verb || that_present_verb) {
      if (!(this_present_verb && that_present_verb))
        return false;
      if (!this.verb.equals(that.verb))
        return false;
    }

    boolean this_present_noun = true && this.isSetNoun();
    boolean that_present_noun = true && that.isSetNoun();
    if (this_present_noun || that_present_noun) {
      if (!(this_present_noun && that_present_noun))
        return false;
      if (!this.noun.equals(that.noun))
        return false;
    }

    boolean this_present_adj = true && this.isSetAdj();
    boolean that_present_adj = true && that.isSetAdj();
    if (this_present_adj || that_present_adj) {
      if (!(this_present_adj && that_present_adj))
        return false;
      if (!this.adj.equals(that.adj))
        return false;
    }

    boolean this_present_conn = true && this.isSetConn();
    boolean that_present_conn = true && that.isSetConn();
    if (this_present_conn || that_present_conn) {
      if (!(this_present_conn && that_present_conn))
        return false;
      if (!this.conn.equals(that.conn))
        return false;
    }

    // All thirteen fields matched by the rule above, which includes the case where both instances
    // are entirely empty.
    return true;
  }

  @Override
  public int hashCode() {
    // Every instance returns 0, so instances that equals finds equal always share a hash code.
    return 0;
  }

  public int compareTo(WordVariant other) {
    // The classes differ only when other is a subclass instance, and then the order falls back to
    // comparing class names. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order, each first by presence and then by value. Boolean false
    // orders before true, so an instance without pl sorts before one that has it, whatever later
    // fields hold. For example, {third "a"} against {pl "x"} gives -1 at this step.
    lastComparison = Boolean.valueOf(isSetPl()).compareTo(other.isSetPl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Both sides have the same presence at this point, so checking this side alone shows whether
    // two strings exist to compare.
    if (isSetPl()) {
      // The first nonzero string comparison decides the result. For example, pl "cats" against
      // "dogs" is negative, and no later field is examined.
      lastComparison = TBaseHelper.compareTo(this.pl, other.pl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetThird()).compareTo(other.isSetThird());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetThird()) {
      lastComparison = TBaseHelper.compareTo(this.third, other.third);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEd()).compareTo(other.isSetEd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEd()) {
      lastComparison = TBaseHelper.compareTo(this.ed, other.ed);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDone()).compareTo(other.isSetDone());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDone()) {
      lastComparison = TBaseHelper.compareTo(this.done, other.done);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIng()).compareTo(other.isSetIng());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIng()) {
      lastComparison = TBaseHelper.compareTo(this.ing, other.ing);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEr()).compareTo(other.isSetEr());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEr()) {
      lastComparison = TBaseHelper.compareTo(this.er, other.er);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEst()).compareTo(other.isSetEst());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEst()) {
      lastComparison = TBaseHelper.compareTo(this.est, other.est);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPrep()).compareTo(other.isSetPrep());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPrep()) {
      lastComparison = TBaseHelper.compareTo(this.prep, other.prep);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdv()).compareTo(other.isSetAdv());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdv()) {
      lastComparison = TBaseHelper.compareTo(this.adv, other.adv);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVerb()).compareTo(other.isSetVerb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVerb()) {
      lastComparison = TBaseHelper.compareTo(this.verb, other.verb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNoun()).compareTo(other.isSetNoun());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNoun()) {
      lastComparison = TBaseHelper.compareTo(this.noun, other.noun);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdj()).compareTo(other.isSetAdj());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdj()) {
      lastComparison = TBaseHelper.compareTo(this.adj, other.adj);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConn()).compareTo(other.isSetConn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConn()) {
      lastComparison = TBaseHelper.compareTo(this.conn, other.conn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field matched in both presence and value, which agrees with equals returning true.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Generic Thrift code calls this. Like findByThriftId, it returns null for unknown ids.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol reports its scheme class, and the matching factory builds a fresh scheme that
    // decodes into this instance. A scheme class that is not in the map yields null, and this call
    // then throws NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same dispatch as read, so data written under one scheme must be read back with a
    // protocol of the same scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // The output lists only the set fields, in id order and separated by commas, for example
    // WordVariant(pl:cats, ed:walked). An instance with no fields set prints WordVariant().
    StringBuilder sb = new StringBuilder("WordVariant(");
    // first stays true until a field has been printed, so the separator appears only between
    // entries and never before the first one.
    boolean first = true;

    if (isSetPl()) {
      sb.append("pl:");
      if (this.pl == null) {
        sb.append("null");
      } else {
        sb.append(this.pl);
      }
      first = false;
    }
    if (isSetThird()) {
      if (!first) sb.append(", ");
      sb.append("third:");
      if (this.third == null) {
        sb.append("null");
      } else {
        sb.append(this.third);
      }
      first = false;
    }
    if (isSetEd()) {
      if (!first) sb.append(", ");
      sb.append("ed:");
      if (this.ed == null) {
        sb.append("null");
      } else {
        sb.append(this.ed);
      }
      first = false;
    }
    if (isSetDone()) {
      if (!first) sb.append(", ");
      sb.append("done:");
      if (this.done == null) {
        sb.append("null");
      } else {
        sb.append(this.done);
      }
      first = false;
    }
    if (isSetIng()) {
      if (!first) sb.append(", ");
      sb.append("ing:");
      if (this.ing == null) {
        sb.append("null");
      } else {
        sb.append(this.ing);
      }
      first = false;
    }
    if (isSetEr()) {
      if (!first) sb.append(", ");
      sb.append("er:");
      if (this.er == null) {
        sb.append("null");
      } else {
        sb.append(this.er);
      }
      first = false;
    }
    if (isSetEst()) {
      if (!first) sb.append(", ");
      sb.append("est:");
      if (this.est == null) {
        sb.append("null");
      } else {
        sb.append(this.est);
      }
      first = false;
    }
    if (isSetPrep()) {
      if (!first) sb.append(", ");
      sb.append("prep:");
      if (this.prep == null) {
        sb.append("null");
      } else {
        sb.append(this.prep);
      }
      first = false;
    }
    if (isSetAdv()) {
      if (!first) sb.append(", ");
      sb.append("adv:");
      if (this.adv == null) {
        sb.append("null");
      } else {
        sb.append(this.adv);
      }
      first = false;
    }
    if (isSetVerb()) {
      if (!first) sb.append(", ");
      sb.append("verb:");
      if (this.verb == null) {
        sb.append("null");
      } else {
        sb.append(this.verb);
      }
      first = false;
    }
    if (isSetNoun()) {
      if (!first) sb.append(", ");
      sb.append("noun:");
      if (this.noun == null) {
        sb.append("null");
      } else {
        sb.append(this.noun);
      }
      first = false;
    }
    if (isSetAdj()) {
      if (!first) sb.append(", ");
      sb.append("adj:");
      if (this.adj == null) {
        sb.append("null");
      } else {
        sb.append(this.adj);
      }
      first = false;
    }
    if (isSetConn()) {
      if (!first) sb.append(", ");
      sb.append("conn:");
      if (this.conn == null) {
        sb.append("null");
      } else {
        sb.append(this.conn);
      }
      first = false;
    }
    // Closes the parenthesis opened in the builder's initial text.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both schemes call this, read after decoding and write before encoding. Every field is
   * optional, so it checks nothing and never throws.
   */
  public void validate() throws TException {
    // check for required fields
  }

  /**
   * Java serialization writes the struct through the compact protocol over the object stream,
   * instead of using default field-by-field serialization.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // The signature Java serialization requires allows only IOException, so the Thrift error is
      // wrapped.
      throw new IOException(te);
    }
  }

  /**
   * Restores the fields from the compact encoding that writeObject produced. Both methods must use
   * the same protocol for the bytes to decode.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      // Wraps the error for the same reason as in writeObject.
      throw new IOException(te);
    }
  }

  private static class WordVariantStandardSchemeFactory implements SchemeFactory {
    public WordVariantStandardScheme getScheme() {
      // Builds a new scheme object on each call; the scheme keeps no state of its own.
      return new WordVariantStandardScheme();
    }
  }

  private static class WordVariantStandardScheme extends StandardScheme<WordVariant> {

    public void read(TProtocol iprot, WordVariant struct) throws TException {
      TField schemeField;
      // Reads field headers until the STOP marker. Each known id with a STRING type is stored, and
      // anything else is skipped, so unknown or mistyped fields from a peer do not stop decoding.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct; the writer always puts it last.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Fields may arrive in any order, and a repeated id overwrites the earlier value. A field
        // absent from the input keeps whatever this instance held, because read does not clear the
        // instance first.
        switch (schemeField.id) {
          case 1: // PL
            if (schemeField.type == TType.STRING) {
              struct.pl = iprot.readString();
              struct.setPlIsSet(true);
            } else { 
              // A known id with a non-STRING type is consumed and dropped, and the field keeps its
              // previous value.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // THIRD
            if (schemeField.type == TType.STRING) {
              struct.third = iprot.readString();
              struct.setThirdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ED
            if (schemeField.type == TType.STRING) {
              struct.ed = iprot.readString();
              struct.setEdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DONE
            if (schemeField.type == TType.STRING) {
              struct.done = iprot.readString();
              struct.setDoneIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ING
            if (schemeField.type == TType.STRING) {
              struct.ing = iprot.readString();
              struct.setIngIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // ER
            if (schemeField.type == TType.STRING) {
              struct.er = iprot.readString();
              struct.setErIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // EST
            if (schemeField.type == TType.STRING) {
              struct.est = iprot.readString();
              struct.setEstIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // PREP
            if (schemeField.type == TType.STRING) {
              struct.prep = iprot.readString();
              struct.setPrepIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // ADV
            if (schemeField.type == TType.STRING) {
              struct.adv = iprot.readString();
              struct.setAdvIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // VERB
            if (schemeField.type == TType.STRING) {
              struct.verb = iprot.readString();
              struct.setVerbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // NOUN
            if (schemeField.type == TType.STRING) {
              struct.noun = iprot.readString();
              struct.setNounIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // ADJ
            if (schemeField.type == TType.STRING) {
              struct.adj = iprot.readString();
              struct.setAdjIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // CONN
            if (schemeField.type == TType.STRING) {
              struct.conn = iprot.readString();
              struct.setConnIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids outside 1 to 13 are consumed and dropped in the same way.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct, including its end marker, has been consumed.
      struct.validate();
    }

    public void write(TProtocol oprot, WordVariant struct) throws TException {
      // Runs before any byte is written, so a failure leaves the output untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null fields are left out entirely, so readers see them as absent. Present fields go out in
      // id order from 1 to 13.
      if (struct.pl != null) {
        if (struct.isSetPl()) {
          oprot.writeFieldBegin(PL_FIELD_DESC);
          oprot.writeString(struct.pl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.third != null) {
        if (struct.isSetThird()) {
          oprot.writeFieldBegin(THIRD_FIELD_DESC);
          oprot.writeString(struct.third);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ed != null) {
        if (struct.isSetEd()) {
          oprot.writeFieldBegin(ED_FIELD_DESC);
          oprot.writeString(struct.ed);
          oprot.writeFieldEnd();
        }
      }
      if (struct.done != null) {
        if (struct.isSetDone()) {
          oprot.writeFieldBegin(DONE_FIELD_DESC);
          oprot.writeString(struct.done);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ing != null) {
        if (struct.isSetIng()) {
          oprot.writeFieldBegin(ING_FIELD_DESC);
          oprot.writeString(struct.ing);
          oprot.writeFieldEnd();
        }
      }
      if (struct.er != null) {
        if (struct.isSetEr()) {
          oprot.writeFieldBegin(ER_FIELD_DESC);
          oprot.writeString(struct.er);
          oprot.writeFieldEnd();
        }
      }
      if (struct.est != null) {
        if (struct.isSetEst()) {
          oprot.writeFieldBegin(EST_FIELD_DESC);
          oprot.writeString(struct.est);
          oprot.writeFieldEnd();
        }
      }
      if (struct.prep != null) {
        if (struct.isSetPrep()) {
          oprot.writeFieldBegin(PREP_FIELD_DESC);
          oprot.writeString(struct.prep);
          oprot.writeFieldEnd();
        }
      }
      if (struct.adv != null) {
        if (struct.isSetAdv()) {
          oprot.writeFieldBegin(ADV_FIELD_DESC);
          oprot.writeString(struct.adv);
          oprot.writeFieldEnd();
        }
      }
      if (struct.verb != null) {
        if (struct.isSetVerb()) {
          oprot.writeFieldBegin(VERB_FIELD_DESC);
          oprot.writeString(struct.verb);
          oprot.writeFieldEnd();
        }
      }
      if (struct.noun != null) {
        if (struct.isSetNoun()) {
          oprot.writeFieldBegin(NOUN_FIELD_DESC);
          oprot.writeString(struct.noun);
          oprot.writeFieldEnd();
        }
      }
      if (struct.adj != null) {
        if (struct.isSetAdj()) {
          oprot.writeFieldBegin(ADJ_FIELD_DESC);
          oprot.writeString(struct.adj);
          oprot.writeFieldEnd();
        }
      }
      if (struct.conn != null) {
        if (struct.isSetConn()) {
          oprot.writeFieldBegin(CONN_FIELD_DESC);
          oprot.writeString(struct.conn);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker ends the reader's loop; without it the reader would keep reading field
      // headers.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class WordVariantTupleSchemeFactory implements SchemeFactory {
    /**
     * Builds a fresh scheme on each call, like the standard factory.
     */
    public WordVariantTupleScheme getScheme() {
      return new WordVariantTupleScheme();
    }
  }

  private static class WordVariantTupleScheme extends TupleScheme<WordVariant> {

    @Override
    public void write(TProtocol prot, WordVariant struct) throws TException {
      // The tuple scheme works only with TTupleProtocol; any other protocol passed here throws
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i records whether the field with id i+1 is set, for example bit 0 for pl and bit 12
      // for conn.
      BitSet optionals = new BitSet();
      if (struct.isSetPl()) {
        optionals.set(0);
      }
      if (struct.isSetThird()) {
        optionals.set(1);
      }
      if (struct.isSetEd()) {
        optionals.set(2);
      }
      if (struct.isSetDone()) {
        optionals.set(3);
      }
      if (struct.isSetIng()) {
        optionals.set(4);
      }
      if (struct.isSetEr()) {
        optionals.set(5);
      }
      if (struct.isSetEst()) {
        optionals.set(6);
      }
      if (struct.isSetPrep()) {
        optionals.set(7);
      }
      if (struct.isSetAdv()) {
        optionals.set(8);
      }
      if (struct.isSetVerb()) {
        optionals.set(9);
      }
      if (struct.isSetNoun()) {
        optionals.set(10);
      }
      if (struct.isSetAdj()) {
        optionals.set(11);
      }
      if (struct.isSetConn()) {
        optionals.set(12);
      }
      // Writes exactly 13 bits and no field ids, so reader and writer must agree on this field
      // list and its order. With pl and ed set, for example, bits 0 and 2 are on, and the two
      // strings follow as pl then ed.
      oprot.writeBitSet(optionals, 13);
      // The values follow in the same order as the bits, and only set fields are written.
      if (struct.isSetPl()) {
        oprot.writeString(struct.pl);
      }
      if (struct.isSetThird()) {
        oprot.writeString(struct.third);
      }
      if (struct.isSetEd()) {
        oprot.writeString(struct.ed);
      }
      if (struct.isSetDone()) {
        oprot.writeString(struct.done);
      }
      if (struct.isSetIng()) {
        oprot.writeString(struct.ing);
      }
      if (struct.isSetEr()) {
        oprot.writeString(struct.er);
      }
      if (struct.isSetEst()) {
        oprot.writeString(struct.est);
      }
      if (struct.isSetPrep()) {
        oprot.writeString(struct.prep);
      }
      if (struct.isSetAdv()) {
        oprot.writeString(struct.adv);
      }
      if (struct.isSetVerb()) {
        oprot.writeString(struct.verb);
      }
      if (struct.isSetNoun()) {
        oprot.writeString(struct.noun);
      }
      if (struct.isSetAdj()) {
        oprot.writeString(struct.adj);
      }
      if (struct.isSetConn()) {
        oprot.writeString(struct.conn);
      }
    }

    @Override
    public void read(TProtocol prot, WordVariant struct) throws TException {
      // Uses the same cast as the writer, so a protocol other than TTupleProtocol throws
      // ClassCastException.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 13-bit mask the writer produced. The strings after it are consumed in bit order,
      // so skipping or reordering a read would assign every later value to the wrong field.
      BitSet incoming = iprot.readBitSet(13);
      // A clear bit leaves the field's current value untouched, because read does not clear the
      // instance first.
      if (incoming.get(0)) {
        struct.pl = iprot.readString();
        struct.setPlIsSet(true);
      }
      if (incoming.get(1)) {
        struct.third = iprot.readString();
        struct.setThirdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.ed = iprot.readString();
        struct.setEdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.done = iprot.readString();
        struct.setDoneIsSet(true);
      }
      if (incoming.get(4)) {
        struct.ing = iprot.readString();
        struct.setIngIsSet(true);
      }
      if (incoming.get(5)) {
        struct.er = iprot.readString();
        struct.setErIsSet(true);
      }
      if (incoming.get(6)) {
        struct.est = iprot.readString();
        struct.setEstIsSet(true);
      }
      if (incoming.get(7)) {
        struct.prep = iprot.readString();
        struct.setPrepIsSet(true);
      }
      if (incoming.get(8)) {
        struct.adv = iprot.readString();
        struct.setAdvIsSet(true);
      }
      if (incoming.get(9)) {
        struct.verb = iprot.readString();
        struct.setVerbIsSet(true);
      }
      if (incoming.get(10)) {
        struct.noun = iprot.readString();
        struct.setNounIsSet(true);
      }
      if (incoming.get(11)) {
        struct.adj = iprot.readString();
        struct.setAdjIsSet(true);
      }
      if (incoming.get(12)) {
        struct.conn = iprot.readString();
        struct.setConnIsSet(true);
      }
    }
  }

}
