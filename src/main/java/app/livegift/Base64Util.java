package app.livegift;

import android.util.Base64;

/**
 * Base64 for request fields and page parameters: encode gives one line without breaks, decode
 * reads the standard alphabet.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
