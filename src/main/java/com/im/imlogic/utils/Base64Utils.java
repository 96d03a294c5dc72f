package com.im.imlogic.utils;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding): encode gives one line without line breaks,
 * decode also accepts text broken over lines. Text that is not Base64 decodes to an empty array.
 */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
