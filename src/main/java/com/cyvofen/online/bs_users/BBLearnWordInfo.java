/*
 * Holds one word-learning record, an integer group id plus a list of BBTopicInfo entries, and
 * converts it to and from Thrift protocols. The schemes map picks one of two codecs from the
 * protocol's scheme class. The standard codec reads tagged fields in any order, skips unknown ones
 * and checks required fields afterwards. The tuple codec writes a fixed sequence with no tags.
 * Presence of group_id is tracked by a bit in __isset_bitfield, while the list counts as present
 * whenever it is non-null. Java serialization is routed through the compact protocol and the same
 * codecs.
 */
package com.cyvofen.online.bs_users;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * 
 *         单词学习信息，通过学习的topic_info列表
 * 
 */
public class BBLearnWordInfo implements Serializable, Cloneable, Comparable<BBLearnWordInfo>, org.apache.thrift.TBase<BBLearnWordInfo, BBLearnWordInfo._Fields>
{

	/**
	 * Struct name written at the start of each standard-scheme encoding.
	 */
	private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("BBLearnWordInfo");

	/**
	 * Field headers for the standard writer; their ids and type codes must match _Fields and the
	 * type checks in the standard reader, or a round trip skips the field.
	 */
	private static final org.apache.thrift.protocol.TField GROUP_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("group_id", (byte) 8, (short) 1);
	private static final org.apache.thrift.protocol.TField LEARNED_WORDS_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("learned_words_info", (byte) 15, (short) 2);

	/**
	 * Maps a protocol's scheme class to a codec factory; read and write look it up with
	 * getScheme(), and only the two classes registered below are handled.
	 */
	private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
	static
	{
		schemes.put(org.apache.thrift.scheme.StandardScheme.class, new BBLearnWordInfoStandardSchemeFactory());
		schemes.put(org.apache.thrift.scheme.TupleScheme.class, new BBLearnWordInfoTupleSchemeFactory());
	}

	public int group_id; // required
	public List<BBTopicInfo> learned_words_info; // required

