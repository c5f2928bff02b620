/*
 * Holds one dictionary entry: two required strings, word and mean, plus thirteen optional fields,
 * and converts it to and from Apache Thrift protocols. Presence is tracked in two ways: object
 * fields count as set when non-null, and the two int fields use bits in __isset_bitfield. read and
 * write look up a scheme in the schemes map by the protocol's scheme class. The standard scheme
 * writes tagged fields and validates both before writing and after reading. The tuple scheme
 * writes the required strings bare, then a 13-bit presence mask, then only the values that are
 * present. Java serialization goes through the same write and read paths using a compact protocol.
 */
package com.cyvofen.online.resource_service;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

@SuppressWarnings("all")
public class WordDict implements Serializable, Cloneable, Comparable<WordDict>, TBase<WordDict,WordDict._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("WordDict");
  /**
   * Each descriptor pairs a wire name, a wire type and a field id. The standard scheme writes
   * these headers before each value. The ids must match the _Fields constants and the case labels
   * in the standard read switch, or values land in the wrong field or get skipped.
   */
  private static final TField WORD_FIELD_DESC = new TField("word", TType.STRING, (short)1);
  private static final TField MEAN_FIELD_DESC = new TField("mean", TType.STRING, (short)2);
  private static final TField VARIANT_FIELD_DESC = new TField("variant", TType.STRUCT, (short)3);
  private static final TField SENTENCES_FIELD_DESC = new TField("sentences", TType.LIST, (short)4);
  private static final TField PHRASES_FIELD_DESC = new TField("phrases", TType.LIST, (short)5);
  private static final TField SYNONYMS_FIELD_DESC = new TField("synonyms", TType.LIST, (short)6);
  private static final TField ANTONYMS_FIELD_DESC = new TField("antonyms", TType.LIST, (short)7);
  private static final TField EN_MEANS_FIELD_DESC = new TField("enMeans", TType.LIST, (short)8);
  private static final TField ACCENT_FIELD_DESC = new TField("accent", TType.STRING, (short)9);
  private static final TField AUDIO_URL_FIELD_DESC = new TField("audio_url", TType.STRING, (short)10);
  private static final TField EXAMS_FIELD_DESC = new TField("exams", TType.LIST, (short)11);
  private static final TField ACCENT_UK_FIELD_DESC = new TField("accent_uk", TType.STRING, (short)12);
  private static final TField AUDIO_UK_URL_FIELD_DESC = new TField("audio_uk_url", TType.STRING, (short)13);
  private static final TField TOPIC_ID_FIELD_DESC = new TField("topic_id", TType.I32, (short)14);
  private static final TField WORD_LEVEL_ID_FIELD_DESC = new TField("word_level_id", TType.I32, (short)15);

  /**
   * Maps a scheme class to the factory for this struct's matching scheme. read and write index it
   * with the protocol's getScheme() result. A protocol that reports a class other than these two
   * gets null from the map, and the chained getScheme() call then throws.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new WordDictStandardSchemeFactory());
    schemes.put(TupleScheme.class, new WordDictTupleSchemeFactory());
  }

  /**
   * Required by validate, which throws TProtocolException when it is null. The tuple scheme writes
   * it with no presence bit.
   */
  public String word; // required
  public String mean; // required
  /**
   * For every object-typed optional field, null means unset. No separate flag is kept, so
   * assigning null through a public field or setter is the same as unsetting it.
   */
  public WordVariant variant; // optional
  public List<EnChnPair> sentences; // optional
  public List<EnChnPair> phrases; // optional
  public List<String> synonyms; // optional
  public List<String> antonyms; // optional
  public List<EnMean> enMeans; // optional
  public String accent; // optional
  public String audio_url; // optional
  public List<String> exams; // optional
  public String accent_uk; // optional
  public String audio_uk_url; // optional
  /**
   * Primitive optionals cannot be null, so presence lives in __isset_bitfield. A value of 0 with
   * its bit clear is unset; the same 0 with the bit set is sent on the wire and compared in
   * equals.
   */
  public int topic_id; // optional
  public int word_level_id; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    WORD((short)1, "word"),
    MEAN((short)2, "mean"),
    VARIANT((short)3, "variant"),
    SENTENCES((short)4, "sentences"),
    PHRASES((short)5, "phrases"),
    SYNONYMS((short)6, "synonyms"),
    ANTONYMS((short)7, "antonyms"),
    EN_MEANS((short)8, "enMeans"),
    ACCENT((short)9, "accent"),
    AUDIO_URL((short)10, "audio_url"),
    EXAMS((short)11, "exams"),
    ACCENT_UK((short)12, "accent_uk"),
    AUDIO_UK_URL((short)13, "audio_uk_url"),
    TOPIC_ID((short)14, "topic_id"),
    WORD_LEVEL_ID((short)15, "word_level_id");

    /**
     * Keyed by wire name, such as "enMeans" or "audio_url", not by the constant name. It is filled
     * once when the enum class initializes.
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
      // An explicit switch gives direct lookup by id. Any id outside 1 to 15 returns null, which
      // lets callers tell an unknown field apart from a known one.
      switch(fieldId) {
        case 1: // WORD
          return WORD;
        case 2: // MEAN
          return MEAN;
        case 3: // VARIANT
          return VARIANT;
        case 4: // SENTENCES
          return SENTENCES;
        case 5: // PHRASES
          return PHRASES;
        case 6: // SYNONYMS
          return SYNONYMS;
        case 7: // ANTONYMS
          return ANTONYMS;
        case 8: // EN_MEANS
          return EN_MEANS;
        case 9: // ACCENT
          return ACCENT;
        case 10: // AUDIO_URL
          return AUDIO_URL;
        case 11: // EXAMS
          return EXAMS;
        case 12: // ACCENT_UK
          return ACCENT_UK;
        case 13: // AUDIO_UK_URL
          return AUDIO_UK_URL;
        case 14: // TOPIC_ID
          return TOPIC_ID;
        case 15: // WORD_LEVEL_ID
          return WORD_LEVEL_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Example: findByThriftIdOrThrow(16) gets null from findByThriftId and throws
      // IllegalArgumentException with the message "Field 16 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on the wire name. "enMeans" resolves to EN_MEANS, while
      // "EN_MEANS" or "en_means" returns null.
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
  private static final int __TOPIC_ID_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield: bit 0 marks topic_id and bit 1 marks word_level_id. A
   * byte holds up to eight such flags.
   */
  private static final int __WORD_LEVEL_ID_ISSET_ID = 1;
  /**
   * Example: starting from 0, setTopic_id(5) sets bit 0, giving 1. setWord_level_id(2) then sets
   * bit 1, giving 3. unsetTopic_id clears bit 0, leaving 2.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.VARIANT,_Fields.SENTENCES,_Fields.PHRASES,_Fields.SYNONYMS,_Fields.ANTONYMS,_Fields.EN_MEANS,_Fields.ACCENT,_Fields.AUDIO_URL,_Fields.EXAMS,_Fields.ACCENT_UK,_Fields.AUDIO_UK_URL,_Fields.TOPIC_ID,_Fields.WORD_LEVEL_ID};
  /**
   * Per-field requirement level and value type, built in an EnumMap in field order and then
   * wrapped read-only. Only word and mean are REQUIRED.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.WORD, new FieldMetaData("word", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MEAN, new FieldMetaData("mean", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VARIANT, new FieldMetaData("variant", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, WordVariant.class)));
    tmpMap.put(_Fields.SENTENCES, new FieldMetaData("sentences", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, EnChnPair.class))));
    tmpMap.put(_Fields.PHRASES, new FieldMetaData("phrases", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, EnChnPair.class))));
    tmpMap.put(_Fields.SYNONYMS, new FieldMetaData("synonyms", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.ANTONYMS, new FieldMetaData("antonyms", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.EN_MEANS, new FieldMetaData("enMeans", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, EnMean.class))));
    tmpMap.put(_Fields.ACCENT, new FieldMetaData("accent", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.AUDIO_URL, new FieldMetaData("audio_url", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXAMS, new FieldMetaData("exams", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.ACCENT_UK, new FieldMetaData("accent_uk", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.AUDIO_UK_URL, new FieldMetaData("audio_uk_url", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TOPIC_ID, new FieldMetaData("topic_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.WORD_LEVEL_ID, new FieldMetaData("word_level_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under WordDict.class so library code can look up this struct's field
    // metadata by class.
    FieldMetaData.addStructMetaDataMap(WordDict.class, metaDataMap);
  }

  /**
   * Leaves every field unset, including the required word and mean. validate and the standard
   * write throw until both are assigned.
   */
  public WordDict() {
  }

  /**
   * Sets only the two required fields. Every optional field stays unset, and both int bits stay
   * clear.
   */
  public WordDict(
    String word,
    String mean)
  {
    this();
    this.word = word;
    this.mean = mean;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public WordDict(WordDict other) {
    // Copying the bitfield first carries over the presence bits of topic_id and word_level_id.
    // Their values are copied at the end without a check.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetWord()) {
      // Strings are immutable, so the reference is shared.
      this.word = other.word;
    }
    if (other.isSetMean()) {
      this.mean = other.mean;
    }
    if (other.isSetVariant()) {
      // The nested struct is rebuilt through its own copy constructor, not shared.
      this.variant = new WordVariant(other.variant);
    }
    if (other.isSetSentences()) {
      // The new list is presized to the source size. Each element is rebuilt with EnChnPair's copy
      // constructor, so changes to elements of the copy do not reach the source.
      List<EnChnPair> __this__sentences = new ArrayList<EnChnPair>(other.sentences.size());
      for (EnChnPair other_element : other.sentences) {
        __this__sentences.add(new EnChnPair(other_element));
      }
      this.sentences = __this__sentences;
    }
    if (other.isSetPhrases()) {
      List<EnChnPair> __this__phrases = new ArrayList<EnChnPair>(other.phrases.size());
      for (EnChnPair other_element : other.phrases) {
        __this__phrases.add(new EnChnPair(other_element));
      }
      this.phrases = __this__phrases;
    }
    if (other.isSetSynonyms()) {
      // Only the list container is new. The String elements are shared, which cannot leak changes
      // because strings are immutable.
      List<String> __this__synonyms = new ArrayList<String>(other.synonyms);
      this.synonyms = __this__synonyms;
    }
    if (other.isSetAntonyms()) {
      List<String> __this__antonyms = new ArrayList<String>(other.antonyms);
      this.antonyms = __this__antonyms;
    }
    if (other.isSetEnMeans()) {
      // Rebuilt element by element through EnMean's copy constructor, the same way as sentences
      // and phrases.
      List<EnMean> __this__enMeans = new ArrayList<EnMean>(other.enMeans.size());
      for (EnMean other_element : other.enMeans) {
        __this__enMeans.add(new EnMean(other_element));
      }
      this.enMeans = __this__enMeans;
    }
    if (other.isSetAccent()) {
      this.accent = other.accent;
    }
    if (other.isSetAudio_url()) {
      this.audio_url = other.audio_url;
    }
    if (other.isSetExams()) {
      List<String> __this__exams = new ArrayList<String>(other.exams);
      this.exams = __this__exams;
    }
    if (other.isSetAccent_uk()) {
      this.accent_uk = other.accent_uk;
    }
    if (other.isSetAudio_uk_url()) {
      this.audio_uk_url = other.audio_uk_url;
    }
    // The values are copied even when their bits are clear, so an unset int keeps the same
    // leftover value in both objects.
    this.topic_id = other.topic_id;
    this.word_level_id = other.word_level_id;
  }

  /**
   * Same result as the copy constructor. This is the TBase entry point for copying.
   */
  public WordDict deepCopy() {
    return new WordDict(this);
  }

  @Override
  public void clear() {
    this.word = null;
    this.mean = null;
    this.variant = null;
    this.sentences = null;
    this.phrases = null;
    this.synonyms = null;
    this.antonyms = null;
    this.enMeans = null;
    this.accent = null;
    this.audio_url = null;
    this.exams = null;
    this.accent_uk = null;
    this.audio_uk_url = null;
    setTopic_idIsSet(false);
    this.topic_id = 0;
    setWord_level_idIsSet(false);
    this.word_level_id = 0;
  }

  public String getWord() {
    return this.word;
  }

  /**
   * Returns this so calls can chain, as in new WordDict().setWord("go").setMean("x"). Passing null
   * leaves the field unset.
   */
  public WordDict setWord(String word) {
    this.word = word;
    return this;
  }

  /**
   * Clearing the reference is the whole unset, since presence is judged by non-null.
   */
  public void unsetWord() {
    this.word = null;
  }

  /** Returns true if field word is set (has been assigned a value) and false otherwise */
  public boolean isSetWord() {
    return this.word != null;
  }

  /**
   * Passing true does nothing because presence cannot be forced without a value. Only false clears
   * the field. The readers call it with true right after assigning, where it has no effect.
   */
  public void setWordIsSet(boolean value) {
    if (!value) {
      this.word = null;
    }
  }

  public String getMean() {
    return this.mean;
  }

  public WordDict setMean(String mean) {
    this.mean = mean;
    return this;
  }

  public void unsetMean() {
    this.mean = null;
  }

  /** Returns true if field mean is set (has been assigned a value) and false otherwise */
  public boolean isSetMean() {
    return this.mean != null;
  }

  public void setMeanIsSet(boolean value) {
    if (!value) {
      this.mean = null;
    }
  }

  public WordVariant getVariant() {
    return this.variant;
  }

  public WordDict setVariant(WordVariant variant) {
    this.variant = variant;
    return this;
  }

  public void unsetVariant() {
    this.variant = null;
  }

  /** Returns true if field variant is set (has been assigned a value) and false otherwise */
  public boolean isSetVariant() {
    return this.variant != null;
  }

  public void setVariantIsSet(boolean value) {
    if (!value) {
      this.variant = null;
    }
  }

  /**
   * Returns 0 both when the list is unset and when it is empty. Use isSetSentences to tell those
   * two cases apart.
   */
  public int getSentencesSize() {
    return (this.sentences == null) ? 0 : this.sentences.size();
  }

  /**
   * Returns null, not an empty iterator, when the field is unset. Callers must check before
   * looping.
   */
  public java.util.Iterator<EnChnPair> getSentencesIterator() {
    return (this.sentences == null) ? null : this.sentences.iterator();
  }

  /**
   * Creates an ArrayList on the first add, so adding one element to an unset field makes the field
   * set, with size 1.
   */
  public void addToSentences(EnChnPair elem) {
    if (this.sentences == null) {
      this.sentences = new ArrayList<EnChnPair>();
    }
    this.sentences.add(elem);
  }

  public List<EnChnPair> getSentences() {
    return this.sentences;
  }

  /**
   * Keeps the caller's list reference as is, so later changes to that list show up in this struct
   * and in what it writes.
   */
  public WordDict setSentences(List<EnChnPair> sentences) {
    this.sentences = sentences;
    return this;
  }

  public void unsetSentences() {
    this.sentences = null;
  }

  /** Returns true if field sentences is set (has been assigned a value) and false otherwise */
  public boolean isSetSentences() {
    return this.sentences != null;
  }

  public void setSentencesIsSet(boolean value) {
    if (!value) {
      this.sentences = null;
    }
  }

  public int getPhrasesSize() {
    return (this.phrases == null) ? 0 : this.phrases.size();
  }

  public java.util.Iterator<EnChnPair> getPhrasesIterator() {
    return (this.phrases == null) ? null : this.phrases.iterator();
  }

  /**
   * Same lazy creation as addToSentences: the first add makes phrases set.
   */
  public void addToPhrases(EnChnPair elem) {
    if (this.phrases == null) {
      this.phrases = new ArrayList<EnChnPair>();
    }
    this.phrases.add(elem);
  }

  public List<EnChnPair> getPhrases() {
    return this.phrases;
  }

  public WordDict setPhrases(List<EnChnPair> phrases) {
    this.phrases = phrases;
    return this;
  }

  public void unsetPhrases() {
    this.phrases = null;
  }

  /** Returns true if field phrases is set (has been assigned a value) and false otherwise */
  public boolean isSetPhrases() {
    return this.phrases != null;
  }

  public void setPhrasesIsSet(boolean value) {
    if (!value) {
      this.phrases = null;
    }
  }

  public int getSynonymsSize() {
    return (this.synonyms == null) ? 0 : this.synonyms.size();
  }

  public java.util.Iterator<String> getSynonymsIterator() {
    return (this.synonyms == null) ? null : this.synonyms.iterator();
  }

  /**
   * The first add creates the list. Null elements are accepted here, but both write schemes then
   * pass them to writeString.
   */
  public void addToSynonyms(String elem) {
    if (this.synonyms == null) {
      this.synonyms = new ArrayList<String>();
    }
    this.synonyms.add(elem);
  }

  public List<String> getSynonyms() {
    return this.synonyms;
  }

  public WordDict setSynonyms(List<String> synonyms) {
    this.synonyms = synonyms;
    return this;
  }

  public void unsetSynonyms() {
    this.synonyms = null;
  }

  /** Returns true if field synonyms is set (has been assigned a value) and false otherwise */
  public boolean isSetSynonyms() {
    return this.synonyms != null;
  }

  public void setSynonymsIsSet(boolean value) {
    if (!value) {
      this.synonyms = null;
    }
  }

  public int getAntonymsSize() {
    return (this.antonyms == null) ? 0 : this.antonyms.size();
  }

  public java.util.Iterator<String> getAntonymsIterator() {
    return (this.antonyms == null) ? null : this.antonyms.iterator();
  }

  public void addToAntonyms(String elem) {
    if (this.antonyms == null) {
      this.antonyms = new ArrayList<String>();
    }
    this.antonyms.add(elem);
  }

  public List<String> getAntonyms() {
    return this.antonyms;
  }

  public WordDict setAntonyms(List<String> antonyms) {
    this.antonyms = antonyms;
    return this;
  }

  public void unsetAntonyms() {
    this.antonyms = null;
  }

  /** Returns true if field antonyms is set (has been assigned a value) and false otherwise */
  public boolean isSetAntonyms() {
    return this.antonyms != null;
  }

  public void setAntonymsIsSet(boolean value) {
    if (!value) {
      this.antonyms = null;
    }
  }

  public int getEnMeansSize() {
    return (this.enMeans == null) ? 0 : this.enMeans.size();
  }

  public java.util.Iterator<EnMean> getEnMeansIterator() {
    return (this.enMeans == null) ? null : this.enMeans.iterator();
  }

  /**
   * Creates the list on first use, like the other addTo methods, so the field becomes set.
   */
  public void addToEnMeans(EnMean elem) {
    if (this.enMeans == null) {
      this.enMeans = new ArrayList<EnMean>();
    }
    this.enMeans.add(elem);
  }

  public List<EnMean> getEnMeans() {
    return this.enMeans;
  }

  public WordDict setEnMeans(List<EnMean> enMeans) {
    this.enMeans = enMeans;
    return this;
  }

  public void unsetEnMeans() {
    this.enMeans = null;
  }

  /** Returns true if field enMeans is set (has been assigned a value) and false otherwise */
  public boolean isSetEnMeans() {
    return this.enMeans != null;
  }

  public void setEnMeansIsSet(boolean value) {
    if (!value) {
      this.enMeans = null;
    }
  }

  public String getAccent() {
    return this.accent;
  }

  public WordDict setAccent(String accent) {
    this.accent = accent;
    return this;
  }

  public void unsetAccent() {
    this.accent = null;
  }

  /** Returns true if field accent is set (has been assigned a value) and false otherwise */
  public boolean isSetAccent() {
    return this.accent != null;
  }

  public void setAccentIsSet(boolean value) {
    if (!value) {
      this.accent = null;
    }
  }

  public String getAudio_url() {
    return this.audio_url;
  }

  public WordDict setAudio_url(String audio_url) {
    this.audio_url = audio_url;
    return this;
  }

  public void unsetAudio_url() {
    this.audio_url = null;
  }

  /** Returns true if field audio_url is set (has been assigned a value) and false otherwise */
  public boolean isSetAudio_url() {
    return this.audio_url != null;
  }

  public void setAudio_urlIsSet(boolean value) {
    if (!value) {
      this.audio_url = null;
    }
  }

  public int getExamsSize() {
    return (this.exams == null) ? 0 : this.exams.size();
  }

  public java.util.Iterator<String> getExamsIterator() {
    return (this.exams == null) ? null : this.exams.iterator();
  }

  /**
   * Lazy list creation on the first element, as in the other list fields.
   */
  public void addToExams(String elem) {
    if (this.exams == null) {
      this.exams = new ArrayList<String>();
    }
    this.exams.add(elem);
  }

  public List<String> getExams() {
    return this.exams;
  }

  public WordDict setExams(List<String> exams) {
    this.exams = exams;
    return this;
  }

  public void unsetExams() {
    this.exams = null;
  }

  /** Returns true if field exams is set (has been assigned a value) and false otherwise */
  public boolean isSetExams() {
    return this.exams != null;
  }

  public void setExamsIsSet(boolean value) {
    if (!value) {
      this.exams = null;
    }
  }

  public String getAccent_uk() {
    return this.accent_uk;
  }

  public WordDict setAccent_uk(String accent_uk) {
    this.accent_uk = accent_uk;
    return this;
  }

  public void unsetAccent_uk() {
    this.accent_uk = null;
  }

  /** Returns true if field accent_uk is set (has been assigned a value) and false otherwise */
  public boolean isSetAccent_uk() {
    return this.accent_uk != null;
  }

  public void setAccent_ukIsSet(boolean value) {
    if (!value) {
      this.accent_uk = null;
    }
  }

  public String getAudio_uk_url() {
    return this.audio_uk_url;
  }

  public WordDict setAudio_uk_url(String audio_uk_url) {
    this.audio_uk_url = audio_uk_url;
    return this;
  }

  public void unsetAudio_uk_url() {
    this.audio_uk_url = null;
  }

  /** Returns true if field audio_uk_url is set (has been assigned a value) and false otherwise */
  public boolean isSetAudio_uk_url() {
    return this.audio_uk_url != null;
  }

  public void setAudio_uk_urlIsSet(boolean value) {
    if (!value) {
      this.audio_uk_url = null;
    }
  }

  public int getTopic_id() {
    return this.topic_id;
  }

  /**
   * Always sets the presence bit, so setTopic_id(0) counts as set and is sent on the wire.
   */
  public WordDict setTopic_id(int topic_id) {
    this.topic_id = topic_id;
    setTopic_idIsSet(true);
    return this;
  }

  public void unsetTopic_id() {
    // Clears only the bit. The old number stays in topic_id, so getTopic_id still returns it after
    // an unset.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOPIC_ID_ISSET_ID);
  }

  /** Returns true if field topic_id is set (has been assigned a value) and false otherwise */
  public boolean isSetTopic_id() {
    return EncodingUtils.testBit(__isset_bitfield, __TOPIC_ID_ISSET_ID);
  }

  public void setTopic_idIsSet(boolean value) {
    // setBit sets or clears bit __TOPIC_ID_ISSET_ID depending on value. The other bit is
    // untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOPIC_ID_ISSET_ID, value);
  }

  public int getWord_level_id() {
    return this.word_level_id;
  }

  /**
   * Like setTopic_id, it marks bit 1, so even 0 counts as set.
   */
  public WordDict setWord_level_id(int word_level_id) {
    this.word_level_id = word_level_id;
    setWord_level_idIsSet(true);
    return this;
  }

  public void unsetWord_level_id() {
    // Clears bit 1 only. word_level_id keeps its last value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID);
  }

  /** Returns true if field word_level_id is set (has been assigned a value) and false otherwise */
  public boolean isSetWord_level_id() {
    return EncodingUtils.testBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID);
  }

  public void setWord_level_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORD_LEVEL_ID_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields. Null unsets the field. Otherwise the value is cast to the
   * field's type, so a value of the wrong type throws ClassCastException. For the int fields an
   * Integer is unboxed, and the matching setter sets the presence bit.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case WORD:
      if (value == null) {
        unsetWord();
      } else {
        setWord((String)value);
      }
      break;

    case MEAN:
      if (value == null) {
        unsetMean();
      } else {
        setMean((String)value);
      }
      break;

    case VARIANT:
      if (value == null) {
        unsetVariant();
      } else {
        setVariant((WordVariant)value);
      }
      break;

    case SENTENCES:
      if (value == null) {
        unsetSentences();
      } else {
        setSentences((List<EnChnPair>)value);
      }
      break;

    case PHRASES:
      if (value == null) {
        unsetPhrases();
      } else {
        setPhrases((List<EnChnPair>)value);
      }
      break;

    case SYNONYMS:
      if (value == null) {
        unsetSynonyms();
      } else {
        setSynonyms((List<String>)value);
      }
      break;

    case ANTONYMS:
      if (value == null) {
        unsetAntonyms();
      } else {
        setAntonyms((List<String>)value);
      }
      break;

    case EN_MEANS:
      if (value == null) {
        unsetEnMeans();
      } else {
        setEnMeans((List<EnMean>)value);
      }
      break;

    case ACCENT:
      if (value == null) {
        unsetAccent();
      } else {
        setAccent((String)value);
      }
      break;

    case AUDIO_URL:
      if (value == null) {
        unsetAudio_url();
      } else {
        setAudio_url((String)value);
      }
      break;

    case EXAMS:
      if (value == null) {
        unsetExams();
      } else {
        setExams((List<String>)value);
      }
      break;

    case ACCENT_UK:
      if (value == null) {
        unsetAccent_uk();
      } else {
        setAccent_uk((String)value);
      }
      break;

    case AUDIO_UK_URL:
      if (value == null) {
        unsetAudio_uk_url();
      } else {
        setAudio_uk_url((String)value);
      }
      break;

    // The cast to Integer is unboxed by setTopic_id, so a non-Integer value throws
    // ClassCastException before anything changes.
    case TOPIC_ID:
      if (value == null) {
        unsetTopic_id();
      } else {
        setTopic_id((Integer)value);
      }
      break;

    case WORD_LEVEL_ID:
      if (value == null) {
        unsetWord_level_id();
      } else {
        setWord_level_id((Integer)value);
      }
      break;

    }
  }

  /**
   * Returns the raw field. The int fields come back boxed even when their bit is clear, giving 0
   * or a leftover value, so use isSet to check presence. A null field throws NullPointerException
   * at the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case WORD:
      return getWord();

    case MEAN:
      return getMean();

    case VARIANT:
      return getVariant();

    case SENTENCES:
      return getSentences();

    case PHRASES:
      return getPhrases();

    case SYNONYMS:
      return getSynonyms();

    case ANTONYMS:
      return getAntonyms();

    case EN_MEANS:
      return getEnMeans();

    case ACCENT:
      return getAccent();

    case AUDIO_URL:
      return getAudio_url();

    case EXAMS:
      return getExams();

    case ACCENT_UK:
      return getAccent_uk();

    case AUDIO_UK_URL:
      return getAudio_uk_url();

    case TOPIC_ID:
      return getTopic_id();

    case WORD_LEVEL_ID:
      return getWord_level_id();

    }
    // Reached only if field matches none of the fifteen cases above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null argument is rejected here with IllegalArgumentException before
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case WORD:
      return isSetWord();
    case MEAN:
      return isSetMean();
    case VARIANT:
      return isSetVariant();
    case SENTENCES:
      return isSetSentences();
    case PHRASES:
      return isSetPhrases();
    case SYNONYMS:
      return isSetSynonyms();
    case ANTONYMS:
      return isSetAntonyms();
    case EN_MEANS:
      return isSetEnMeans();
    case ACCENT:
      return isSetAccent();
    case AUDIO_URL:
      return isSetAudio_url();
    case EXAMS:
      return isSetExams();
    case ACCENT_UK:
      return isSetAccent_uk();
    case AUDIO_UK_URL:
      return isSetAudio_uk_url();
    case TOPIC_ID:
      return isSetTopic_id();
    case WORD_LEVEL_ID:
      return isSetWord_level_id();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any other type, or null, is unequal. A WordDict goes to the typed overload.
    if (that == null)
      return false;
    if (that instanceof WordDict)
      return this.equals((WordDict)that);
    return false;
  }

  /**
   * Compares fields in id order. Two unset fields are equal, and set against unset is unequal.
   * Only when both are set are the values compared. Example: two structs with topic_id 0 differ if
   * only one has bit 0 set. Lists compare with List.equals, so element order matters.
   */
  public boolean equals(WordDict that) {
    if (that == null)
      return false;

    boolean this_present_word = true && this.isSetWord();
    boolean that_present_word = true && that.isSetWord();
    if (this_present_word || that_present_word) {
      if (!(this_present_word && that_present_word))
        return false;
      // Safe to dereference here because both presence flags are true, which for object fields
      // means non-null.
      if (!this.word.equals(that.word))
        return false;
    }

    boolean this_present_mean = true && this.isSetMean();
    boolean that_present_mean = true && that.isSetMean();
    if (this_present_mean || that_present_mean) {
      if (!(this_present_mean && that_present_mean))
        return false;
      if (!this.mean.equals(that.mean))
        return false;
    }

    boolean this_present_variant = true && this.isSetVariant();
    boolean that_present_variant = true && that.isSetVariant();
    if (this_present_variant || that_present_variant) {
      if (!(this_present_variant && that_present_variant))
        return false;
      if (!this.variant.equals(that.variant))
        return false;
    }

    boolean this_present_sentences = true && this.isSetSentences();
    boolean that_present_sentences = true && that.isSetSentences();
    if (this_present_sentences || that_present_sentences) {
      if (!(this_present_sentences && that_present_sentences))
        return false;
      if (!this.sentences.equals(that.sentences))
        return false;
    }

    boolean this_present_phrases = true && this.isSetPhrases();
    boolean that_present_phrases = true && that.isSetPhrases();
    if (this_present_phrases || that_present_phrases) {
      if (!(this_present_phrases && that_present_phrases))
        return false;
      if (!this.phrases.equals(that.phrases))
        return false;
    }

    boolean this_present_synonyms = true && this.isSetSynonyms();
    boolean that_present_synonyms = true && that.isSetSynonyms();
    if (this_present_synonyms || that_present_synonyms) {
      if (!(this_present_synonyms && that_present_synonyms))
        return false;
      if (!this.synonyms.equals(that.synonyms))
        return false;
    }

    boolean this_present_antonyms = true && this.isSetAntonyms();
    boolean that_present_antonyms = true && that.isSetAntonyms();
    if (this_present_antonyms || that_present_antonyms) {
      if (!(this_present_antonyms && that_present_antonyms))
        return false;
      if (!this.antonyms.equals(that.antonyms))
        return false;
    }

    boolean this_present_enMeans = true && this.isSetEnMeans();
    boolean that_present_enMeans = true && that.isSetEnMeans();
    if (this_present_enMeans || that_present_enMeans) {
      if (!(this_present_enMeans && that_present_enMeans))
        return false;
      if (!this.enMeans.equals(that.enMeans))
        return false;
    }

    boolean this_present_accent = true && this.isSetAccent();
    boolean that_present_accent = true && that.isSetAccent();
    if (this_present_accent || that_present_accent) {
      if (!(this_present_accent && that_present_accent))
        return false;
      if (!this.accent.equals(that.accent))
        return false;
    }

    boolean this_present_audio_url = true && this.isSetAudio_url();
    boolean that_present_audio_url = true && that.isSetAudio_url();
    if (this_present_audio_url || that_present_audio_url) {
      if (!(this_present_audio_url && that_present_audio_url))
        return false;
      if (!this.audio_url.equals(that.audio_url))
        return false;
    }

    boolean this_present_exams = true && this.isSetExams();
    boolean that_present_exams = true && that.isSetExams();
    if (this_present_exams || that_present_exams) {
      if (!(this_present_exams && that_present_exams))
        return false;
      if (!this.exams.equals(that.exams))
        return false;
    }

    boolean this_present_accent_uk = true && this.isSetAccent_uk();
    boolean that_present_accent_uk = true && that.isSetAccent_uk();
    if (this_present_accent_uk || that_present_accent_uk) {
      if (!(this_present_accent_uk && that_present_accent_uk))
        return false;
      if (!this.accent_uk.equals(that.accent_uk))
        return false;
    }

    boolean this_present_audio_uk_url = true && this.isSetAudio_uk_url();
    boolean that_present_audio_uk_url = true && that.isSetAudio_uk_url();
    if (this_present_audio_uk_url || that_present_audio_uk_url) {
      if (!(this_present_audio_uk_url && that_present_audio_uk_url))
        return false;
      if (!this.audio_uk_url.equals(that.audio_uk_url))
        return false;
    }

    boolean this_present_topic_id = true && this.isSetTopic_id();
    boolean that_present_topic_id = true && that.isSetTopic_id();
    if (this_present_topic_id || that_present_topic_id) {
      if (!(this_present_topic_id && that_present_topic_id))
        return false;
      // Values are compared only after both bits were found set, so leftover values in unset ints
      // do not affect equality.
      if (this.topic_id != that.topic_id)
        return false;
    }

    boolean this_present_word_level_id = true && this.isSetWord_level_id();
    boolean that_present_word_level_id = true && that.isSetWord_level_id();
    if (this_present_word_level_id || that_present_word_level_id) {
      if (!(this_present_word_level_id && that_present_word_level_id))
        return false;
      if (this.word_level_id != that.word_level_id)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(WordDict other) {
    // Objects of different runtime classes are ordered by class name, so a subclass instance is
    // never compared field by field against a plain WordDict.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared before value, and false sorts before true. Example: if this.word is
    // unset and other.word is set, false.compareTo(true) gives -1, so this sorts first.
    lastComparison = Boolean.valueOf(isSetWord()).compareTo(other.isSetWord());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWord()) {
      // Reached only when both sides are set, because the presence comparison above returned 0.
      // TBaseHelper compares strings, lists, structs and ints according to their type.
      lastComparison = TBaseHelper.compareTo(this.word, other.word);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMean()).compareTo(other.isSetMean());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMean()) {
      lastComparison = TBaseHelper.compareTo(this.mean, other.mean);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVariant()).compareTo(other.isSetVariant());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVariant()) {
      lastComparison = TBaseHelper.compareTo(this.variant, other.variant);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSentences()).compareTo(other.isSetSentences());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSentences()) {
      // Lists are compared through TBaseHelper, which decides the order by list contents.
      lastComparison = TBaseHelper.compareTo(this.sentences, other.sentences);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPhrases()).compareTo(other.isSetPhrases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhrases()) {
      lastComparison = TBaseHelper.compareTo(this.phrases, other.phrases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSynonyms()).compareTo(other.isSetSynonyms());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSynonyms()) {
      lastComparison = TBaseHelper.compareTo(this.synonyms, other.synonyms);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAntonyms()).compareTo(other.isSetAntonyms());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAntonyms()) {
      lastComparison = TBaseHelper.compareTo(this.antonyms, other.antonyms);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEnMeans()).compareTo(other.isSetEnMeans());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEnMeans()) {
      lastComparison = TBaseHelper.compareTo(this.enMeans, other.enMeans);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAccent()).compareTo(other.isSetAccent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccent()) {
      lastComparison = TBaseHelper.compareTo(this.accent, other.accent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudio_url()).compareTo(other.isSetAudio_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudio_url()) {
      lastComparison = TBaseHelper.compareTo(this.audio_url, other.audio_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExams()).compareTo(other.isSetExams());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExams()) {
      lastComparison = TBaseHelper.compareTo(this.exams, other.exams);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAccent_uk()).compareTo(other.isSetAccent_uk());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccent_uk()) {
      lastComparison = TBaseHelper.compareTo(this.accent_uk, other.accent_uk);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudio_uk_url()).compareTo(other.isSetAudio_uk_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudio_uk_url()) {
      lastComparison = TBaseHelper.compareTo(this.audio_uk_url, other.audio_uk_url);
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
    // Every field matched in presence and value, so the objects order as equal.
    return 0;
  }

  /**
   * Same lookup as _Fields.findByThriftId: ids outside 1 to 15 give null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Gets a new scheme from the factory matching the protocol's scheme class and fills this object
   * in place. Fields missing from the input are not cleared first and keep any earlier values.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Dispatches the same way as read. The standard scheme validates before writing anything.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // word and mean are always printed, as "null" when unset. Optional fields appear only when
    // set. Example: word "go", mean "x" and topic_id 3 give "WordDict(word:go, mean:x,
    // topic_id:3)".
    StringBuilder sb = new StringBuilder("WordDict(");
    boolean first = true;

    sb.append("word:");
    if (this.word == null) {
      sb.append("null");
    } else {
      sb.append(this.word);
    }
    // first becomes false right after word, so every later entry is preceded by ", ".
    first = false;
    if (!first) sb.append(", ");
    sb.append("mean:");
    if (this.mean == null) {
      sb.append("null");
    } else {
      sb.append(this.mean);
    }
    first = false;
    if (isSetVariant()) {
      if (!first) sb.append(", ");
      sb.append("variant:");
      // isSetVariant already ensured non-null, so the "null" branch is not reached.
      if (this.variant == null) {
        sb.append("null");
      } else {
        sb.append(this.variant);
      }
      first = false;
    }
    if (isSetSentences()) {
      if (!first) sb.append(", ");
      sb.append("sentences:");
      if (this.sentences == null) {
        sb.append("null");
      } else {
        sb.append(this.sentences);
      }
      first = false;
    }
    if (isSetPhrases()) {
      if (!first) sb.append(", ");
      sb.append("phrases:");
      if (this.phrases == null) {
        sb.append("null");
      } else {
        sb.append(this.phrases);
      }
      first = false;
    }
    if (isSetSynonyms()) {
      if (!first) sb.append(", ");
      sb.append("synonyms:");
      if (this.synonyms == null) {
        sb.append("null");
      } else {
        sb.append(this.synonyms);
      }
      first = false;
    }
    if (isSetAntonyms()) {
      if (!first) sb.append(", ");
      sb.append("antonyms:");
      if (this.antonyms == null) {
        sb.append("null");
      } else {
        sb.append(this.antonyms);
      }
      first = false;
    }
    if (isSetEnMeans()) {
      if (!first) sb.append(", ");
      sb.append("enMeans:");
      if (this.enMeans == null) {
        sb.append("null");
      } else {
        sb.append(this.enMeans);
      }
      first = false;
    }
    if (isSetAccent()) {
      if (!first) sb.append(", ");
      sb.append("accent:");
      if (this.accent == null) {
        sb.append("null");
      } else {
        sb.append(this.accent);
      }
      first = false;
    }
    if (isSetAudio_url()) {
      if (!first) sb.append(", ");
      sb.append("audio_url:");
      if (this.audio_url == null) {
        sb.append("null");
      } else {
        sb.append(this.audio_url);
      }
      first = false;
    }
    if (isSetExams()) {
      if (!first) sb.append(", ");
      sb.append("exams:");
      if (this.exams == null) {
        sb.append("null");
      } else {
        sb.append(this.exams);
      }
      first = false;
    }
    if (isSetAccent_uk()) {
      if (!first) sb.append(", ");
      sb.append("accent_uk:");
      if (this.accent_uk == null) {
        sb.append("null");
      } else {
        sb.append(this.accent_uk);
      }
      first = false;
    }
    if (isSetAudio_uk_url()) {
      if (!first) sb.append(", ");
      sb.append("audio_uk_url:");
      if (this.audio_uk_url == null) {
        sb.append("null");
      } else {
        sb.append(this.audio_uk_url);
      }
      first = false;
    }
    if (isSetTopic_id()) {
      if (!first) sb.append(", ");
      sb.append("topic_id:");
      // Ints are appended directly. The bit check above keeps leftover values of unset ints out of
      // the text.
      sb.append(this.topic_id);
      first = false;
    }
    if (isSetWord_level_id()) {
      if (!first) sb.append(", ");
      sb.append("word_level_id:");
      sb.append(this.word_level_id);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the two required strings and recurses into variant when present. Elements of the
   * list fields are not validated here. In the shown code only the standard scheme calls it, once
   * after reading and once before writing.
   */
  public void validate() throws TException {
    // check for required fields
    if (word == null) {
      throw new TProtocolException("Required field 'word' was not present! Struct: " + toString());
    }
    if (mean == null) {
      throw new TProtocolException("Required field 'mean' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (variant != null) {
      variant.validate();
    }
  }

  /**
   * Java serialization writes this object as compact-protocol bytes on the object stream. A
   * TException is wrapped in IOException, which is what writeObject may throw.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reads the same compact-protocol bytes back. Any failure, including a missing required field
   * reported by the standard read's validate, surfaces as IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme on each call. The scheme itself holds no state between calls.
   */
  private static class WordDictStandardSchemeFactory implements SchemeFactory {
    public WordDictStandardScheme getScheme() {
      return new WordDictStandardScheme();
    }
  }

  /**
   * Reads and writes each field with its own header (type and id), so fields can arrive in any
   * order and unknown ones can be skipped.
   */
  private static class WordDictStandardScheme extends StandardScheme<WordDict> {

    /**
     * Loops over field headers until a STOP marker, dispatching on the field id. An unknown id, or
     * a known id with an unexpected wire type, is skipped with TProtocolUtil.skip. Input from a
     * writer with extra or changed fields therefore still parses.
     */
    public void read(TProtocol iprot, WordDict struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker ends the struct. Without this break the loop would read past the end.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // WORD
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.word = iprot.readString();
              // No effect, since the non-null string already counts as set. It is kept for the
              // same call pattern as the int fields.
              struct.setWordIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MEAN
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.mean = iprot.readString();
              struct.setMeanIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // VARIANT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              // A fresh WordVariant is created and filled by its own read, consuming the nested
              // struct from the same protocol.
              struct.variant = new WordVariant();
              struct.variant.read(iprot);
              struct.setVariantIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SENTENCES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header gives the element count, used to presize the ArrayList and to
                // bound the loop. Each element is a nested struct read in turn.
                org.apache.thrift.protocol.TList _list72 = iprot.readListBegin();
                struct.sentences = new ArrayList<EnChnPair>(_list72.size);
                EnChnPair _elem73;
                for (int _i74 = 0; _i74 < _list72.size; ++_i74)
                {
                  _elem73 = new EnChnPair();
                  _elem73.read(iprot);
                  struct.sentences.add(_elem73);
                }
                iprot.readListEnd();
              }
              struct.setSentencesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PHRASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list75 = iprot.readListBegin();
                struct.phrases = new ArrayList<EnChnPair>(_list75.size);
                EnChnPair _elem76;
                for (int _i77 = 0; _i77 < _list75.size; ++_i77)
                {
                  _elem76 = new EnChnPair();
                  _elem76.read(iprot);
                  struct.phrases.add(_elem76);
                }
                iprot.readListEnd();
              }
              struct.setPhrasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // SYNONYMS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list78 = iprot.readListBegin();
                // String elements are read one by one for the count in the header.
                struct.synonyms = new ArrayList<String>(_list78.size);
                String _elem79;
                for (int _i80 = 0; _i80 < _list78.size; ++_i80)
                {
                  _elem79 = iprot.readString();
                  struct.synonyms.add(_elem79);
                }
                iprot.readListEnd();
              }
              struct.setSynonymsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ANTONYMS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list81 = iprot.readListBegin();
                struct.antonyms = new ArrayList<String>(_list81.size);
                String _elem82;
                for (int _i83 = 0; _i83 < _list81.size; ++_i83)
                {
                  _elem82 = iprot.readString();
                  struct.antonyms.add(_elem82);
                }
                iprot.readListEnd();
              }
              struct.setAntonymsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // EN_MEANS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list84 = iprot.readListBegin();
                struct.enMeans = new ArrayList<EnMean>(_list84.size);
                EnMean _elem85;
                for (int _i86 = 0; _i86 < _list84.size; ++_i86)
                {
                  _elem85 = new EnMean();
                  _elem85.read(iprot);
                  struct.enMeans.add(_elem85);
                }
                iprot.readListEnd();
              }
              struct.setEnMeansIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // ACCENT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.accent = iprot.readString();
              struct.setAccentIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // AUDIO_URL
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.audio_url = iprot.readString();
              struct.setAudio_urlIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // EXAMS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list87 = iprot.readListBegin();
                struct.exams = new ArrayList<String>(_list87.size);
                String _elem88;
                for (int _i89 = 0; _i89 < _list87.size; ++_i89)
                {
                  _elem88 = iprot.readString();
                  struct.exams.add(_elem88);
                }
                iprot.readListEnd();
              }
              struct.setExamsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // ACCENT_UK
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.accent_uk = iprot.readString();
              struct.setAccent_ukIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // AUDIO_UK_URL
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.audio_uk_url = iprot.readString();
              struct.setAudio_uk_urlIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // TOPIC_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The presence bit must be set explicitly, since an int field has no null state to
              // mark it.
              struct.topic_id = iprot.readI32();
              struct.setTopic_idIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // WORD_LEVEL_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.word_level_id = iprot.readI32();
              struct.setWord_level_idIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field is closed before the next header is read, whether it was parsed or skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is consumed. A struct missing word or mean then fails
      // with TProtocolException, even though its other fields were already filled.
      struct.validate();
    }

    /**
     * Validates first, so a struct missing word or mean throws before any bytes are written.
     * Fields are written in id order. Null object fields are left out, and the ints are written
     * only when their bits are set.
     */
    public void write(TProtocol oprot, WordDict struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.word != null) {
        oprot.writeFieldBegin(WORD_FIELD_DESC);
        oprot.writeString(struct.word);
        oprot.writeFieldEnd();
      }
      if (struct.mean != null) {
        oprot.writeFieldBegin(MEAN_FIELD_DESC);
        oprot.writeString(struct.mean);
        oprot.writeFieldEnd();
      }
      // For object fields, the null check and the isSet check test the same thing.
      if (struct.variant != null) {
        if (struct.isSetVariant()) {
          oprot.writeFieldBegin(VARIANT_FIELD_DESC);
          struct.variant.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.sentences != null) {
        if (struct.isSetSentences()) {
          oprot.writeFieldBegin(SENTENCES_FIELD_DESC);
          {
            // The list header carries the element type and count, which the reader uses to presize
            // and loop.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.sentences.size()));
            for (EnChnPair _iter90 : struct.sentences)
            {
              _iter90.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.phrases != null) {
        if (struct.isSetPhrases()) {
          oprot.writeFieldBegin(PHRASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.phrases.size()));
            for (EnChnPair _iter91 : struct.phrases)
            {
              _iter91.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.synonyms != null) {
        if (struct.isSetSynonyms()) {
          oprot.writeFieldBegin(SYNONYMS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.synonyms.size()));
            for (String _iter92 : struct.synonyms)
            {
              oprot.writeString(_iter92);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.antonyms != null) {
        if (struct.isSetAntonyms()) {
          oprot.writeFieldBegin(ANTONYMS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.antonyms.size()));
            for (String _iter93 : struct.antonyms)
            {
              oprot.writeString(_iter93);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.enMeans != null) {
        if (struct.isSetEnMeans()) {
          oprot.writeFieldBegin(EN_MEANS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.enMeans.size()));
            for (EnMean _iter94 : struct.enMeans)
            {
              _iter94.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.accent != null) {
        if (struct.isSetAccent()) {
          oprot.writeFieldBegin(ACCENT_FIELD_DESC);
          oprot.writeString(struct.accent);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audio_url != null) {
        if (struct.isSetAudio_url()) {
          oprot.writeFieldBegin(AUDIO_URL_FIELD_DESC);
          oprot.writeString(struct.audio_url);
          oprot.writeFieldEnd();
        }
      }
      if (struct.exams != null) {
        if (struct.isSetExams()) {
          oprot.writeFieldBegin(EXAMS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.exams.size()));
            for (String _iter95 : struct.exams)
            {
              oprot.writeString(_iter95);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.accent_uk != null) {
        if (struct.isSetAccent_uk()) {
          oprot.writeFieldBegin(ACCENT_UK_FIELD_DESC);
          oprot.writeString(struct.accent_uk);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audio_uk_url != null) {
        if (struct.isSetAudio_uk_url()) {
          oprot.writeFieldBegin(AUDIO_UK_URL_FIELD_DESC);
          oprot.writeString(struct.audio_uk_url);
          oprot.writeFieldEnd();
        }
      }
      // Unlike the object fields there is no null test; the presence bit alone decides.
      if (struct.isSetTopic_id()) {
        oprot.writeFieldBegin(TOPIC_ID_FIELD_DESC);
        oprot.writeI32(struct.topic_id);
        oprot.writeFieldEnd();
      }
      if (struct.isSetWord_level_id()) {
        oprot.writeFieldBegin(WORD_LEVEL_ID_FIELD_DESC);
        oprot.writeI32(struct.word_level_id);
        oprot.writeFieldEnd();
      }
      // Terminates the field sequence. The reader's loop stops on this marker.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class WordDictTupleSchemeFactory implements SchemeFactory {
    public WordDictTupleScheme getScheme() {
      return new WordDictTupleScheme();
    }
  }

  /**
   * Writes no field headers or ids. The reader must follow the exact same layout: word, mean, a
   * 13-bit presence mask, then each present optional value in a fixed order. Adding or reordering
   * a field breaks compatibility on both sides.
   */
  private static class WordDictTupleScheme extends TupleScheme<WordDict> {

    @Override
    public void write(TProtocol prot, WordDict struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The required strings go first with no presence flag. This path does not call validate.
      oprot.writeString(struct.word);
      oprot.writeString(struct.mean);
      // Bit index follows the order of the optional fields: 0 is variant, 5 is enMeans, 11 is
      // topic_id and 12 is word_level_id. Example: with only accent and topic_id set, bits 6 and
      // 11 are set.
      BitSet optionals = new BitSet();
      if (struct.isSetVariant()) {
        optionals.set(0);
      }
      if (struct.isSetSentences()) {
        optionals.set(1);
      }
      if (struct.isSetPhrases()) {
        optionals.set(2);
      }
      if (struct.isSetSynonyms()) {
        optionals.set(3);
      }
      if (struct.isSetAntonyms()) {
        optionals.set(4);
      }
      if (struct.isSetEnMeans()) {
        optionals.set(5);
      }
      if (struct.isSetAccent()) {
        optionals.set(6);
      }
      if (struct.isSetAudio_url()) {
        optionals.set(7);
      }
      if (struct.isSetExams()) {
        optionals.set(8);
      }
      if (struct.isSetAccent_uk()) {
        optionals.set(9);
      }
      if (struct.isSetAudio_uk_url()) {
        optionals.set(10);
      }
      if (struct.isSetTopic_id()) {
        optionals.set(11);
      }
      if (struct.isSetWord_level_id()) {
        optionals.set(12);
      }
      // The width of 13 must match readBitSet(13) on the reading side, one bit per optional field.
      oprot.writeBitSet(optionals, 13);
      // Values follow in the same order as the mask bits, with absent fields leaving no bytes.
      if (struct.isSetVariant()) {
        struct.variant.write(oprot);
      }
      if (struct.isSetSentences()) {
        {
          // Lists are written as a bare count followed by the elements, with no element-type
          // header. The reader assumes the type.
          oprot.writeI32(struct.sentences.size());
          for (EnChnPair _iter96 : struct.sentences)
          {
            _iter96.write(oprot);
          }
        }
      }
      if (struct.isSetPhrases()) {
        {
          oprot.writeI32(struct.phrases.size());
          for (EnChnPair _iter97 : struct.phrases)
          {
            _iter97.write(oprot);
          }
        }
      }
      if (struct.isSetSynonyms()) {
        {
          oprot.writeI32(struct.synonyms.size());
          for (String _iter98 : struct.synonyms)
          {
            oprot.writeString(_iter98);
          }
        }
      }
      if (struct.isSetAntonyms()) {
        {
          oprot.writeI32(struct.antonyms.size());
          for (String _iter99 : struct.antonyms)
          {
            oprot.writeString(_iter99);
          }
        }
      }
      if (struct.isSetEnMeans()) {
        {
          oprot.writeI32(struct.enMeans.size());
          for (EnMean _iter100 : struct.enMeans)
          {
            _iter100.write(oprot);
          }
        }
      }
      if (struct.isSetAccent()) {
        oprot.writeString(struct.accent);
      }
      if (struct.isSetAudio_url()) {
        oprot.writeString(struct.audio_url);
      }
      if (struct.isSetExams()) {
        {
          oprot.writeI32(struct.exams.size());
          for (String _iter101 : struct.exams)
          {
            oprot.writeString(_iter101);
          }
        }
      }
      if (struct.isSetAccent_uk()) {
        oprot.writeString(struct.accent_uk);
      }
      if (struct.isSetAudio_uk_url()) {
        oprot.writeString(struct.audio_uk_url);
      }
      // The int values are written only when their bits are set, matching bits 11 and 12 in the
      // mask.
      if (struct.isSetTopic_id()) {
        oprot.writeI32(struct.topic_id);
      }
      if (struct.isSetWord_level_id()) {
        oprot.writeI32(struct.word_level_id);
      }
    }

    @Override
    public void read(TProtocol prot, WordDict struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The required strings are read unconditionally because the writer always emits them first.
      struct.word = iprot.readString();
      struct.setWordIsSet(true);
      struct.mean = iprot.readString();
      struct.setMeanIsSet(true);
      // The mask says which optional values follow. Each bit is checked in the writer's order, so
      // the stream stays aligned.
      BitSet incoming = iprot.readBitSet(13);
      if (incoming.get(0)) {
        struct.variant = new WordVariant();
        struct.variant.read(iprot);
        struct.setVariantIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The count comes straight from the stream, and the element type is fixed by this code
          // rather than read.
          org.apache.thrift.protocol.TList _list102 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.sentences = new ArrayList<EnChnPair>(_list102.size);
          EnChnPair _elem103;
          for (int _i104 = 0; _i104 < _list102.size; ++_i104)
          {
            _elem103 = new EnChnPair();
            _elem103.read(iprot);
            struct.sentences.add(_elem103);
          }
        }
        struct.setSentencesIsSet(true);
      }
      if (incoming.get(2)) {
        {
          org.apache.thrift.protocol.TList _list105 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.phrases = new ArrayList<EnChnPair>(_list105.size);
          EnChnPair _elem106;
          for (int _i107 = 0; _i107 < _list105.size; ++_i107)
          {
            _elem106 = new EnChnPair();
            _elem106.read(iprot);
            struct.phrases.add(_elem106);
          }
        }
        struct.setPhrasesIsSet(true);
      }
      if (incoming.get(3)) {
        {
          org.apache.thrift.protocol.TList _list108 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.synonyms = new ArrayList<String>(_list108.size);
          String _elem109;
          for (int _i110 = 0; _i110 < _list108.size; ++_i110)
          {
            _elem109 = iprot.readString();
            struct.synonyms.add(_elem109);
          }
        }
        struct.setSynonymsIsSet(true);
      }
      if (incoming.get(4)) {
        {
          org.apache.thrift.protocol.TList _list111 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.antonyms = new ArrayList<String>(_list111.size);
          String _elem112;
          for (int _i113 = 0; _i113 < _list111.size; ++_i113)
          {
            _elem112 = iprot.readString();
            struct.antonyms.add(_elem112);
          }
        }
        struct.setAntonymsIsSet(true);
      }
      if (incoming.get(5)) {
        {
          org.apache.thrift.protocol.TList _list114 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.enMeans = new ArrayList<EnMean>(_list114.size);
          EnMean _elem115;
          for (int _i116 = 0; _i116 < _list114.size; ++_i116)
          {
            _elem115 = new EnMean();
            _elem115.read(iprot);
            struct.enMeans.add(_elem115);
          }
        }
        struct.setEnMeansIsSet(true);
      }
      if (incoming.get(6)) {
        struct.accent = iprot.readString();
        struct.setAccentIsSet(true);
      }
      if (incoming.get(7)) {
        struct.audio_url = iprot.readString();
        struct.setAudio_urlIsSet(true);
      }
      if (incoming.get(8)) {
        {
          org.apache.thrift.protocol.TList _list117 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.exams = new ArrayList<String>(_list117.size);
          String _elem118;
          for (int _i119 = 0; _i119 < _list117.size; ++_i119)
          {
            _elem118 = iprot.readString();
            struct.exams.add(_elem118);
          }
        }
        struct.setExamsIsSet(true);
      }
      if (incoming.get(9)) {
        struct.accent_uk = iprot.readString();
        struct.setAccent_ukIsSet(true);
      }
      if (incoming.get(10)) {
        struct.audio_uk_url = iprot.readString();
        struct.setAudio_uk_urlIsSet(true);
      }
      // Bit 11 covers topic_id. Setting its presence bit here keeps isSetTopic_id consistent with
      // what was received.
      if (incoming.get(11)) {
        struct.topic_id = iprot.readI32();
        struct.setTopic_idIsSet(true);
      }
      // Last entry in the layout. Nothing follows word_level_id, and no end marker is read.
      if (incoming.get(12)) {
        struct.word_level_id = iprot.readI32();
        struct.setWord_level_idIsSet(true);
      }
    }
  }

}
