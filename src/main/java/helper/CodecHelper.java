package helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.common.helper.AppHelper;

public final class CodecHelper {

    private CodecHelper() {
    }

    /**
     * Percent-encodes a value the OAuth way: UTF-8, spaces as %20, '*' as %2A and '~' kept.
     */
    public static String encode(String value) {
        try {
            String encoded = URLEncoder.encode(value, "UTF-8");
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
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Decrypts a Base64 cipher text; null when it cannot be decrypted. */
    public static byte[] aesDecrypt(String cipherText, String algorithm, String transformation, String key, String iv) {
        return AppHelper.decrypt(cipherText, algorithm, transformation, key, iv);
    }
}
