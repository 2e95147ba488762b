// Stand-in for the B4J runtime class B4XSerializator, written from its callers: converts values, lists, maps and custom types to compressed bytes and back.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.*;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Format: magic "B4XS", version byte, then a deflated stream of tagged values (DataOutputStream, big-endian).
 * Custom types are written as class name + (field name, value) pairs and read back with the no-arg constructor.
 */
public class B4XSerializator {
    /**
     * This stub's byte format, a "B4XS" header and its own tag numbers, is its own. Bytes made by
     * the B4J B4XSerializator, whose output the other B4X platforms read, fail this header check,
     * and bytes written here are not in that format.
     */
    private static final byte[] MAGIC = {'B', '4', 'X', 'S', 1};
    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, SHORT = 6, BYTE = 7,
            BOOL = 8, BYTES = 9, CHAR = 10, ARRAY = 11, LIST = 12, MAP = 13, WRAPPER = 14, TYPE = 15;
    private static final int MAX_DEPTH = 200;

    public byte[] ConvertObjectToBytes(Object o) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(MAGIC);
        try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bos))) {
            write(out, o, 0);
        }
        return bos.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws Exception {
        if (data.length < MAGIC.length) throw new IOException("Not serialized data");
        for (int i = 0; i < MAGIC.length; i++)
            if (data[i] != MAGIC[i]) throw new IOException("Not serialized data (unknown header)");
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(
                new ByteArrayInputStream(data, MAGIC.length, data.length - MAGIC.length)))) {
            return read(in, 0);
        }
    }

    // ---- writing ----
    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private void write(DataOutputStream out, Object o, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("Object graph too deep (cycle?)");
        if (o == null) out.writeByte(NULL);
        else if (o instanceof String) { out.writeByte(STRING); writeString(out, (String) o); }
        else if (o instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) o); }
        else if (o instanceof Long) { out.writeByte(LONG); out.writeLong((Long) o); }
        else if (o instanceof Double) { out.writeByte(DOUBLE); out.writeDouble((Double) o); }
        else if (o instanceof Float) { out.writeByte(FLOAT); out.writeFloat((Float) o); }
        else if (o instanceof Short) { out.writeByte(SHORT); out.writeShort((Short) o); }
        else if (o instanceof Byte) { out.writeByte(BYTE); out.writeByte((Byte) o); }
        else if (o instanceof Boolean) { out.writeByte(BOOL); out.writeBoolean((Boolean) o); }
        else if (o instanceof Character) { out.writeByte(CHAR); out.writeChar((Character) o); }
        else if (o instanceof byte[]) { byte[] b = (byte[]) o; out.writeByte(BYTES); out.writeInt(b.length); out.write(b); }
        else if (o.getClass().isArray()) {
            out.writeByte(ARRAY);
            writeString(out, o.getClass().getComponentType().getName());
            int n = Array.getLength(o);
            out.writeInt(n);
            for (int i = 0; i < n; i++) write(out, Array.get(o, i), depth + 1);
        } else if (o instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) o;
            out.writeByte(LIST);
            out.writeInt(l.size());
            for (Object v : l) write(out, v, depth + 1);
        } else if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            out.writeByte(MAP);
            out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                write(out, e.getKey(), depth + 1);
                write(out, e.getValue(), depth + 1);
            }
        } else if (o instanceof AbsObjectWrapper) {
            out.writeByte(WRAPPER);
            writeString(out, o.getClass().getName());
            write(out, ((AbsObjectWrapper<?>) o).getObjectOrNull(), depth + 1);
        } else {
            ArrayList<Field> fields = typeFields(o.getClass());
            if (fields.isEmpty()) throw new IOException("Cannot serialize object of type " + o.getClass().getName());
            out.writeByte(TYPE);
            writeString(out, o.getClass().getName());
            out.writeInt(fields.size());
            for (Field f : fields) {
                writeString(out, f.getName());
                try {
                    write(out, f.get(o), depth + 1);
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private static ArrayList<Field> typeFields(Class<?> c) {
        ArrayList<Field> l = new ArrayList<>();
        for (Field f : c.getFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                f.setAccessible(true); // the type may be nested in a package-private class
                l.add(f);
            }
        }
        return l;
    }

    // ---- reading ----
    private static String readString(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Corrupt data");
        return new String(in.readNBytes(n), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Class<?> classFor(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "boolean": return boolean.class;
            case "char": return char.class;
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = B4XSerializator.class.getClassLoader();
        return Class.forName(name, false, cl);
    }

    private static boolean systemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("sun.") || name.startsWith("jdk.")
                || name.startsWith("com.sun.");
    }

    private Object read(DataInputStream in, int depth) throws Exception {
        if (depth > MAX_DEPTH) throw new IOException("Corrupt data (too deep)");
        int tag = in.readUnsignedByte();
        switch (tag) {
            case NULL: return null;
            case STRING: return readString(in);
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case BOOL: return in.readBoolean();
            case CHAR: return in.readChar();
            case BYTES: {
                int n = in.readInt();
                if (n < 0) throw new IOException("Corrupt data");
                return in.readNBytes(n);
            }
            case ARRAY: {
                Class<?> comp = classFor(readString(in));
                int n = in.readInt();
                Object arr = Array.newInstance(comp, n);
                for (int i = 0; i < n; i++) Array.set(arr, i, read(in, depth + 1));
                return arr;
            }
            case LIST: {
                int n = in.readInt();
                ArrayList<Object> l = new ArrayList<>(Math.max(0, Math.min(n, 1 << 16)));
                for (int i = 0; i < n; i++) l.add(read(in, depth + 1));
                return l;
            }
            case MAP: {
                int n = in.readInt();
                Map.MyMap m = new Map.MyMap();
                for (int i = 0; i < n; i++) {
                    Object k = read(in, depth + 1);
                    m.put(k, read(in, depth + 1));
                }
                return m;
            }
            case WRAPPER: {
                String name = readString(in);
                Class<?> c = classFor(name);
                if (!AbsObjectWrapper.class.isAssignableFrom(c)) throw new IOException("Not a wrapper type: " + name);
                @SuppressWarnings("unchecked")
                AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) newInstance(c);
                w.setObject(read(in, depth + 1));
                return w;
            }
            case TYPE: {
                String name = readString(in);
                if (systemClass(name)) throw new IOException("Type not allowed: " + name);
                Class<?> c = classFor(name);
                java.util.HashMap<String, Field> fields = new java.util.HashMap<>();
                for (Field f : typeFields(c)) fields.put(f.getName(), f);
                if (fields.isEmpty()) throw new IOException("Not a type with public fields: " + name);
                Object o = newInstance(c);
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    String fname = readString(in);
                    Object v = read(in, depth + 1);
                    Field f = fields.get(fname);
                    if (f == null) continue; // field no longer present: skip its value
                    if (v == null && f.getType().isPrimitive()) continue;
                    f.set(o, adapt(f.getType(), v));
                }
                return o;
            }
            default:
                throw new IOException("Corrupt data (unknown tag " + tag + ")");
        }
    }

    /** Fits a read value to the field type: raw list/map into the field's wrapper type, numbers to the primitive type. */
    @SuppressWarnings("unchecked")
    private static Object adapt(Class<?> type, Object v) throws Exception {
        if (v == null || type.isInstance(v)) return v;
        if (AbsObjectWrapper.class.isAssignableFrom(type)) {
            AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) newInstance(type);
            w.setObject(v instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) v).getObjectOrNull() : v);
            return w;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        if (type == String.class) return String.valueOf(v);
        return v;
    }

    private static Object newInstance(Class<?> c) throws Exception {
        Constructor<?> k = c.getDeclaredConstructor();
        k.setAccessible(true); // the type may be nested in a package-private class
        return k.newInstance();
    }
}
