/*
 * Holds a group id and an ordered list of BBRoadMapElement values, and converts them to and from
 * Thrift protocols. read and write look up a scheme factory by the protocol's scheme class. The
 * standard scheme writes tagged fields and skips unknown or mistyped ones. The tuple scheme writes
 * the group id, then the list length, then each element in order, with no tags. The group id's
 * presence is tracked by a bit in a byte, while the list counts as present whenever it is
 * non-null; Java serialization is routed through the compact protocol.
 */
package com.cyvofen.online.bs_users;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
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

public class BBRoadMapItem implements Serializable, Cloneable, Comparable<BBRoadMapItem>, TBase<BBRoadMapItem, BBRoadMapItem._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BBRoadMapItem");

  // field types: 8 = i32, 15 = list
  private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", (byte) 8, (short)1);
  private static final TField ROADMAP_FIELD_DESC = new TField("roadmap", (byte) 15, (short)2);

  /**
   * Keyed by scheme class; read and write pick an entry using the protocol's getScheme() result,
   * and each call builds a fresh scheme object from the factory.
   */
  private static final Map<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BBRoadMapItemStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BBRoadMapItemTupleSchemeFactory());
  }

  /**
   * A primitive cannot be null, so whether group_id was assigned lives in bit __GROUP_ID_ISSET_ID
   * of __isset_bitfield, not in the value.
   */
  public int group_id; // required
  /**
   * Counts as set exactly when non-null; validate rejects null, so a write needs a list here, even
   * an empty one.
   */
  public List<BBRoadMapElement> roadmap; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    GROUP_ID((short)1, "group_id"),
    ROADMAP((short)2, "roadmap");

    /**
     * Filled once in the static block below from every constant, so findByName returns null for
     * any name other than "group_id" or "roadmap".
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
      // For example, id 2 yields ROADMAP, and id 3 falls to the default and yields null.
      switch(fieldId) {
        case 1: // GROUP_ID
          return GROUP_ID;
        case 2: // ROADMAP
          return ROADMAP;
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
  private static final int __GROUP_ID_ISSET_ID = 0;
  /**
   * Only bit 0 is used, for group_id; roadmap needs no bit because null already marks it absent.
   */
  private byte __isset_bitfield = 0;
  /**
   * Built as an EnumMap, wrapped read-only, and registered with FieldMetaData under this class so
   * it can be looked up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // requirement type 1 = required; value types: 8 = i32, 15 = list, 12 = struct
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.GROUP_ID, new FieldMetaData("group_id", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.ROADMAP, new FieldMetaData("roadmap", (byte) 1, 
        new ListMetaData((byte) 15, 
            new StructMetaData((byte) 12, BBRoadMapElement.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BBRoadMapItem.class, metaDataMap);
  }

  /**
   * Leaves group_id at 0 with its bit clear and roadmap null, so both fields must be set before a
   * standard write and read round-trip succeeds.
   */
  public BBRoadMapItem() {
  }

  public BBRoadMapItem(
    int group_id,
    List<BBRoadMapElement> roadmap)
  {
    // Marks group_id as set even when the value is 0; the list reference is stored as given, so
    // the caller and this item share it.
    this();
    this.group_id = group_id;
    setGroup_idIsSet(true);
    this.roadmap = roadmap;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBRoadMapItem(BBRoadMapItem other) {
    // Copying the whole byte carries over the group_id presence bit; a null roadmap stays null,
    // and otherwise each element is copied through BBRoadMapElement's copy constructor into a new
    // list of the same size.
    __isset_bitfield = other.__isset_bitfield;
    this.group_id = other.group_id;
    if (other.isSetRoadmap()) {
      List<BBRoadMapElement> __this__roadmap = new ArrayList<BBRoadMapElement>(other.roadmap.size());
      for (BBRoadMapElement other_element : other.roadmap) {
        __this__roadmap.add(new BBRoadMapElement(other_element));
      }
      this.roadmap = __this__roadmap;
    }
  }

  public BBRoadMapItem deepCopy() {
    return new BBRoadMapItem(this);
  }

  @Override
  public void clear() {
    // Clears the presence bit and resets the value to 0, matching a freshly constructed item.
    setGroup_idIsSet(false);
    this.group_id = 0;
    this.roadmap = null;
  }

  public int getGroup_id() {
    return this.group_id;
  }

  public BBRoadMapItem setGroup_id(int group_id) {
    this.group_id = group_id;
    setGroup_idIsSet(true);
    return this;
  }

  public void unsetGroup_id() {
    // Only the bit is cleared; the old value stays in group_id, and getGroup_id still returns it.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  /** Returns true if field group_id is set (has been assigned a value) and false otherwise */
  public boolean isSetGroup_id() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  public void setGroup_idIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __GROUP_ID_ISSET_ID, value);
  }

  public int getRoadmapSize() {
    return (this.roadmap == null) ? 0 : this.roadmap.size();
  }

  public Iterator<BBRoadMapElement> getRoadmapIterator() {
    // Returns null rather than an empty iterator when the list is absent, unlike getRoadmapSize,
    // which reports 0.
    return (this.roadmap == null) ? null : this.roadmap.iterator();
  }

  public void addToRoadmap(BBRoadMapElement elem) {
    // Creates the list on first use, so adding to a cleared item makes roadmap count as set.
    if (this.roadmap == null) {
      this.roadmap = new ArrayList<BBRoadMapElement>();
    }
    this.roadmap.add(elem);
  }

  public List<BBRoadMapElement> getRoadmap() {
    return this.roadmap;
  }

  public BBRoadMapItem setRoadmap(List<BBRoadMapElement> roadmap) {
    this.roadmap = roadmap;
    return this;
  }

  public void unsetRoadmap() {
    this.roadmap = null;
  }

  /** Returns true if field roadmap is set (has been assigned a value) and false otherwise */
  public boolean isSetRoadmap() {
    return this.roadmap != null;
  }

  public void setRoadmapIsSet(boolean value) {
    // Passing true does nothing; the list must already be assigned, as both read methods do before
    // calling this.
    if (!value) {
      this.roadmap = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case GROUP_ID:
      // A null value unsets the field; a non-null value must be an Integer, or the cast throws
      // ClassCastException.
      if (value == null) {
        unsetGroup_id();
      } else {
        setGroup_id((Integer)value);
      }
      break;

    case ROADMAP:
      if (value == null) {
        unsetRoadmap();
      } else {
        // Unchecked cast; the list is stored without copying or checking its element types.
        setRoadmap((List<BBRoadMapElement>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case GROUP_ID:
      return Integer.valueOf(getGroup_id());

    case ROADMAP:
      return getRoadmap();

    }
    // Switching on a null field throws NullPointerException before reaching here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case GROUP_ID:
      return isSetGroup_id();
    case ROADMAP:
      return isSetRoadmap();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof BBRoadMapItem)
      return this.equals((BBRoadMapItem)that);
    return false;
  }

  public boolean equals(BBRoadMapItem that) {
    if (that == null)
      return false;

    // Both flags are fixed true, so the group_id bit is ignored: two items with equal values
    // compare equal even if only one has the bit set.
    boolean this_present_group_id = true;
    boolean that_present_group_id = true;
    if (this_present_group_id || that_present_group_id) {
      if (!(this_present_group_id && that_present_group_id))
        return false;
      if (this.group_id != that.group_id)
        return false;
    }

    // Two absent lists are equal and one absent list makes the items unequal; otherwise
    // List.equals compares the elements pairwise in order.
    boolean this_present_roadmap = true && this.isSetRoadmap();
    boolean that_present_roadmap = true && that.isSetRoadmap();
    if (this_present_roadmap || that_present_roadmap) {
      if (!(this_present_roadmap && that_present_roadmap))
        return false;
      if (!this.roadmap.equals(that.roadmap))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(BBRoadMapItem other) {
    // Items of different runtime classes are ordered by class name rather than by field values.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Since false sorts before true, an item with group_id unset orders before one with it set,
    // whatever the values.
    lastComparison = Boolean.valueOf(isSetGroup_id()).compareTo(other.isSetGroup_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroup_id()) {
      // Reached only when both sides have the bit set, because the previous comparison returned
      // otherwise.
      lastComparison = TBaseHelper.compareTo(this.group_id, other.group_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoadmap()).compareTo(other.isSetRoadmap());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoadmap()) {
      lastComparison = TBaseHelper.compareTo(this.roadmap, other.roadmap);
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
    // Dispatches on the protocol's scheme class to the standard or tuple scheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // group_id is printed whether or not its bit is set, so an unset id shows as its stored value.
    StringBuilder sb = new StringBuilder("BBRoadMapItem(");

    sb.append("group_id:");
    sb.append(this.group_id);
    sb.append(", ");
    sb.append("roadmap:");
    if (this.roadmap == null) {
      sb.append("null");
    } else {
      sb.append(this.roadmap);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    if (roadmap == null) {
      throw new TProtocolException("Required field 'roadmap' was not present! Struct: " + toString());
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // The compact protocol writes onto the object stream; a validate failure surfaces as an
      // IOException wrapping the TException.
      write(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class BBRoadMapItemStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBRoadMapItemStandardScheme getScheme() {
      return new BBRoadMapItemStandardScheme();
    }
  }

  private static class BBRoadMapItemStandardScheme extends StandardScheme<BBRoadMapItem> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, BBRoadMapItem struct) throws TException {
      TField schemeField;
      // Fields are read in any order until a field of type 0 ends the struct.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the fields
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // GROUP_ID
            // A field with id 1 but the wrong type is skipped and its bit stays clear, which leads
            // to the exception after the loop.
            if (schemeField.type == 8) {
              struct.group_id = iprot.readI32();
              struct.setGroup_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ROADMAP
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // The element count from the stream sets the initial capacity, and exactly that
                // many elements are then read.
                struct.roadmap = new ArrayList<BBRoadMapElement>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  BBRoadMapElement element;
                  element = new BBRoadMapElement();
                  element.read(iprot);
                  struct.roadmap.add(element);
                }
                iprot.readListEnd();
              }
              struct.setRoadmapIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids are skipped, so data carrying extra fields still reads.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // The check runs after readStructEnd, once every field has had its chance to appear.
      if (!struct.isSetGroup_id()) {
        throw new TProtocolException("Required field 'group_id' was not found in serialized data! Struct: " + struct.toString());
      }

      // validate then rejects data that lacked a roadmap field.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, BBRoadMapItem struct) throws TException {
      // Validating first means nothing is written when roadmap is null.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // group_id is written whether or not its bit is set, so an unset id goes out as its stored
      // value.
      oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
      oprot.writeI32(struct.group_id);
      oprot.writeFieldEnd();
      // Always true once validate has passed, so the roadmap field is always written.
      if (struct.roadmap != null) {
        oprot.writeFieldBegin(ROADMAP_FIELD_DESC);
        {
          // Element type 12 marks struct elements; each element then writes itself in list order.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.roadmap.size()));
          for (BBRoadMapElement element : struct.roadmap)
          {
            element.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The stop field is what ends the reader's loop in the standard read.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BBRoadMapItemTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public BBRoadMapItemTupleScheme getScheme() {
      return new BBRoadMapItemTupleScheme();
    }
  }

  private static class BBRoadMapItemTupleScheme extends TupleScheme<BBRoadMapItem> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, BBRoadMapItem struct) throws TException {
      // Casting requires a TTupleProtocol; any other protocol throws ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // No field headers or presence bits are written, so the reader must consume values in
      // exactly this order.
      oprot.writeI32(struct.group_id);
      {
        // The list size goes first as an i32 so the reader knows how many elements follow.
        oprot.writeI32(struct.roadmap.size());
        for (BBRoadMapElement element : struct.roadmap)
        {
          element.write(oprot);
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, BBRoadMapItem struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Mirrors the write order: group id, then count, then elements.
      struct.group_id = iprot.readI32();
      struct.setGroup_idIsSet(true);
      {
        // Builds the list header locally from the count just read, with element type 12, because
        // the tuple form carries no list header.
        org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
        struct.roadmap = new ArrayList<BBRoadMapElement>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          BBRoadMapElement element;
          element = new BBRoadMapElement();
          element.read(iprot);
          struct.roadmap.add(element);
        }
      }
      // A no-op for true; roadmap is already assigned, so it counts as set.
      struct.setRoadmapIsSet(true);
    }
  }

}
