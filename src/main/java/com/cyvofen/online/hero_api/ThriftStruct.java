/*
 * Reflective Thrift serialization shared by the quiz structs. write and read walk the public
 * instance fields sorted by name, and each field's id is its position plus one. typeOf maps a Java
 * type to a Thrift type: enums become I32 ordinals, lists become LIST of their declared element
 * class, and any other class becomes a nested struct. writeValue and readValue handle a single
 * value of that type, while write and read add the field headers, list headers and the stop marker
 * around them.
 */
package com.cyvofen.online.hero_api;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The structs of the quiz server's hero_api, written from what the client reads of them (the
 * generated Thrift code is not in the sources). Each struct's public fields go on the wire in the
 * Thrift binary form, numbered 1.. in the order of their names; enums travel as their ordinal.
 */
public abstract class ThriftStruct {

    /**
     * Ids come from this order, so renaming or adding a field can renumber the others. In
     * SubmitInfo, opt_index sorts before order, so opt_index is field 1 and order is field 2.
     * getFields also returns public fields inherited from superclasses.
     */
    private Field[] fields() {
        List<Field> list = new ArrayList<>();
        for (Field f : getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                list.add(f);
            }
        }
        Field[] fields = list.toArray(new Field[0]);
        Arrays.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return fields;
    }

    private static byte typeOf(Class<?> c) {
        if (c == int.class || c == Integer.class || c.isEnum()) return TType.I32;
        if (c == long.class || c == Long.class) return TType.I64;
        if (c == boolean.class || c == Boolean.class) return TType.BOOL;
        if (c == String.class) return TType.STRING;
        if (List.class.isAssignableFrom(c)) return TType.LIST;
        // Any class not matched above, whether or not it extends ThriftStruct, is treated as
        // STRUCT.
        return TType.STRUCT;
    }

    private static Class<?> elementOf(Field f) {
        // The field must be declared as a parameterized List with a concrete class argument, such
        // as List<Integer>, which gives I32 elements. A raw List fails the ParameterizedType cast.
        Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return (Class<?>) t;
    }

    private static void writeValue(TProtocol out, Class<?> c, Object v) throws TException {
        switch (typeOf(c)) {
            case TType.I32:
                // Enums are sent as their ordinal, so reordering constants changes the wire value;
                // SysStatus.OVER goes out as 2.
                out.writeI32(c.isEnum() ? ((Enum<?>) v).ordinal() : (Integer) v);
                break;
            case TType.I64:
                out.writeI64((Long) v);
                break;
            case TType.BOOL:
                out.writeBool((Boolean) v);
                break;
            case TType.STRING:
                out.writeString((String) v);
                break;
            default:
                ((ThriftStruct) v).write(out);
        }
    }

    private static Object readValue(TProtocol in, Class<?> c) throws TException {
        switch (typeOf(c)) {
            case TType.I32:
                int i = in.readI32();
                // The int indexes the enum's constants. A value outside them, such as 5 for the
                // four SysStatus constants, throws ArrayIndexOutOfBoundsException.
                return c.isEnum() ? c.getEnumConstants()[i] : i;
            case TType.I64:
                return in.readI64();
            case TType.BOOL:
                return in.readBool();
            case TType.STRING:
                return in.readString();
            default:
                try {
                    // Nested structs need an accessible no-argument constructor, and the
                    // reflection errors are wrapped in TException.
                    ThriftStruct s = (ThriftStruct) c.newInstance();
                    s.read(in);
                    return s;
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new TException(e);
                }
        }
    }

    public void write(TProtocol out) throws TException {
        Field[] fields = fields();
        out.writeStructBegin(new TStruct(getClass().getSimpleName()));
        try {
            for (int i = 0; i < fields.length; i++) {
                Object v = fields[i].get(this);
                // Null fields are left out, but ids still follow position in the sorted array, so
                // skipping one does not shift the ids after it. Primitive fields come back boxed
                // and non-null, so they are always written.
                if (v == null) {
                    continue;
                }
                Class<?> c = fields[i].getType();
                out.writeFieldBegin(new TField(fields[i].getName(), typeOf(c), (short) (i + 1)));
                if (v instanceof List) {
                    Class<?> e = elementOf(fields[i]);
                    List<?> list = (List<?>) v;
                    // The list header carries the element type and the item count before the
                    // items.
                    out.writeListBegin(new TList(typeOf(e), list.size()));
                    for (Object item : list) {
                        writeValue(out, e, item);
                    }
                    out.writeListEnd();
                } else {
                    writeValue(out, c, v);
                }
                out.writeFieldEnd();
            }
        } catch (IllegalAccessException e) {
            throw new TException(e);
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    public void read(TProtocol in) throws TException {
        Field[] fields = fields();
        in.readStructBegin();
        try {
            while (true) {
                TField tf = in.readFieldBegin();
                if (tf.type == TType.STOP) {
                    break;
                }
                // A field is skipped with TProtocolUtil.skip when its id is 0, when it is past the
                // last field, or when its type differs from the Java field's. Fields the message
                // omits keep their current values.
                int i = tf.id - 1;
                if (i < 0 || i >= fields.length || typeOf(fields[i].getType()) != tf.type) {
                    TProtocolUtil.skip(in, tf.type);
                } else if (tf.type == TType.LIST) {
                    Class<?> e = elementOf(fields[i]);
                    TList tl = in.readListBegin();
                    List<Object> list = new ArrayList<>(tl.size);
                    for (int n = 0; n < tl.size; n++) {
                        list.add(readValue(in, e));
                    }
                    in.readListEnd();
                    // Each list that is read replaces the field with a new ArrayList.
                    fields[i].set(this, list);
                } else {
                    fields[i].set(this, readValue(in, fields[i].getType()));
                }
                in.readFieldEnd();
            }
        } catch (IllegalAccessException e) {
            throw new TException(e);
        }
        in.readStructEnd();
    }

    @Override
    public String toString() {
        // Prints each field, nulls included, as name:value. An access error ends the list early,
        // but the closing parenthesis is still added.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('(');
        try {
            for (Field f : fields()) {
                sb.append(f.getName()).append(':').append(f.get(this)).append(' ');
            }
        } catch (IllegalAccessException ignored) {
        }
        return sb.append(')').toString();
    }
}
