/*
 * Turns URLEncoder's form encoding into RFC 3986 style by copying its output character by
 * character and rewriting '*', '+' and %7E; null yields an empty string.
 */
package helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encodes text the way OAuth signatures need it (RFC 3986): UTF-8, spaces as %20, '*' as
 * %2A and '~' kept.
 */
public final class CodecHelper {

    private CodecHelper() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8, so this fallback to the raw input is not reached in practice.
            return value;
        }
        StringBuilder sb = new StringBuilder(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c == '*') {
                sb.append("%2A");
            } else if (c == '+') {
                sb.append("%20");
            } else if (c == '%' && i + 2 < encoded.length() && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
                sb.append('~');
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
