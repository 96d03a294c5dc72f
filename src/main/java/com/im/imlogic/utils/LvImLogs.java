package com.im.imlogic.utils;

import android.util.Log;

/**
 * Debug logging of the IM SDK, and the log types whose files are kept and uploaded apart
 * (normal logs in "logs", the others in "logs_TYPE").
 */
public final class LvImLogs {
    public static final int CM_LogTypes_Nomarl = 0;
    public static final int CM_LogTypes_Connect = 1;
    public static final int CM_LogTypes_SendAck = 2;

    private LvImLogs() {
    }

    // tag is a String or the object that logs; an object logs under its class name.
    public static void d(Object tag, String msg) {
        String name;
        if (tag instanceof String) {
            name = (String) tag;
        } else if (tag != null) {
            name = tag.getClass().getSimpleName();
        } else {
            name = "LvImLogs";
        }
        Log.d(name, msg == null ? "null" : msg);
    }
}
