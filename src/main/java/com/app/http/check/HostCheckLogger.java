package com.app.http.check;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Log lines of the host check, under the caller's tag (usually "host-check").
 */
public class HostCheckLogger {
    public static void log(String tag, String msg) {
        LogHelper.d(tag, msg);
    }
}
