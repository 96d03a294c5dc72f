/*
 * Wraps one JSONObject and reads it in two ways. getProperty and asMap turn nested JSON into plain
 * maps and lists through the unwrap, toMap and toList recursion. cast instead returns a proxy
 * whose getter and setter names go through propertyName to a snake_case key and whose values go
 * through convert to each method's return type. The proxy reads and writes the very json this
 * object holds, so a value set through the view is seen by later reads of either the view or this
 * object.
 */
package com.app.sdk.loginsdkjar.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON object of a login-service reply. cast gives a typed view through an interface whose
 * getters name the properties: getSid() reads "sid", getCaptchaType() reads "captcha_type".
 */
public class GraphObject {
    public final JSONObject json;

    public GraphObject(JSONObject json) {
        // A null argument becomes an empty object, so every reader below can call opt without
        // checking for null.
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject getInnerJSONObject() {
        return this.json;
    }

    /**
     * A missing key and an explicit JSON null both come back as Java null.
     */
    public Object getProperty(String name) {
        return unwrap(this.json.opt(name));
    }

    /**
     * The properties as a map; nested objects come back as maps and arrays as lists.
     */
    public Map<String, Object> asMap() {
        return toMap(this.json);
    }

    @SuppressWarnings("unchecked")
    public <T> T cast(final Class<T> type) {
        // Casting to a type this object already is, such as GraphObject itself, returns this
        // object rather than a proxy.
        if (type.isInstance(this)) {
            return (T) this;
        }
        if (!type.isInterface()) {
            throw new IllegalArgumentException("GraphObject can only be cast to an interface: " + type.getName());
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                // toString and hashCode follow the json; equals is true only for the very same
                // proxy instance.
                if (method.getDeclaringClass() == Object.class) {
                    if (name.equals("toString")) {
                        return json.toString();
                    }
                    if (name.equals("hashCode")) {
                        return json.hashCode();
                    }
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                }
                // A getter with no arguments maps to a key, so getCaptchaType() reads
                // "captcha_type"; a bare "get" or a getter called with arguments falls through to
                // the exception.
                if (name.startsWith("get") && name.length() > 3 && (args == null || args.length == 0)) {
                    return convert(json.opt(propertyName(name.substring(3))), method.getReturnType());
                }
                // A one-argument setter writes under the same key; if put throws, the trace is
                // printed and the call still returns null.
                if (name.startsWith("set") && name.length() > 3 && args != null && args.length == 1) {
                    try {
                        json.put(propertyName(name.substring(3)), args[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                // Any other method, such as isActive(), throws.
                throw new UnsupportedOperationException(name);
            }
        });
    }

    /**
     * "CaptchaType" becomes "captcha_type".
     */
    public static String propertyName(String getterSuffix) {
        // Worked example: "SsoToken" gives "s", "so", then "_t" for the capital T, then "oken", so
        // the result is "sso_token"; a capital at index 0 gets no underscore.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getterSuffix.length(); i++) {
            char c = getterSuffix.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static Object convert(Object value, Class<?> type) {
        // A primitive return type cannot take null from a proxy handler, so a missing value gives
        // 0 or false; wrapper and object types get null.
        if (value == null || value == JSONObject.NULL) {
            if (type == Integer.TYPE || type == Long.TYPE || type == Double.TYPE || type == Float.TYPE) {
                // Passing the Integer 0 back in reuses the Number branch, so a float getter gets
                // 0.0f and a long getter 0L.
                return convert(0, type);
            }
            if (type == Boolean.TYPE) {
                return false;
            }
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == Integer.TYPE || type == Integer.class) {
            // Numbers are narrowed; strings are parsed, so "42" gives 42 and a non-numeric string
            // throws NumberFormatException out of the getter.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == Long.TYPE || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == Double.TYPE || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == Float.TYPE || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (type == Boolean.TYPE || type == Boolean.class) {
            // Boolean.parseBoolean is true only for "true" in any case, so a "1" string reads as
            // false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        // The nested JSONObject is wrapped, not copied, so writes through it reach the parent's
        // json.
        if (GraphObject.class.isAssignableFrom(type) && value instanceof JSONObject) {
            return new GraphObject((JSONObject) value);
        }
        if (type == Map.class && value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (type == List.class && value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Any other pairing returns the raw JSON value unchanged.
        return value;
    }

    static Object unwrap(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }

    static Map<String, Object> toMap(JSONObject object) {
        // A HashMap, so the key order of the JSON is not kept.
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(object.opt(key)));
        }
        return map;
    }

    static List<Object> toList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Index order is kept; JSON null elements become null entries.
            list.add(unwrap(array.opt(i)));
        }
        return list;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
