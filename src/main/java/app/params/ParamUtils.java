package app.params;

import java.util.Map;

/**
 * Puts an int request parameter into a parameter map as text (the value followed by suffix).
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    /**
     * Puts value + suffix under key and hands back a new, empty builder for the next parameter.
     */
    public static StringBuilder appendKeyValueInt(StringBuilder sb, int value, String suffix, Map map, String key) {
        putKeyValueInt(sb, value, suffix, map, key);
        return new StringBuilder();
    }

    /** Puts value + suffix under key. */
    public static void putKeyValueInt(StringBuilder sb, int value, String suffix, Map map, String key) {
        sb.append(value).append(suffix);
        map.put(key, sb.toString());
    }
}
