/*
 * Holds one process-wide MMKV-backed store for push settings, opened in multi-process mode under a
 * name made from the app package name. getInstance creates the instance under a lock, and every
 * getter and putter goes through the store opened then.
 */
package app.push4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.callback.MediaUtils;

import app.storage.MmkvStore;

/**
 * 配置类
 */
public class PushConfigPrefs {

    static public PushConfigPrefs instance = null;

    public static Object lock = new Object();

    public MmkvStore prefs = null;

    static public PushConfigPrefs getInstance(Context ctx) {
        synchronized (lock) {
            // A null context before first creation returns null, while a null context after
            // creation still returns the existing instance.
            if (null == instance && null != ctx) {
                instance = new PushConfigPrefs(ctx);
            }
        }
        return instance;
    }

    public PushConfigPrefs(Context context) {
        String appPackageName = MediaUtils.getAppPackageName();
        String preferenceName = appPackageName + "PushConfig_Pref";
        // Multi-process mode lets other processes of the app read and write the same push
        // settings.
        prefs = MmkvStore.openMultiProcess(context, preferenceName);
    }

    /**
     * 获取getui cid
     */
    public String getGetuiCid() {
        // Returns "" rather than null when no cid has been stored.
        return getString("push_getui_cid", "");
    }

    /**
     * 保存 Fcm 注册时间，为了 FCM 上报
     */
    public void putFcmReportRegisterTime(Long registerTime) {
        // Unboxing a null registerTime throws NullPointerException here.
        long value = registerTime;
        if (!TextUtils.isEmpty("push_fcm_report_register_time")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("push_fcm_report_register_time", value);
            editor.apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return prefs.mmkv.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            // An empty key yields null, not defaultValue, unlike getLong, which returns the
            // default.
            return null;
        }
        return prefs.mmkv.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null value is dropped silently, leaving any earlier stored value in place.
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
