package app.params;

import java.util.Map;

/**
 * Puts one request parameter and starts the builder of the next parameter's value.
 */
public final class ParamsHelper {

    private ParamsHelper() {
    }

    public static StringBuilder newBuilder(Map<String, String> params, String key, String value) {
        params.put(key, value);
        return new StringBuilder();
    }
}
