package json;

import com.dotwater.propertydynimic.data.PropertyObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Backs a property interface (a PropertyObject such as VideoDataInfoProxy or ApplyBO) with a JSON
 * object. Each method access_KEY(value, op) works on the JSON key KEY: op 2 stores value and
 * returns it, any other op reads the key and returns value when the key is absent.
 * getInnerJSONObject() returns the JSON object itself, which is shared, not copied.
 */
public final class JsonModelParser {

    public static final int OP_SET = 2;

    public static final String ACCESS_PREFIX = "access_";

    private JsonModelParser() {
    }

    public static <T extends PropertyObject> T create(Class<T> type, JSONObject json) {
        final JSONObject inner = json == null ? new JSONObject() : json;
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new PropertyHandler(inner));
        return type.cast(proxy);
    }

    public static <T extends PropertyObject> T parse(Class<T> type, JSONObject json) {
        return create(type, json);
    }

    /**
     * One backed object per JSON object of the array; entries that are no objects are skipped,
     * and a null array gives an empty list.
     */
    public static class ParsedList<T extends PropertyObject> extends ArrayList<T> {

        public ParsedList(JSONArray array, Class<T> type) {
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    add(create(type, item));
                }
            }
        }
    }

    public static final class PropertyHandler implements InvocationHandler {

        public final JSONObject json;

        public PropertyHandler(JSONObject json) {
            this.json = json;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.startsWith(ACCESS_PREFIX) && args != null && args.length == 2) {
                String key = name.substring(ACCESS_PREFIX.length());
                Object value = args[0];
                int op = (Integer) args[1];
                if (op == OP_SET) {
                    json.put(key, value);
                    return value;
                }
                return read(key, method.getReturnType(), value);
            }
            if ("getInnerJSONObject".equals(name)) {
                return json;
            }
            if ("toString".equals(name)) {
                return json.toString();
            }
            if ("hashCode".equals(name)) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(name)) {
                return proxy == args[0];
            }
            throw new UnsupportedOperationException(name);
        }

        public Object read(String key, Class<?> type, Object fallback) {
            if (!json.has(key) || json.isNull(key)) {
                return fallback;
            }
            if (type == int.class || type == Integer.class) {
                return json.optInt(key, fallback == null ? 0 : (Integer) fallback);
            }
            if (type == long.class || type == Long.class) {
                return json.optLong(key, fallback == null ? 0L : (Long) fallback);
            }
            if (type == double.class || type == Double.class) {
                return json.optDouble(key, fallback == null ? 0d : (Double) fallback);
            }
            if (type == float.class || type == Float.class) {
                return (float) json.optDouble(key, fallback == null ? 0d : (Float) fallback);
            }
            if (type == boolean.class || type == Boolean.class) {
                return json.optBoolean(key, fallback != null && (Boolean) fallback);
            }
            if (type == String.class) {
                return json.optString(key, (String) fallback);
            }
            return json.opt(key);
        }
    }
}
