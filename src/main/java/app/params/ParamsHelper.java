package app.params;

import java.util.Map;

/**
 * Puts one request parameter and starts the builder for the next one's value.
 */
public class ParamsHelper {

    public static StringBuilder newBuilder(Map<String, String> params, String key, String value) {
        params.put(key, value);
        return new StringBuilder();
    }
}
