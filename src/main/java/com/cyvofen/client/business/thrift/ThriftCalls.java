/*
 * Encodes and decodes service calls by hand over a client's own protocols, without generated
 * argument or result classes. call sends a CALL message whose argument struct writeStruct builds
 * from plain Java values. receive then reads the reply struct into a map of field id to value
 * through readStruct and readValue, with nested structs also becoming maps. fill and fillList turn
 * those maps back into instances of a result class, matching field ids to its public instance
 * fields by position. SEQ is the only shared state and numbers every outgoing message.
 */
package com.cyvofen.client.business.thrift;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wire form of the service clients' calls: a call's arguments are the fields 1..n of its
 * argument struct, the reply's field 0 is the result and any other field a declared exception.
 * Values are strings, booleans, bytes, shorts, ints, longs, doubles, lists, maps and structs.
 */
public final class ThriftCalls {
    /**
     * Shared by every send on every client; incrementAndGet makes the first message number 1, and
     * receive does not compare the reply's sequence number with it.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private ThriftCalls() {
    }

    /**
     * Sends the call and reads its reply: the result, or null for a void call.
     */
    public static Object call(TServiceClient client, String method, Object... args) throws TException {
        // send flushes the transport before receive reads, and the reply that comes back is taken
        // as this call's, since its sequence number is not checked.
        send(client, method, TMessageType.CALL, args);
        return receive(client, method);
    }

    /**
     * As above, the result being a struct of the given class: its public fields, in the order they
     * are declared, are the struct's fields 1, 2 ...
     */
    public static <T> T call(TServiceClient client, String method, Class<T> resultType, Object... args)
            throws TException {
        // fill returns a non-map result unchanged, so a void call's null comes back as null and
        // the cast to T is unchecked.
        return fill(resultType, call(client, method, args));
    }

    /**
     * As above, the result being a list of structs of the given class.
     */
    public static <T> List<T> callList(TServiceClient client, String method, Class<T> elementType, Object... args)
            throws TException {
        // A result that is not a list, such as null from a void call, is returned as it is rather
        // than as an empty list.
        return fillList(elementType, call(client, method, args));
    }

    /**
     * Sends a call that gets no reply.
     */
    public static void sendOneway(TServiceClient client, String method, Object... args) throws TException {
        // No receive follows, so nothing is read from the input protocol for this message.
        send(client, method, TMessageType.ONEWAY, args);
    }

    private static void send(TServiceClient client, String method, byte type, Object... args) throws TException {
        TProtocol out = client.getOutputProtocol();
        // The message carries the method name, the CALL or ONEWAY type and the next sequence
        // number.
        out.writeMessageBegin(new TMessage(method, type, SEQ.incrementAndGet()));
        // Arguments start at field id 1, so args[0] becomes field 1 and args[2] field 3; a null
        // argument leaves its id out rather than shifting later ones.
        writeStruct(out, args, 1);
        out.writeMessageEnd();
        // Flushing sends the buffered message; with THttpClient this is where the HTTP request
        // goes out and the response is fetched.
        out.getTransport().flush();
    }

    private static Object receive(TServiceClient client, String method) throws TException {
        TProtocol in = client.getInputProtocol();
        TMessage msg = in.readMessageBegin();
        // A server-side failure arrives as an EXCEPTION message whose body is a
        // TApplicationException; it is read and the message ended before it is thrown.
        if (msg.type == TMessageType.EXCEPTION) {
            TApplicationException x = TApplicationException.read(in);
            in.readMessageEnd();
            throw x;
        }
        Map<Short, Object> fields = readStruct(in);
        in.readMessageEnd();
        // Any field other than 0 is taken as a declared exception, even when field 0 is also
        // present; because readStruct gives structs back as maps, the message holds that map's
        // text, e.g. "login failed: {1=...}".
        for (Map.Entry<Short, Object> field : fields.entrySet()) {
            if (field.getKey() != 0) {
                throw new TException(method + " failed: " + field.getValue());
            }
        }
        // Gives null when field 0 is absent, which is how a void call's empty reply reads.
        return fields.get((short) 0);
    }

