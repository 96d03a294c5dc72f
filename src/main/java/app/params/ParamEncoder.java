package app.params;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Turns request parameters into the form-encoded text ("a=1&b=x%20y") that the HTTP messages post,
 * reads such text back into a map, and holds the small string checks that go with it.
 */
public class ParamEncoder {

    /**
     * Form-encodes the map in its own order, each key and value URL-encoded as UTF-8; a null value
     * is sent as an empty one. A null or empty map gives "".
     */
    public static String encode(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(urlEncode(entry.getKey())).append('=').append(urlEncode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    public static String encodeParams(Map<String, ?> params) {
        return encode(params);
    }

    public static String encodeUTF8(Map<String, ?> params) {
        return encode(params);
    }

    public static String buildQueryString(Map<String, ?> params) {
        return encode(params);
    }

    public static String toPostText(Map<String, ?> params) {
        return encode(params);
    }

    public static String getRequestString(Map<String, ?> params) {
        return encode(params);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads form-encoded text ("a=1&b=2", a leading "?" allowed) back into a map, decoded. */
    public static HashMap<String, String> parseQuery(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        if (text.startsWith("?")) {
            text = text.substring(1);
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(urlDecode(pair), "");
            } else {
                map.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    public static HashMap<String, String> parseParams(String text) {
        return parseQuery(text);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyParam(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyId(CharSequence id) {
        return isEmpty(id);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static String joinPath(String a, String b) {
        return concat(a, b);
    }

    @SafeVarargs
    public static <T> Set<T> asSet(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
