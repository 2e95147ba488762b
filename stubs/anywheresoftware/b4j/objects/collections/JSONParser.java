// Stand-in for the B4J runtime class JSONParser, written from its callers: parses JSON text (org.json tokenizer) into Map/List keeping key order; JSONGenerator writes Map/List back as JSON.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** Parses a JSON object; nested objects become Map.MyMap, arrays java.util.List. */
    public Map NextObject() {
        JSONTokener t = new JSONTokener(text);
        if (t.nextClean() != '{') throw t.syntaxError("A JSONObject text must begin with '{'");
        Map m = new Map();
        m.setObject(readObject(t));
        return m;
    }

    /** Parses a JSON array. */
    public List NextArray() {
        JSONTokener t = new JSONTokener(text);
        if (t.nextClean() != '[') throw t.syntaxError("A JSONArray text must begin with '['");
        List l = new List();
        l.setObject(readArray(t));
        return l;
    }

    private static Object readValue(JSONTokener t) {
        char c = t.nextClean();
        if (c == '{') return readObject(t);
        if (c == '[') return readArray(t);
        t.back();
        Object v = t.nextValue();
        if (v == JSONObject.NULL) return null;
        if (v instanceof BigDecimal) return ((BigDecimal) v).doubleValue();
        if (v instanceof BigInteger) {
            BigInteger b = (BigInteger) v;
            return b.bitLength() < 64 ? (Object) b.longValue() : (Object) b.doubleValue();
        }
        return v;
    }

    private static Map.MyMap readObject(JSONTokener t) {
        Map.MyMap m = new Map.MyMap();
        if (t.nextClean() == '}') return m;
        t.back();
        while (true) {
            char c = t.nextClean();
            if (c != '"' && c != '\'') throw t.syntaxError("Expected a key string");
            String key = t.nextString(c);
            if (t.nextClean() != ':') throw t.syntaxError("Expected ':' after a key");
            m.put(key, readValue(t));
            c = t.nextClean();
            if (c == '}') return m;
            if (c != ',') throw t.syntaxError("Expected ',' or '}'");
        }
    }

    private static java.util.List<Object> readArray(JSONTokener t) {
        ArrayList<Object> l = new ArrayList<>();
        if (t.nextClean() == ']') return l;
        t.back();
        while (true) {
            l.add(readValue(t));
            char c = t.nextClean();
            if (c == ']') return l;
            if (c != ',') throw t.syntaxError("Expected ',' or ']'");
        }
    }

    /**
     * Only ToString is offered here; the library's JSONGenerator also has ToPrettyString for
     * indented output, which this stub lacks.
     */
    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public void Initialize2(List list) {
            root = list.getObject();
        }

        public String ToString() {
            StringBuilder sb = new StringBuilder();
            write(sb, root);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object o) {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o == null || o == JSONObject.NULL) sb.append("null");
            else if (o instanceof java.util.Map) {
                sb.append('{');
                boolean first = true;
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    sb.append(JSONObject.quote(String.valueOf(e.getKey()))).append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (o instanceof java.util.List || o instanceof Object[]) {
                Iterable<?> it = o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.List<?>) o;
                sb.append('[');
                boolean first = true;
                for (Object v : it) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, v);
                }
                sb.append(']');
            } else if (o instanceof Number) {
                try {
                    sb.append(JSONObject.numberToString((Number) o));
                } catch (JSONException e) { // NaN or infinite
                    sb.append("null");
                }
            } else if (o instanceof Boolean) sb.append(o);
            else sb.append(JSONObject.quote(o.toString()));
        }
    }
}
