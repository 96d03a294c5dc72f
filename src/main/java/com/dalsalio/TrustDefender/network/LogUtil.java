package com.dalsalio.TrustDefender.network;

import android.util.Log;

/** The SDK's logging: one tag per class, written to the Android log. */
final class LogUtil {

    private static final String PREFIX = "TMX";

    private LogUtil() {
    }

    static String tagFor(Class<?> cls) {
        return PREFIX + cls.getSimpleName();
    }

    static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    static void logWithDetail(String tag, String message, String detail) {
        Log.d(tag, message + detail);
    }

    static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    /** Plain lines without a level check. */
    static final class Output {
        private Output() {
        }

        static void writeLine(String tag, String message) {
            Log.i(tag, message);
        }

        static void write(String tag, String message) {
            Log.i(tag, message);
        }
    }
}
