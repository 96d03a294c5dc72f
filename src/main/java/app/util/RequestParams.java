package app.util;

import androidx.annotation.Nullable;

import com.vk.sdk.api.VKParameters;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    @Nullable
    public static Map<String, String> parseQuery(@Nullable String query) {
        if (query == null) {
            return null;
        }
        String[] items = query.split("&");
        HashMap<String, String> map = new HashMap<String, String>(items.length);
        for (String item : items) {
            String[] pair = item.split("=");
            map.put(pair[0], pair[1]);
        }
        return map;
    }

    /**
     * Builds parameters from alternating key/value arguments; pairs with a null
     * or non-string key, or a null value, are skipped.
     */
    public static VKParameters buildParams(Object... args) {
        int n = args.length % 2;
        int capacity = args.length / 2;
        Map<String, Object> parameters = new LinkedHashMap<String, Object>(capacity);
        // Stops before an unpaired trailing argument: with 5 arguments, the pairs at 0/1 and 2/3
        // are used and argument 4 is ignored. A repeated key keeps its later value but its first
        // position.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i] == null || args[i + 1] == null) {
                continue;
            }
            if (args[i] instanceof String) {
                parameters.put((String) args[i], args[i + 1]);
            }
        }
        return new VKParameters(parameters);
    }
}
