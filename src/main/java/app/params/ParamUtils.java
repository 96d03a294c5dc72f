package app.params;

import java.util.Map;

/**
 * Puts an int request parameter into a parameter map as text.
 */
public class ParamUtils {

    /**
     * Puts value + suffix under key and hands back a fresh builder for the next parameter.
     */
    public static StringBuilder appendKeyValueInt(StringBuilder builder, int value, String suffix, Map map, String key) {
        putKeyValueInt(builder, value, suffix, map, key);
        return new StringBuilder();
    }

    /**
     * Appends value + suffix to builder and puts the builder's text under key.
     */
    public static void putKeyValueInt(StringBuilder builder, int value, String suffix, Map map, String key) {
        builder.append(value);
        builder.append(suffix);
        map.put(key, builder.toString());
    }
}
