package com.aldazo.vision.core.util;

import android.util.Log;

import java.util.Locale;

/**
 * Logcat writer for the vision screens: messages go out under one tag, formatted with
 * String.format, and only at levels Android has enabled for that tag.
 */
public class VisionLogger {
    private static final String TAG = "vision";

    /** level is an android.util.Log priority (4 is INFO). */
    public boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public void info(String format, Object... args) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG, args.length > 0 ? String.format(Locale.US, format, args) : format);
        }
    }
}
