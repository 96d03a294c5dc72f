package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record library's saved settings: the volumes of the background music and of the video's own
 * sound that the editor (MediaEditHelper) starts from, kept across sessions.
 */
public final class PrefUtil {
    private static final String PREF_NAME = "recordlib_pref";
    private static final String KEY_BGM_VOLUME = "bgm_volume";
    private static final String KEY_ORIGINAL_VOLUME = "original_volume";

    /** The editor's starting volumes when nothing was saved yet (music at half, own sound full). */
    private static final float DEFAULT_BGM_VOLUME = 0.5f;
    private static final float DEFAULT_ORIGINAL_VOLUME = 1.0f;

    private PrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static float getBgmlVolume(Context context) {
        return prefs(context).getFloat(KEY_BGM_VOLUME, DEFAULT_BGM_VOLUME);
    }

    public static void setBgmlVolume(Context context, float volume) {
        prefs(context).edit().putFloat(KEY_BGM_VOLUME, volume).apply();
    }

    public static float getOriginalVolume(Context context) {
        return prefs(context).getFloat(KEY_ORIGINAL_VOLUME, DEFAULT_ORIGINAL_VOLUME);
    }

    public static void setOriginalVolume(Context context, float volume) {
        prefs(context).edit().putFloat(KEY_ORIGINAL_VOLUME, volume).apply();
    }
}
