/*
 * Builds dynamic proxies that turn calls on a property interface into reads and writes of one
 * JSONObject. create wraps the object in a Handler, and ParsedList applies create to each object
 * entry of an array. Handler.invoke sorts each call by method name into Object methods,
 * getInnerJSONObject, two-argument access_ methods and anything else. Reads convert through the
 * method's declared return type, so one key can come back as an int, a long, a String and so on.
 * The wrapped object is the only state, and it is held by reference, so the caller and the proxy
 * see each other's changes.
 */
package com.app.live.utils;

import com.dotwater.propertydynimic.data.PropertyObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Makes a property interface (VideoDataInfoProxy, ApplyBO, FondTagBo...) work over a JSONObject.
 * Each access_NAME(value, operator) method reads or writes the key NAME: operator 1 reads it
 * (value is the default when the key is absent or of another type), operator 2 writes value
 * under it; both return the value that stands there afterwards. getInnerJSONObject() returns the
 * object itself, so writes through the proxy show in it.
 */
public final class JsonModelParser {

    public static final int OP_GET = 1;
    public static final int OP_SET = 2;

    private static final String PREFIX = "access_";

    private JsonModelParser() {
    }

    /** A proxy of cls over json; a null json stands for an empty object. */
    @SuppressWarnings("unchecked")
    public static <T extends PropertyObject> T create(Class<T> cls, JSONObject json) {
        // A null json gets a fresh empty object, so getInnerJSONObject on such a proxy returns an
        // object that nobody else holds.
        final JSONObject target = json == null ? new JSONObject() : json;
        // The proxy implements only cls, under cls's class loader, and every call on it goes to
        // the one Handler over target.
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new Handler(target));
    }

    /** The same as create. */
    public static <T extends PropertyObject> T parse(Class<T> cls, JSONObject json) {
        return create(cls, json);
    }

    /** Every object of a JSON array as a proxy of cls; entries that are not objects are skipped. */
    public static class ParsedList<T extends PropertyObject> extends ArrayList<T> {
        public ParsedList(JSONArray array, Class<T> cls) {
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for numbers, strings, nested arrays and JSON null, so
                // [{...}, 3, {...}] yields a list of two proxies.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    add(create(cls, item));
                }
            }
        }
    }

    private static final class Handler implements InvocationHandler {
        private final JSONObject json;

        Handler(JSONObject json) {
            this.json = json;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // Of Object's methods a proxy forwards only equals, hashCode and toString here;
            // equality is by identity, so two proxies over the same object are not equal, and
            // toString gives the JSON text.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                return json.toString();
            }
            if ("getInnerJSONObject".equals(name)) {
                return json;
            }
            // An access_ method with any other number of arguments falls through to the default
            // return at the end.
            if (name.startsWith(PREFIX) && args != null && args.length == 2) {
                String key = name.substring(PREFIX.length());
                Object value = args[0];
                // The operator must arrive as an Integer; a null there throws NullPointerException
                // on unboxing.
                int operator = (Integer) args[1];
                if (operator == OP_SET) {
                    put(key, value);
                    return value;
                }
                if (operator == OP_GET) {
                    return read(key, method.getReturnType(), value);
                }
                // An operator other than 1 or 2 neither reads nor writes, and the given value
                // comes straight back.
                return value;
            }
            Class<?> type = method.getReturnType();
            // Unknown methods get zero or false for primitive returns, because a proxy returning
            // null for a primitive would throw on unboxing.
            return type.isPrimitive() ? defaultOf(type) : null;
        }

        private void put(String key, Object value) throws JSONException {
            if (value == null) {
                // A null value removes the key, so a later read returns the caller's default.
                json.remove(key);
            } else if (value instanceof Float) {
                // A Float goes in through the double overload of put, so 1.5f is stored as the
                // double 1.5.
                json.put(key, ((Float) value).doubleValue());
            } else {
                json.put(key, value);
            }
        }

        private Object read(String key, Class<?> type, Object def) {
            // A key holding JSON null counts as absent, and def comes back as given, even null for
            // a boxed type.
            if (!json.has(key) || json.isNull(key)) {
                return def;
            }
            if (type == int.class || type == Integer.class) {
                // optInt coerces, so the string "12" or the double 12.7 reads as 12, and a
                // non-numeric value gives def; a null def becomes 0.
                return json.optInt(key, def == null ? 0 : (Integer) def);
            }
            if (type == long.class || type == Long.class) {
                return json.optLong(key, def == null ? 0L : (Long) def);
            }
            if (type == double.class || type == Double.class) {
                return json.optDouble(key, def == null ? 0d : (Double) def);
            }
            if (type == float.class || type == Float.class) {
                // The value is read as a double and then narrowed, so 0.1 comes back as the
                // nearest float.
                return (float) json.optDouble(key, def == null ? 0d : (Float) def);
            }
            if (type == boolean.class || type == Boolean.class) {
                return json.optBoolean(key, def != null && (Boolean) def);
            }
            if (type == String.class) {
                // optString turns numbers and booleans into their text, so 5 reads as "5".
                return json.optString(key, (String) def);
            }
            // For any other return type, such as JSONObject or JSONArray, the stored value is
            // returned only when it is an instance of that type.
            Object raw = json.opt(key);
            return type.isInstance(raw) ? raw : def;
        }

        private static Object defaultOf(Class<?> type) {
            if (type == boolean.class) {
                return false;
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
            if (type == char.class) {
                return '\0';
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            if (type == int.class) {
                return 0;
            }
            // void.class also counts as primitive and lands here, so a void method gets null.
            return null;
        }
    }
}
