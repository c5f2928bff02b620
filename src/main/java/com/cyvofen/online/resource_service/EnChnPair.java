/*
 * Holds a record of three strings, en, chn and audio_url, of which only en is required, and
 * encodes it with Apache Thrift. Whether a field is present depends only on whether it is null, so
 * setters, unsetters and equality all work through nullness. read and write look up the protocol's
 * scheme class in the schemes map. They then hand off either to a tagged standard scheme, which
 * checks the required field on both read and write, or to a compact tuple scheme that relies on a
 * presence bitmask. Java serialization is routed through the same Thrift write and read, using the
 * compact protocol.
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class EnChnPair implements Serializable, Cloneable, Comparable<EnChnPair>, TBase<EnChnPair, EnChnPair._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("EnChnPair");

    /**
     * Wire ids 1 to 3 here must match the ids in _Fields and the case labels in the standard
     * scheme's read switch, or written fields would be read back into the wrong slot or skipped.
     */
    private static final TField EN_FIELD_DESC = new TField("en", TType.STRING, (short)1);
    private static final TField CHN_FIELD_DESC = new TField("chn", TType.STRING, (short)2);
    private static final TField AUDIO_URL_FIELD_DESC = new TField("audio_url", TType.STRING, (short)3);

    /**
     * read and write look up the protocol's getScheme() class here; only the standard and tuple
     * scheme classes are registered, so any other key yields null and the lookup chain fails.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new EnChnPairStandardSchemeFactory());
        schemes.put(TupleScheme.class, new EnChnPairTupleSchemeFactory());
    }

    /**
     * No separate isset bits are kept; a null field counts as unset, which is why the
     * setXIsSet(true) calls in the schemes change nothing.
     */
    public String en; // required
    public String chn; // optional
    public String audio_url; // optional

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        EN((short)1, "en"),
        CHN((short)2, "chn"),
        AUDIO_URL((short)3, "audio_url");

        /**
         * Filled once in the static block below from every constant, keyed by the exact wire name,
         * so findByName is case-sensitive and returns null for unknown names.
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
            // Ids outside 1 to 3, for example 0 or 4, return null rather than throwing; fieldForId
            // passes that null straight to its caller.
            switch(fieldId) {
                case 1: // EN
                    return EN;
                case 2: // CHN
                    return CHN;
                case 3: // AUDIO_URL
                    return AUDIO_URL;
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

    /**
     * Built as an EnumMap, wrapped unmodifiable and registered with FieldMetaData under this
     * class, so generic Thrift code can look up each field's requirement and type by class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.EN, new FieldMetaData("en", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHN, new FieldMetaData("chn", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.AUDIO_URL, new FieldMetaData("audio_url", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(EnChnPair.class, metaDataMap);
    }

    private _Fields[] optionals = {_Fields.CHN, _Fields.AUDIO_URL};

    public EnChnPair() {
    }

    /**
     * Sets only the required field; chn and audio_url stay null and are therefore unset.
     */
    public EnChnPair(
        String en)
    {
        this();
        this.en = en;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public EnChnPair(EnChnPair other) {
        if (other.isSetEn()) {
            this.en = other.en;
        }
        if (other.isSetChn()) {
            this.chn = other.chn;
        }
        if (other.isSetAudio_url()) {
            this.audio_url = other.audio_url;
        }
    }

    public EnChnPair deepCopy() {
        return new EnChnPair(this);
    }

    @Override
    public void clear() {
        // Leaves en null too, so validate and the standard scheme's write will throw until en is
        // set again.
        this.en = null;
        this.chn = null;
        this.audio_url = null;
    }

    public String getEn() {
        return this.en;
    }

    public EnChnPair setEn(String en) {
        this.en = en;
        return this;
    }

    public void unsetEn() {
        this.en = null;
    }

    /** Returns true if field en is set (has been assigned a value) and false otherwise */
    public boolean isSetEn() {
        return this.en != null;
    }

    /**
     * Only false has an effect, nulling en; true cannot mark a field present without a value.
     */
    public void setEnIsSet(boolean value) {
        if (!value) {
            this.en = null;
        }
    }

    public String getChn() {
        return this.chn;
    }

    public EnChnPair setChn(String chn) {
        this.chn = chn;
        return this;
    }

    public void unsetChn() {
        this.chn = null;
    }

    /** Returns true if field chn is set (has been assigned a value) and false otherwise */
    public boolean isSetChn() {
        return this.chn != null;
    }

    public void setChnIsSet(boolean value) {
        if (!value) {
            this.chn = null;
        }
    }

    public String getAudio_url() {
        return this.audio_url;
    }

    public EnChnPair setAudio_url(String audio_url) {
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

    /**
     * A null value routes to the matching unset method; a non-null value that is not a String
     * fails the cast with ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case EN:
            if (value == null) {
                unsetEn();
            } else {
                setEn((String)value);
            }
            break;

        case CHN:
            if (value == null) {
                unsetChn();
            } else {
                setChn((String)value);
            }
            break;

        case AUDIO_URL:
            if (value == null) {
                unsetAudio_url();
            } else {
                setAudio_url((String)value);
            }
            break;

        }
    }

    public Object getFieldValue(_Fields field) {
        // A null field makes the enum switch throw NullPointerException; the trailing throw is
        // reached only if a constant lacks a case.
        switch (field) {
        case EN:
            return getEn();

        case CHN:
            return getChn();

        case AUDIO_URL:
            return getAudio_url();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case EN:
            return isSetEn();
        case CHN:
            return isSetChn();
        case AUDIO_URL:
            return isSetAudio_url();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof EnChnPair)
            return this.equals((EnChnPair)that);
        return false;
    }

    /**
     * Each field is compared the same way: both unset counts as equal, exactly one set returns
     * false, and otherwise the strings are compared with equals. For example, {en:"a"} equals
     * {en:"a"}, but not {en:"a", chn:"b"}.
     */
    public boolean equals(EnChnPair that) {
        if (that == null)
            return false;

        boolean this_present_en = true && this.isSetEn();
        boolean that_present_en = true && that.isSetEn();
        if (this_present_en || that_present_en) {
            if (!(this_present_en && that_present_en))
                return false;
            if (!this.en.equals(that.en))
                return false;
        }

        boolean this_present_chn = true && this.isSetChn();
        boolean that_present_chn = true && that.isSetChn();
        if (this_present_chn || that_present_chn) {
            if (!(this_present_chn && that_present_chn))
                return false;
            if (!this.chn.equals(that.chn))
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

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of a different runtime class are ordered by class name. Otherwise en, chn and
     * audio_url are compared in that order, and the first difference decides. For each field, an
     * unset value sorts before a set one, since false is less than true, so {en:"x"} is less than
     * {en:"x", chn:"y"}. When both are set, the strings decide, so en "b" against en "a" gives a
     * positive result.
     */
    @Override
    public int compareTo(EnChnPair other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        EnChnPair typedOther = (EnChnPair)other;

        lastComparison = Boolean.valueOf(isSetEn()).compareTo(typedOther.isSetEn());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEn()) {
            lastComparison = TBaseHelper.compareTo(this.en, typedOther.en);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetChn()).compareTo(typedOther.isSetChn());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChn()) {
            lastComparison = TBaseHelper.compareTo(this.chn, typedOther.chn);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAudio_url()).compareTo(typedOther.isSetAudio_url());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAudio_url()) {
            lastComparison = TBaseHelper.compareTo(this.audio_url, typedOther.audio_url);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // A protocol whose scheme class is not a key in schemes makes get return null, and
        // getScheme() then throws.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EnChnPair(");
        boolean first = true;

        sb.append("en:");
        if (this.en == null) {
            sb.append("null");
        } else {
            sb.append(this.en);
        }
        first = false;
        if (isSetChn()) {
            if (!first) sb.append(", ");
            sb.append("chn:");
            if (this.chn == null) {
                sb.append("null");
            } else {
                sb.append(this.chn);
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
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only en is checked; the exception message includes toString() so the offending values are
     * visible.
     */
    public void validate() throws TException {
        // check for required fields
        if (en == null) {
            throw new TProtocolException("Required field 'en' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization writes Thrift compact bytes instead of default field serialization,
     * wrapping TException in IOException. The compact protocol uses the standard scheme, so
     * writing an object whose en is null fails validation.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Reads the compact Thrift bytes back into this instance; decoding or validation failures
     * surface as IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private static class EnChnPairStandardSchemeFactory implements SchemeFactory {
        public EnChnPairStandardScheme getScheme() {
            return new EnChnPairStandardScheme();
        }
    }

    private static class EnChnPairStandardScheme extends StandardScheme<EnChnPair> {

        /**
         * Reads field headers until STOP, accepting a field only when both its id and its type
         * match. Unknown ids or mismatched types are skipped, so extra fields from another encoder
         * do not break decoding. Fields missing from the stream are not cleared and keep the
         * struct's prior values. As a result, validate at the end rejects a missing en only if en
         * was already null.
         */
        public void read(TProtocol iprot, EnChnPair struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // EN
                        if (schemeField.type == TType.STRING) {
                            struct.en = iprot.readString();
                            struct.setEnIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // CHN
                        if (schemeField.type == TType.STRING) {
                            struct.chn = iprot.readString();
                            struct.setChnIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // AUDIO_URL
                        if (schemeField.type == TType.STRING) {
                            struct.audio_url = iprot.readString();
                            struct.setAudio_urlIsSet(true);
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

            // Runs after the whole struct is consumed, so the stream position is past STOP even
            // when validation throws.
            struct.validate();
        }

        public void write(TProtocol oprot, EnChnPair struct) throws TException {
            // Validation comes first so that nothing, not even the struct header, is written for
            // an object lacking en.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Fields are written in id order and null ones are left out entirely; the reader
            // recognizes absence by the missing header, not by a null marker.
            if (struct.en != null) {
                oprot.writeFieldBegin(EN_FIELD_DESC);
                oprot.writeString(struct.en);
                oprot.writeFieldEnd();
            }
            if (struct.chn != null) {
                if (struct.isSetChn()) {
                    oprot.writeFieldBegin(CHN_FIELD_DESC);
                    oprot.writeString(struct.chn);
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
            // The STOP marker is what ends the reader's field loop; without it read would keep
            // consuming bytes as field headers.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class EnChnPairTupleSchemeFactory implements SchemeFactory {
        public EnChnPairTupleScheme getScheme() {
            return new EnChnPairTupleScheme();
        }
    }

    private static class EnChnPairTupleScheme extends TupleScheme<EnChnPair> {

        @Override
        public void write(TProtocol prot, EnChnPair struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.en);
            BitSet optionals = new BitSet();
            if (struct.isSetChn()) {
                optionals.set(0);
            }
            if (struct.isSetAudio_url()) {
                optionals.set(1);
            }
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetChn()) {
                oprot.writeString(struct.chn);
            }
            if (struct.isSetAudio_url()) {
                oprot.writeString(struct.audio_url);
            }
        }

        @Override
        public void read(TProtocol prot, EnChnPair struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.en = iprot.readString();
            struct.setEnIsSet(true);
            BitSet incoming = iprot.readBitSet(2);
            if (incoming.get(0)) {
                struct.chn = iprot.readString();
                struct.setChnIsSet(true);
            }
            if (incoming.get(1)) {
                struct.audio_url = iprot.readString();
                struct.setAudio_urlIsSet(true);
            }
        }
    }

}
