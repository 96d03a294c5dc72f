package com.app.live.utils;

import android.os.Build;

/**
 * Facts about the system the app runs on.
 */
public class SystemInfo {
    /** The Android release, e.g. "13". */
    public static String systemVersion = Build.VERSION.RELEASE;
}