	/**
	 * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
	 */
	public enum _Fields implements org.apache.thrift.TFieldIdEnum
	{
		GROUP_ID((short) 1, "group_id"), LEARNED_WORDS_INFO((short) 2, "learned_words_info");

		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static
		{
			for (_Fields field : EnumSet.allOf(_Fields.class))
			{
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not found.
		 */
		public static _Fields findByThriftId(int fieldId)
		{
			// fieldForId passes on the null returned here for any id other than 1 or 2.
			switch (fieldId)
			{
			case 1: // GROUP_ID
				return GROUP_ID;
			case 2: // LEARNED_WORDS_INFO
				return LEARNED_WORDS_INFO;
			default:
				return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId)
		{
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not found.
		 */
		public static _Fields findByName(String name)
		{
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

		_Fields(short thriftId, String fieldName)
		{
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		@Override
		public short getThriftFieldId()
		{
			return _thriftId;
		}

		@Override
		public String getFieldName()
		{
			return _fieldName;
		}
	}

	// isset id assignments
	private static final int __GROUP_ID_ISSET_ID = 0;
	/**
	 * Only bit 0 is used, for group_id, because an int cannot be null.
	 */
	private byte __isset_bitfield = 0;
	/**
	 * Read-only after the static block, and also registered with FieldMetaData under this class so
	 * Thrift's metadata lookups can find it.
	 */
	public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
	static
	{
		Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.GROUP_ID, new org.apache.thrift.meta_data.FieldMetaData("group_id", (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
		tmpMap.put(_Fields.LEARNED_WORDS_INFO, new org.apache.thrift.meta_data.FieldMetaData("learned_words_info", (byte) 1, new org.apache.thrift.meta_data.ListMetaData((byte) 15, new org.apache.thrift.meta_data.StructMetaData(
				(byte) 12, BBTopicInfo.class))));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(BBLearnWordInfo.class, metaDataMap);
	}

	public BBLearnWordInfo()
	{
	}

	/**
	 * Marks group_id as set even when it is 0; the list is stored by reference, so later changes
	 * to the caller's list show through this object.
	 */
	public BBLearnWordInfo(int group_id, List<BBTopicInfo> learned_words_info)
	{
		this();
		this.group_id = group_id;
		setGroup_idIsSet(true);
		this.learned_words_info = learned_words_info;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public BBLearnWordInfo(BBLearnWordInfo other)
	{
		// Copying the bitfield keeps group_id's set state, so an unset 0 stays unset in the copy.
		__isset_bitfield = other.__isset_bitfield;
		this.group_id = other.group_id;
		// A null list in other stays null here; otherwise a new list of the same size gets one new
		// BBTopicInfo per element, so adding or removing elements in one object leaves the other
		// alone.
		if (other.isSetLearned_words_info())
		{
			List<BBTopicInfo> __this__learned_words_info = new ArrayList<BBTopicInfo>(other.learned_words_info.size());
			for (BBTopicInfo other_element : other.learned_words_info)
			{
				__this__learned_words_info.add(new BBTopicInfo(other_element));
			}
			this.learned_words_info = __this__learned_words_info;
		}
	}

	@Override
	public BBLearnWordInfo deepCopy()
	{
		return new BBLearnWordInfo(this);
	}

	@Override
	public void clear()
	{
		// After this, group_id reads as 0 and unset and the list is null, so validate fails until
		// the list is set again.
		setGroup_idIsSet(false);
		this.group_id = 0;
		this.learned_words_info = null;
	}

	public int getGroup_id()
	{
		return this.group_id;
	}

	public BBLearnWordInfo setGroup_id(int group_id)
	{
		this.group_id = group_id;
		setGroup_idIsSet(true);
		return this;
	}

	public void unsetGroup_id()
	{
		// Only the flag is cleared; the old value stays in group_id, and both writers still send
		// it.
		__isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
	}

	/** Returns true if field group_id is set (has been assigned a value) and false otherwise */
	public boolean isSetGroup_id()
	{
		return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
	}

	public void setGroup_idIsSet(boolean value)
	{
		__isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __GROUP_ID_ISSET_ID, value);
	}

	public int getLearned_words_infoSize()
	{
		// A null list reports 0, the same as an empty one; isSetLearned_words_info tells them
		// apart.
		return (this.learned_words_info == null) ? 0 : this.learned_words_info.size();
	}

	public java.util.Iterator<BBTopicInfo> getLearned_words_infoIterator()
	{
		// Returns null rather than an empty iterator when there is no list.
		return (this.learned_words_info == null) ? null : this.learned_words_info.iterator();
	}

	public void addToLearned_words_info(BBTopicInfo elem)
	{
		// Creates the list on the first add, which also makes the field count as set.
		if (this.learned_words_info == null)
		{
			this.learned_words_info = new ArrayList<BBTopicInfo>();
		}
		this.learned_words_info.add(elem);
	}

	public List<BBTopicInfo> getLearned_words_info()
	{
		return this.learned_words_info;
	}

	public BBLearnWordInfo setLearned_words_info(List<BBTopicInfo> learned_words_info)
	{
		// Passing null unsets the field, since presence is judged only by null-ness.
		this.learned_words_info = learned_words_info;
		return this;
	}

	public void unsetLearned_words_info()
	{
		this.learned_words_info = null;
	}

	/** Returns true if field learned_words_info is set (has been assigned a value) and false otherwise */
	public boolean isSetLearned_words_info()
	{
		return this.learned_words_info != null;
	}

	public void setLearned_words_infoIsSet(boolean value)
	{
		// Only false has an effect; true leaves the list unchanged, even a null one.
		if (!value)
		{
			this.learned_words_info = null;
		}
	}

	@Override
	public void setFieldValue(_Fields field, Object value)
	{
		// A null value unsets the field; any other value is cast, so GROUP_ID needs an Integer and
		// LEARNED_WORDS_INFO a List, or a ClassCastException follows.
		switch (field)
		{
		case GROUP_ID:
			if (value == null)
			{
				unsetGroup_id();
			}
			else
			{
				setGroup_id((Integer) value);
			}
			break;

		case LEARNED_WORDS_INFO:
			if (value == null)
			{
				unsetLearned_words_info();
			}
			else
			{
				setLearned_words_info((List<BBTopicInfo>) value);
			}
			break;

		}
	}

	@Override
	public Object getFieldValue(_Fields field)
	{
		switch (field)
		{
		case GROUP_ID:
			// Boxes the int whether or not it is set, so an unset field still yields its stored
			// value.
			return getGroup_id();

		case LEARNED_WORDS_INFO:
			return getLearned_words_info();

		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	@Override
	public boolean isSet(_Fields field)
	{
		if (field == null)
		{
			throw new IllegalArgumentException();
		}

		switch (field)
		{
		case GROUP_ID:
			return isSetGroup_id();
		case LEARNED_WORDS_INFO:
			return isSetLearned_words_info();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that)
	{
		if (that == null)
			return false;
		if (that instanceof BBLearnWordInfo)
			return this.equals((BBLearnWordInfo) that);
		return false;
	}

	public boolean equals(BBLearnWordInfo that)
	{
		if (that == null)
			return false;

		// Compares values only, ignoring the set flag, so an unset 0 equals a set 0 here although
		// compareTo orders them apart.
		if (this.group_id != that.group_id)
			return false;

		boolean this_present_learned_words_info = this.isSetLearned_words_info();
		boolean that_present_learned_words_info = that.isSetLearned_words_info();
		// Two null lists are equal, one null and one non-null are not, and otherwise List.equals
		// compares the elements in order.
		if (this_present_learned_words_info || that_present_learned_words_info)
		{
			if (!(this_present_learned_words_info && that_present_learned_words_info))
				return false;
			if (!this.learned_words_info.equals(that.learned_words_info))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		return 0;
	}

	@Override
    public int compareTo(BBLearnWordInfo other)
	{
		// other must not be null; objects of different classes are ordered by class name.
		if (!getClass().equals(other.getClass()))
		{
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Boolean false sorts before true, so an unset group_id orders before a set one such as 5;
		// the values are compared only when both are set.
		lastComparison = Boolean.valueOf(isSetGroup_id()).compareTo(other.isSetGroup_id());
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (isSetGroup_id())
		{
			lastComparison = TBaseHelper.compareTo(this.group_id, other.group_id);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLearned_words_info()).compareTo(other.isSetLearned_words_info());
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (isSetLearned_words_info())
		{
			// Reached only when both lists are non-null, since the presence comparison above has
			// already returned otherwise.
			lastComparison = TBaseHelper.compareTo(this.learned_words_info, other.learned_words_info);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
    public _Fields fieldForId(int fieldId)
	{
		return _Fields.findByThriftId(fieldId);
	}

	@Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException
	{
		// Each call gets a fresh codec from the factory that matches the protocol's scheme class.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	@Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException
	{
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("BBLearnWordInfo(");

		sb.append("group_id:");
		sb.append(this.group_id);
		sb.append(", ");
		sb.append("learned_words_info:");
		if (this.learned_words_info == null)
		{
			sb.append("null");
		}
		else
		{
			sb.append(this.learned_words_info);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only the list can be checked here; an unset int still holds a value, so the standard reader
	 * checks group_id's flag itself.
	 */
	public void validate() throws org.apache.thrift.TException
	{
		// check for required fields
		if (learned_words_info == null)
		{
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'learned_words_info' was not present! Struct: " + toString());
		}
	}

	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
	{
		try
		{
			// The object stream carries the compact Thrift encoding instead of default field
			// serialization, and Thrift errors surface as IOException.
			write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
		}
		catch (org.apache.thrift.TException te)
		{
			throw new java.io.IOException(te);
		}
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		try
		{
			// java serialization doesn't call the default constructor, so reset the isset flags here
			__isset_bitfield = 0;
			// The compact protocol uses the standard scheme, so its required-field checks also
			// apply on deserialization.
			read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
		}
		catch (org.apache.thrift.TException te)
		{
			throw new java.io.IOException(te);
		}
	}

	private static class BBLearnWordInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory
	{
		@Override
		public BBLearnWordInfoStandardScheme getScheme()
		{
			return new BBLearnWordInfoStandardScheme();
		}
	}

	private static class BBLearnWordInfoStandardScheme extends org.apache.thrift.scheme.StandardScheme<BBLearnWordInfo>
	{

		@Override
		public void read(org.apache.thrift.protocol.TProtocol iprot, BBLearnWordInfo struct) throws org.apache.thrift.TException
		{
			org.apache.thrift.protocol.TField schemeField;
			iprot.readStructBegin();
			// Fields may come in any order and may repeat, with later values overwriting earlier
			// ones; only the stop field ends the loop.
			while (true)
			{
				schemeField = iprot.readFieldBegin();
				// field type 0 marks the end of the struct
				if (schemeField.type == (byte) 0)
				{
					break;
				}
				switch (schemeField.id)
				{
				case 1: // GROUP_ID
					// A matching id with an unexpected wire type is skipped rather than rejected,
					// which leaves the member unset.
					if (schemeField.type == (byte) 8)
					{
						struct.group_id = iprot.readI32();
						struct.setGroup_idIsSet(true);
					}
					else
					{
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // LEARNED_WORDS_INFO
					if (schemeField.type == (byte) 15)
					{
						{
							org.apache.thrift.protocol.TList _list42 = iprot.readListBegin();
							// Presized from the count in the list header; each element is a new
							// BBTopicInfo filled by its own read.
							struct.learned_words_info = new ArrayList<BBTopicInfo>(_list42.size);
							for (int _i43 = 0; _i43 < _list42.size; ++_i43)
							{
								BBTopicInfo _elem44;
								_elem44 = new BBTopicInfo();
								_elem44.read(iprot);
								struct.learned_words_info.add(_elem44);
							}
							iprot.readListEnd();
						}
						struct.setLearned_words_infoIsSet(true);
					}
					else
					{
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				default:
					// Skipping unknown ids lets data carrying extra fields still be read.
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			// check for required fields of primitive type, which can't be checked in the validate method
			if (!struct.isSetGroup_id())
			{
				// Thrown when group_id never arrived; a missing list is caught by validate just
				// after.
				throw new org.apache.thrift.protocol.TProtocolException("Required field 'group_id' was not found in serialized data! Struct: " + toString());
			}
			struct.validate();
		}

		@Override
		public void write(org.apache.thrift.protocol.TProtocol oprot, BBLearnWordInfo struct) throws org.apache.thrift.TException
		{
			// Validating first means a null list throws before anything is written.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
			// Sent every time, even when group_id's flag is clear.
			oprot.writeI32(struct.group_id);
			oprot.writeFieldEnd();
			if (struct.learned_words_info != null)
			{
				oprot.writeFieldBegin(LEARNED_WORDS_INFO_FIELD_DESC);
				{
					oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.learned_words_info.size()));
					for (BBTopicInfo _iter45 : struct.learned_words_info)
					{
						_iter45.write(oprot);
					}
					oprot.writeListEnd();
				}
				oprot.writeFieldEnd();
			}
			// This stop marker is what ends the reader's loop.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class BBLearnWordInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory
	{
		@Override
		public BBLearnWordInfoTupleScheme getScheme()
		{
			return new BBLearnWordInfoTupleScheme();
		}
	}

	private static class BBLearnWordInfoTupleScheme extends org.apache.thrift.scheme.TupleScheme<BBLearnWordInfo>
	{

		@Override
		public void write(org.apache.thrift.protocol.TProtocol prot, BBLearnWordInfo struct) throws org.apache.thrift.TException
		{
			// The tuple form has no field headers or presence flags: group_id, the list count,
			// then each element, so reader and writer must keep the same order; the list must be
			// non-null because its size is written unconditionally.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			oprot.writeI32(struct.group_id);
			{
				oprot.writeI32(struct.learned_words_info.size());
				for (BBTopicInfo _iter46 : struct.learned_words_info)
				{
					_iter46.write(oprot);
				}
			}
		}

		@Override
		public void read(org.apache.thrift.protocol.TProtocol prot, BBLearnWordInfo struct) throws org.apache.thrift.TException
		{
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Reads in the order write emits and marks both fields set without calling validate; a
			// count of 0 gives an empty list, not null.
			struct.group_id = iprot.readI32();
			struct.setGroup_idIsSet(true);
			{
				// The element type is fixed here because the tuple form sends only the count.
				org.apache.thrift.protocol.TList _list47 = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
				struct.learned_words_info = new ArrayList<BBTopicInfo>(_list47.size);
				for (int _i48 = 0; _i48 < _list47.size; ++_i48)
				{
					BBTopicInfo _elem49;
					_elem49 = new BBTopicInfo();
					_elem49.read(iprot);
					struct.learned_words_info.add(_elem49);
				}
			}
			struct.setLearned_words_infoIsSet(true);
		}
	}

}
