package app.letter.chat;

import com.im.imhttp.IMHttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared parameters of the chat and group requests: the IM layer's common params, as its
 * listener gives them (none while no listener is set).
 */
public class HttpParamsBuilder {
    public static Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> common = IMHttpHelper.getCommonParams();
        if (common != null) {
            params.putAll(common);
        }
        return params;
    }
}
