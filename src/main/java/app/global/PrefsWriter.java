package app.global;

import android.content.SharedPreferences;

import app.util2.PrefsStore;

/**
 * Writes a switch to a preferences editor and to the app's PrefsStore in one step, as the
 * settings screens do when a toggle changes (StringUtils.saveBoolean, under the names these
 * callers use).
 */
public final class PrefsWriter {

    public static void putBoolean(SharedPreferences.Editor editor, String key, boolean value, boolean storeValue, PrefsStore store, String storeKey) {
        StringUtils.saveBoolean(editor, key, value, storeValue, store, storeKey);
    }

    public static void writeBoolean(SharedPreferences.Editor editor, String key, boolean value, boolean storeValue, PrefsStore store, String storeKey) {
        StringUtils.saveBoolean(editor, key, value, storeValue, store, storeKey);
    }
}
