/*
 * Reads values out of org.json objects using defaults instead of throwing. One method builds a
 * typed Java array and turns JSON objects into model instances. Two int readers treat a missing
 * object or key as zero, and a last method maps a privacy "type" string to a level.
 */
package app.json.models;

import com.vk.sdk.api.model.VKApiModel;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON から配列・フラグ・プライバシー種別を読み取る補助メソッド。
 */
public class JsonHelper {

    /**
     * JSON 配列を指定した配列型に変換する。要素が VKApiModel 型ならオブジェクトを解析して格納する。
     */
    public static Object parseArray(JSONArray array, Class<?> elementType) throws JSONException {
        // elementType must be an array class such as Foo[].class. For any other class
        // getComponentType returns null, and Array.newInstance then throws NullPointerException.
        Class<?> componentType = elementType.getComponentType();
        Object parsedArray = Array.newInstance(componentType, array.length());

        for (int i = 0; i < array.length(); i++) {
            Object item = null;
            try {
                item = array.opt(i);
                // Only JSONObject items with a model component type are parsed, through a fresh
                // instance made by the no-argument constructor. Other items are stored as they
                // are, so an item of the wrong type makes Array.set throw
                // IllegalArgumentException, which is rethrown as JSONException.
                if (VKApiModel.class.isAssignableFrom(componentType) && item instanceof JSONObject) {
                    VKApiModel model = ((VKApiModel) componentType.newInstance()).parse((JSONObject) item);
                    item = model;
                }
                Array.set(parsedArray, i, item);
            } catch (InstantiationException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalAccessException e2) {
                throw new JSONException(e2.getMessage());
            }
        }
        return parsedArray;
    }

    public static boolean optFlag(JSONObject obj, String key) {
        // Only the exact value 1 counts as set. A value of 2, a missing key or a null obj all give
        // false.
        return obj != null && obj.optInt(key, 0) == 1;
    }

    public static int optIntOrZero(JSONObject obj, String key) {
        return obj != null ? obj.optInt(key, 0) : 0;
    }

    /**
     * "type" の値を数値に変換する（all=0, friends=1, friends_of_friends=2, nobody=3, その他=4）。
     */
    public static int privacyLevel(JSONObject obj) {
        int level = 0;
        if (obj == null) {
            return 0;
        }
        // optString returns an empty string for a missing key, which falls through to level 4. A
        // null obj returns 0 instead, the same level as "all".
        String type = obj.optString("type");
        if ("all".equals(type)) {
            level = 0;
        } else if ("friends".equals(type)) {
            level = 1;
        } else if ("friends_of_friends".equals(type)) {
            level = 2;
        } else if ("nobody".equals(type)) {
            level = 3;
        } else {
            level = 4;
        }
        return level;
    }
}
