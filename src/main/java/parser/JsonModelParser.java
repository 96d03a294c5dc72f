package parser;

import com.dotwater.propertydynimic.data.PropertyObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JSON object into a property interface (VideoDataInfoProxy, ApplyBO, FondTagBo...): each
 * of the interface's access_x(value, operator) methods works on key x of the object behind it.
 * Operator 1 reads the key, with value as the default when it is absent; operator 2 writes value
 * under the key. Both return the resulting value.
 */
public class JsonModelParser {
    public static final int OPERATOR_READ = 1;
    public static final int OPERATOR_WRITE = 2;

    public static <T extends PropertyObject> T parse(Class<T> type, JSONObject json) {
        return create(type, json);
    }

    /** A null json gives an object with no properties set, so every read returns its default. */
    @SuppressWarnings("unchecked")
    public static <T extends PropertyObject> T create(Class<T> type, JSONObject json) {
        JSONObject data = json != null ? json : new JSONObject();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new PropertyHandler(data));
    }

    /** The property objects for the JSON objects of an array; other entries are skipped. */
    public static class ParsedList<T extends PropertyObject> {
        public final List<T> items = new ArrayList<>();

        public ParsedList(JSONArray array, Class<T> type) {
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    items.add(create(type, object));
                }
            }
        }

        public int size() {
            return items.size();
        }

        public T get(int index) {
            return items.get(index);
        }
    }

    public static class PropertyHandler implements InvocationHandler {
        public final JSONObject data;

        public PropertyHandler(JSONObject data) {
            this.data = data;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                return data.toString();
            }
            if (!name.startsWith("access_") || args == null || args.length != 2) {
                return emptyValue(method.getReturnType());
            }
            String key = name.substring("access_".length());
            Object value = args[0];
            int operator = args[1] instanceof Integer ? (Integer) args[1] : OPERATOR_READ;
            if (operator == OPERATOR_WRITE) {
                write(key, value);
                return value;
            }
            return read(key, value, method.getReturnType());
        }

        public void write(String key, Object value) {
            try {
                data.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public Object read(String key, Object deft, Class<?> type) {
            if (!data.has(key) || data.isNull(key)) {
                return deft != null ? deft : emptyValue(type);
            }
            if (type == int.class) {
                return data.optInt(key, deft instanceof Integer ? (Integer) deft : 0);
            }
            if (type == long.class) {
                return data.optLong(key, deft instanceof Long ? (Long) deft : 0L);
            }
            if (type == double.class) {
                return data.optDouble(key, deft instanceof Double ? (Double) deft : 0d);
            }
            if (type == boolean.class) {
                return data.optBoolean(key, deft instanceof Boolean && (Boolean) deft);
            }
            if (type == String.class) {
                return data.optString(key, (String) deft);
            }
            Object stored = data.opt(key);
            return type.isInstance(stored) ? stored : deft;
        }

        public static Object emptyValue(Class<?> type) {
            if (type == int.class) {
                return 0;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == double.class) {
                return 0d;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == boolean.class) {
                return false;
            }
            return null;
        }
    }
}
