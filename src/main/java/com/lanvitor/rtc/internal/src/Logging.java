package com.lanvitor.rtc.internal.src;

import android.util.Log;

/**
 * Log output of the RTC engine, tagged by the calling component.
 */
public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
