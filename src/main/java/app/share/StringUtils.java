/*
 * Maps null or empty strings to "" and returns any other value unchanged.
 */
package app.share;

import android.text.TextUtils;

public class StringUtils {
    public static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
