/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.ve;

/** The engine's logger; writes to android.util.Log. */
public final class Log {
    private static final String TAG = "ZegoVE";

    private Log() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(TAG, tag + ": " + message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(TAG, tag + ": " + message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(TAG, tag + ": " + message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(TAG, tag + ": " + message);
    }
}
