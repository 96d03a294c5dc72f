package builders;

import java.util.Map;

/**
 * Fills a request's parameter map one entry after another: each put returns a fresh builder for the
 * caller to compose the next value in; the append-and-put forms finish that value and put it.
 */
public class ParamChain {

    public static StringBuilder putParam(Map<String, String> params, String key, String value) {
        params.put(key, value);
        return new StringBuilder();
    }

    public static StringBuilder putString(Map<String, String> params, String key, String value) {
        return putParam(params, key, value);
    }

    /** Puts builder + value + suffix under key and returns a fresh builder. */
    public static StringBuilder appendIntAndPutParam(StringBuilder builder, int value, String suffix, Map<String, String> params, String key) {
        params.put(key, builder.append(value).append(suffix).toString());
        return new StringBuilder();
    }

    public static StringBuilder putInt(StringBuilder builder, int value, String suffix, Map<String, String> params, String key) {
        return appendIntAndPutParam(builder, value, suffix, params, key);
    }

    public static StringBuilder appendAndPutParam(StringBuilder builder, String value, String suffix, Map<String, String> params, String key) {
        params.put(key, builder.append(value).append(suffix).toString());
        return new StringBuilder();
    }

    /** Puts builder + value + suffix under key, the last entry of the chain. */
    public static void putLastInt(StringBuilder builder, int value, String suffix, Map<String, String> params, String key) {
        params.put(key, builder.append(value).append(suffix).toString());
    }
}
