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
import org.apache.thrift.a.a_2;
import org.apache.thrift.a.c;
import org.apache.thrift.a.d;
import org.apache.thrift.h;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.n;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.b;
import org.apache.thrift.protocol.j;
import org.apache.thrift.protocol.l;

public class BBRoadMapItem implements Serializable, Cloneable, Comparable<BBRoadMapItem>, TBase<BBRoadMapItem, BBRoadMapItem._Fields> {
  private static final l STRUCT_DESC = new l("BBRoadMapItem");

  // field types: 8 = i32, 15 = list
  private static final b GROUP_ID_FIELD_DESC = new b("group_id", (byte) 8, (short)1);
  private static final b ROADMAP_FIELD_DESC = new b("roadmap", (byte) 15, (short)2);

  /**
   * Exactly two schemes are registered, the standard one and the tuple one.
   */
  private static final Map<Class<? extends a_2>, org.apache.thrift.a.b> schemes = new HashMap<Class<? extends a_2>, org.apache.thrift.a.b>();
  static {
    schemes.put(c.class, new BBRoadMapItemStandardSchemeFactory());
    schemes.put(d.class, new BBRoadMapItemTupleSchemeFactory());
  }

  public int group_id; // required
  public List<BBRoadMapElement> roadmap; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements n {
    /**
     * These ids must match the field ids on the wire; any other id maps to null in findByThriftId.
     */
    GROUP_ID((short)1, "group_id"),
    ROADMAP((short)2, "roadmap");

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
  private byte __isset_bitfield = 0;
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
    // Registers this struct's field metadata under BBRoadMapItem.class, alongside the unmodifiable
    // metaDataMap.
    FieldMetaData.addStructMetaDataMap(BBRoadMapItem.class, metaDataMap);
  }

  public BBRoadMapItem() {
  }

