package com.im.imlogic;

/**
 * File locations of the IM SDK for the app: the log collector copies the IM log directory from
 * getLogPath().
 */
public final class LVIMFileUtils {

    private LVIMFileUtils() {
    }

    /** The IM SDK's normal log directory, or null while the SDK has no disk path. */
    public static String getLogPath() {
        return IMBaseHelper.getInstance().getLogPath();
    }
}
