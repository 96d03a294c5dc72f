/*
 * Turns text into its MD5 digest written as hex; md5Text, md5 and getMD5String all pass the text
 * straight to md5Of, so the four give the same result, and "" also comes back if the platform has
 * no MD5.
 */
package app.ui.toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text, as 32 lowercase hex digits (UTF-8 bytes). A null text gives "".
 */
public class Md5Utils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5Of(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two digits, high half first; the mask after the shift drops
                // the sign bits a negative byte carries, so 0xAB (-85) gives 'a' then 'b'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String md5Text(String text) {
        return md5Of(text);
    }

    public static String md5(String text) {
        return md5Of(text);
    }

    public static String getMD5String(String text) {
        return md5Of(text);
    }
}