  /**
   * The list is stored by reference, so later changes to it show through this item.
   */
  public BBRoadMapItem(
    int group_id,
    List<BBRoadMapElement> roadmap)
  {
    this();
    this.group_id = group_id;
    setGroup_idIsSet(true);
    this.roadmap = roadmap;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BBRoadMapItem(BBRoadMapItem other) {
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

  /**
   * Clearing unsets group_id as well as zeroing it, so a cleared item fails the group_id check on
   * the standard read path until it is set again.
   */
  @Override
  public void clear() {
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
    __isset_bitfield = org.apache.thrift.b.b(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  /** Returns true if field group_id is set (has been assigned a value) and false otherwise */
  public boolean isSetGroup_id() {
    return org.apache.thrift.b.a(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  public void setGroup_idIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.b.a(__isset_bitfield, __GROUP_ID_ISSET_ID, value);
  }

  public int getRoadmapSize() {
    return (this.roadmap == null) ? 0 : this.roadmap.size();
  }

  /**
   * Returns null, not an empty iterator, when roadmap is unset, while getRoadmapSize gives 0 in
   * that case.
   */
  public Iterator<BBRoadMapElement> getRoadmapIterator() {
    return (this.roadmap == null) ? null : this.roadmap.iterator();
  }

  public void addToRoadmap(BBRoadMapElement elem) {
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

  /**
   * Passing true has no effect; roadmap only becomes set by assigning a non-null list.
   */
  public void setRoadmapIsSet(boolean value) {
    if (!value) {
      this.roadmap = null;
    }
  }

  /**
   * A null value unsets the field; a non-null GROUP_ID value must be an Integer or the cast
   * throws.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case GROUP_ID:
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
        setRoadmap((List<BBRoadMapElement>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case GROUP_ID:
      // Returns the stored value, 0 by default, even when group_id is unset.
      return Integer.valueOf(getGroup_id());

    case ROADMAP:
      return getRoadmap();

    }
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

    // group_id counts as always present, so two items with different isset bits but the same value
    // are equal.
    boolean this_present_group_id = true;
    boolean that_present_group_id = true;
    if (this_present_group_id || that_present_group_id) {
      if (!(this_present_group_id && that_present_group_id))
        return false;
      if (this.group_id != that.group_id)
        return false;
    }

    boolean this_present_roadmap = true && this.isSetRoadmap();
    boolean that_present_roadmap = true && that.isSetRoadmap();
    if (this_present_roadmap || that_present_roadmap) {
      if (!(this_present_roadmap && that_present_roadmap))
        return false;
      // List equality is order-sensitive and compares elements pairwise.
      if (!this.roadmap.equals(that.roadmap))
        return false;
    }

    return true;
  }

  /**
   * Every item returns 0, so equal items always share a hash code, but all items land in one
   * bucket of a hashed collection.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Unset fields sort before set ones; group_id is compared first, then roadmap. A null other
   * throws NullPointerException.
   */
  public int compareTo(BBRoadMapItem other) {
    // Items of different runtime classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetGroup_id()).compareTo(other.isSetGroup_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroup_id()) {
      lastComparison = h.a(this.group_id, other.group_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoadmap()).compareTo(other.isSetRoadmap());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoadmap()) {
      lastComparison = h.a(this.roadmap, other.roadmap);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The scheme is looked up in schemes by what the protocol reports; anything with no entry there
   * gives null and then a NullPointerException.
   */
  public void read(org.apache.thrift.protocol.h iprot) throws TException {
    schemes.get(iprot.F()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.h oprot) throws TException {
    schemes.get(oprot.F()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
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

  /**
   * Only roadmap is checked, and only for null; an empty list passes.
   */
  public void validate() throws TException {
    // check for required fields
    if (roadmap == null) {
      throw new TProtocolException("Required field 'roadmap' was not present! Struct: " + toString());
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new org.apache.thrift.transport.h(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Java serialization of this class goes through the compact protocol rather than default field
   * serialization.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new org.apache.thrift.transport.h(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class BBRoadMapItemStandardSchemeFactory implements org.apache.thrift.a.b {
    public BBRoadMapItemStandardScheme getScheme() {
      return new BBRoadMapItemStandardScheme();
    }
  }

  private static class BBRoadMapItemStandardScheme extends c<BBRoadMapItem> {

    public void read(org.apache.thrift.protocol.h iprot, BBRoadMapItem struct) throws TException {
      b schemeField;
      iprot.j();
      while (true)
      {
        schemeField = iprot.l();
        // type 0 marks the end of the fields
        if (schemeField.b == 0) { 
          break;
        }
        switch (schemeField.c) {
          case 1: // GROUP_ID
            // A known id with an unexpected wire type gets the same handling as an unknown id, so
            // the field stays unset.
            if (schemeField.b == 8) {
              struct.group_id = iprot.w();
              struct.setGroup_idIsSet(true);
            } else { 
              j.a(iprot, schemeField.b);
            }
            break;
          case 2: // ROADMAP
            if (schemeField.b == 15) {
              {
                org.apache.thrift.protocol.c list = iprot.p();
                // The list is pre-sized from the element count read from the input.
                struct.roadmap = new ArrayList<BBRoadMapElement>(list.b);
                for (int i = 0; i < list.b; ++i)
                {
                  BBRoadMapElement element;
                  element = new BBRoadMapElement();
                  element.read(iprot);
                  struct.roadmap.add(element);
                }
                iprot.q();
              }
              struct.setRoadmapIsSet(true);
            } else { 
              j.a(iprot, schemeField.b);
            }
            break;
          default:
            j.a(iprot, schemeField.b);
        }
        iprot.m();
      }
      iprot.k();
      // group_id is a primitive, so only the isset bit shows whether it arrived; validate checks
      // roadmap alone.
      if (!struct.isSetGroup_id()) {
        throw new TProtocolException("Required field 'group_id' was not found in serialized data! Struct: " + struct.toString());
      }

      struct.validate();
    }

    public void write(org.apache.thrift.protocol.h oprot, BBRoadMapItem struct) throws TException {
      // Validating first means an item with a null roadmap throws before anything is written.
      struct.validate();

      oprot.a(STRUCT_DESC);
      // group_id is written even when its isset bit is clear; the value then is whatever the field
      // holds, 0 after clear.
      oprot.a(GROUP_ID_FIELD_DESC);
      oprot.a(struct.group_id);
      oprot.d();
      if (struct.roadmap != null) {
        oprot.a(ROADMAP_FIELD_DESC);
        {
          oprot.a(new org.apache.thrift.protocol.c((byte) 12, struct.roadmap.size()));
          for (BBRoadMapElement element : struct.roadmap)
          {
            element.write(oprot);
          }
          oprot.g();
        }
        oprot.d();
      }
      oprot.e();
      oprot.c();
    }

  }

  private static class BBRoadMapItemTupleSchemeFactory implements org.apache.thrift.a.b {
    public BBRoadMapItemTupleScheme getScheme() {
      return new BBRoadMapItemTupleScheme();
    }
  }

  /**
   * The tuple form has no field ids or end marker: group_id, then the roadmap count, then exactly
   * that many elements. Read and write must keep this order.
   */
  private static class BBRoadMapItemTupleScheme extends d<BBRoadMapItem> {

    @Override
    public void write(org.apache.thrift.protocol.h prot, BBRoadMapItem struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.a(struct.group_id);
      {
        // Both fields are written whatever their set state; an unset group_id goes out as its
        // current value.
        oprot.a(struct.roadmap.size());
        for (BBRoadMapElement element : struct.roadmap)
        {
          element.write(oprot);
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.h prot, BBRoadMapItem struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Both fields are always marked set here, since the tuple form carries no presence
      // information.
      struct.group_id = iprot.w();
      struct.setGroup_idIsSet(true);
      {
        org.apache.thrift.protocol.c list = new org.apache.thrift.protocol.c((byte) 12, iprot.w());
        struct.roadmap = new ArrayList<BBRoadMapElement>(list.b);
        for (int i = 0; i < list.b; ++i)
        {
          BBRoadMapElement element;
          element = new BBRoadMapElement();
          element.read(iprot);
          struct.roadmap.add(element);
        }
      }
      struct.setRoadmapIsSet(true);
    }
  }

}
