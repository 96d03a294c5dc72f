package app.ui.toast;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Request signing: the MD5 of the parameters in key order ("a=1&b=2") followed by the secret, and
 * one-time nonces.
 */
public class SignUtils {

    public static String buildSign(Bundle params, String secret) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : String.valueOf(value));
        }
        sb.append(secret);
        return Md5Utils.md5Of(sb.toString());
    }

    /** A random string used once: 32 hex digits. */
    public static String buildNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
