package com.app.http.check;

import android.util.Log;

/**
 * Log lines of the host check, under the caller's tag (usually "host-check").
 */
public class HostCheckLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