    /**
     * Writes the values as the fields first, first + 1 ... of one struct; null values are left out.
     */
    public static void writeStruct(TProtocol out, Object[] values, int first) throws TException {
        // The struct name is fixed as args, nested structs included; the binary protocol does not
        // put struct or field names on the wire.
        out.writeStructBegin(new TStruct("args"));
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                continue;
            }
            // typeOf picks the wire type from the value's Java class; the id is first + i cast to
            // short.
            out.writeFieldBegin(new TField("", typeOf(values[i]), (short) (first + i)));
            writeValue(out, values[i]);
            out.writeFieldEnd();
        }
        // The stop field ends the struct; readStruct loops until it meets one.
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /**
     * A struct written by hand rather than by the thrift compiler: its field values in id order,
     * from field 1 (null: not set). It comes back from the wire as its fields by id.
     */
    public interface Struct {
        Object[] fields();
    }

    /**
     * Reads fields until STOP into a map keyed by field id; a repeated id keeps the last value,
     * and a field of a type readValue skips is stored as null.
     */
    public static Map<Short, Object> readStruct(TProtocol in) throws TException {
        Map<Short, Object> fields = new HashMap<>();
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            fields.put(field.id, readValue(in, field.type));
            in.readFieldEnd();
        }
        in.readStructEnd();
        return fields;
    }

    /**
     * Order matters only for the first match; any class not listed here, Float and byte[]
     * included, is written as a struct.
     */
    static byte typeOf(Object value) {
        if (value instanceof String) return TType.STRING;
        if (value instanceof Boolean) return TType.BOOL;
        if (value instanceof Byte) return TType.BYTE;
        if (value instanceof Short) return TType.I16;
        if (value instanceof Integer) return TType.I32;
        if (value instanceof Long) return TType.I64;
        if (value instanceof Double) return TType.DOUBLE;
        if (value instanceof List) return TType.LIST;
        if (value instanceof Map) return TType.MAP;
        return TType.STRUCT;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void writeValue(TProtocol out, Object value) throws TException {
        switch (typeOf(value)) {
            case TType.STRING: out.writeString((String) value); break;
            case TType.BOOL: out.writeBool((Boolean) value); break;
            case TType.BYTE: out.writeByte((Byte) value); break;
            case TType.I16: out.writeI16((Short) value); break;
            case TType.I32: out.writeI32((Integer) value); break;
            case TType.I64: out.writeI64((Long) value); break;
            case TType.DOUBLE: out.writeDouble((Double) value); break;
            case TType.LIST: {
                List<?> list = (List<?>) value;
                // The element type comes from the first element only, so every element must share
                // its class; an empty list is declared as a list of strings and reads back as an
                // empty list.
                byte elemType = list.isEmpty() ? TType.STRING : typeOf(list.get(0));
                out.writeListBegin(new TList(elemType, list.size()));
                for (Object o : list) writeValue(out, o);
                out.writeListEnd();
                break;
            }
            case TType.MAP: {
                Map<?, ?> map = (Map<?, ?>) value;
                Map.Entry<?, ?> one = map.isEmpty() ? null : map.entrySet().iterator().next();
                // Key and value types come from whichever entry the map's iterator yields first;
                // an empty map is declared as string to string.
                out.writeMapBegin(new TMap(one == null ? TType.STRING : typeOf(one.getKey()),
                        one == null ? TType.STRING : typeOf(one.getValue()), map.size()));
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    writeValue(out, e.getKey());
                    writeValue(out, e.getValue());
                }
                out.writeMapEnd();
                break;
            }
            default:
                // Generated Thrift structs write themselves, a Struct supplies its values in id
                // order, and any other object is written from its public instance fields, the
                // first becoming field 1.
                if (value instanceof TBase) {
                    ((TBase) value).write(out);
                } else if (value instanceof Struct) {
                    writeStruct(out, ((Struct) value).fields(), 1);
                } else {
                    writeStruct(out, fieldValues(value), 1);
                }
        }
    }

    /**
     * Reads a value of the wire type: a struct comes back as its fields by id.
     */
    public static Object readValue(TProtocol in, byte type) throws TException {
        // Dispatches on the wire type the reader announced, so the result is a String, Boolean,
        // Byte, Short, Integer, Long, Double, ArrayList, HashMap or, for a struct, a map of field
        // id to value.
        switch (type) {
            case TType.STRING: return in.readString();
            case TType.BOOL: return in.readBool();
            case TType.BYTE: return in.readByte();
            case TType.I16: return in.readI16();
            case TType.I32: return in.readI32();
            case TType.I64: return in.readI64();
            case TType.DOUBLE: return in.readDouble();
            case TType.LIST: {
                TList list = in.readListBegin();
                List<Object> values = new ArrayList<>(list.size);
                // Each element is read with the list's declared element type, so nested lists and
                // structs recurse.
                for (int i = 0; i < list.size; i++) values.add(readValue(in, list.elemType));
                in.readListEnd();
                return values;
            }
            case TType.MAP: {
                TMap map = in.readMapBegin();
                Map<Object, Object> values = new HashMap<>();
                for (int i = 0; i < map.size; i++) values.put(readValue(in, map.keyType), readValue(in, map.valueType));
                in.readMapEnd();
                return values;
            }
            case TType.STRUCT: return readStruct(in);
            default:
                // Other wire types, sets among them, are consumed and dropped so the reader stays
                // in step; the caller sees null.
                TProtocolUtil.skip(in, type);
                return null;
        }
    }

    /**
     * Collects the public non-static fields declared on the class itself, leaving out inherited
     * ones, in the order getDeclaredFields returns them; fieldValues and fill both number fields
     * from this list.
     */
    private static List<java.lang.reflect.Field> structFields(Class<?> type) {
        List<java.lang.reflect.Field> fields = new ArrayList<>();
        for (java.lang.reflect.Field f : type.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (java.lang.reflect.Modifier.isPublic(mod) && !java.lang.reflect.Modifier.isStatic(mod)) {
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Values follow structFields order, so the first public field becomes field 1; a null field is
     * then left out by writeStruct.
     */
    private static Object[] fieldValues(Object struct) throws TException {
        List<java.lang.reflect.Field> fields = structFields(struct.getClass());
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                values[i] = fields.get(i).get(struct);
            }
        } catch (IllegalAccessException e) {
            // A reflective failure is rethrown as a TException, the type the call methods declare.
            throw new TException(e);
        }
        return values;
    }

    /**
     * The struct of the class from the fields read by id; other values come back as they are.
     */
    @SuppressWarnings("unchecked")
    static <T> T fill(Class<T> type, Object value) throws TException {
        // Non-map values pass through unchanged, e.g. an Integer result; a target type that is
        // itself a Map also keeps the raw id map.
        if (!(value instanceof Map) || Map.class.isAssignableFrom(type)) {
            return (T) value;
        }
        Map<Short, Object> read = (Map<Short, Object>) value;
        try {
            // The class needs an accessible no-argument constructor; otherwise the
            // ReflectiveOperationException becomes a TException.
            T struct = type.getDeclaredConstructor().newInstance();
            List<java.lang.reflect.Field> fields = structFields(type);
            for (int i = 0; i < fields.size(); i++) {
                // Field i of the class takes wire id i + 1: for public fields name and score, ids
                // 1 and 2 fill them, and any id beyond the field count is ignored.
                Object v = read.get((short) (i + 1));
                if (v != null) {
                    java.lang.reflect.Type g = fields.get(i).getGenericType();
                    // A List field with a type argument is filled element by element as that
                    // class, so List<Item> receives Item instances. The argument is cast to Class,
                    // so it must be a plain class. Any other field recurses through fill, which
                    // converts nested struct maps and passes plain values through.
                    fields.get(i).set(struct, g instanceof java.lang.reflect.ParameterizedType
                            && fields.get(i).getType() == List.class
                            ? fillList((Class<?>) ((java.lang.reflect.ParameterizedType) g).getActualTypeArguments()[0], v)
                            : fill(fields.get(i).getType(), v));
                }
            }
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new TException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> fillList(Class<T> type, Object value) throws TException {
        // A non-list value, such as null, is returned as it is.
        if (!(value instanceof List)) {
            return (List<T>) value;
        }
        List<T> list = new ArrayList<>();
        for (Object v : (List<?>) value) {
            list.add(fill(type, v));
        }
        return list;
    }
}
