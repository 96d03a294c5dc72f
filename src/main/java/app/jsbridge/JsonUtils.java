/*
 * Shared tables for the size and quality search in ImageClipTask, plus lenient readers for Gson
 * objects.
 */
package app.jsbridge;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class JsonUtils {
    /**
     * Both tables run from largest to smallest, which ImageClipTask relies on when it walks from a
     * start index toward smaller steps.
     */
    public static final int[] qualities = {90, 80};
    public static final int[] sizes = {1920, 1280, 1080, 960, 720, 540, 480, 320, 240};

    /**
     * Falls back to defValue for an empty name or for any failure, such as a missing key or a
     * non-numeric value.
     */
    public static int getInt(JsonObject jsonObj, String name, int defValue) {
        int ret = defValue;

        if (TextUtils.isEmpty(name)) {
        } else {
            try {
                ret = jsonObj.get(name).getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.getStackTrace();
            }

        }

        return ret;
    }

    public static String getString(JsonObject jsonObj, String name, String defValue) {
        String ret = null;

        if (TextUtils.isEmpty(name)) {
        } else {
            try {
                ret = jsonObj.get(name).getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.getStackTrace();
            }

        }

        return ret;
    }
}
