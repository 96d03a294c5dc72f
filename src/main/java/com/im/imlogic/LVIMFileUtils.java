package com.im.imlogic;

/**
 * Static access to the IM cache paths kept by IMBaseHelper.
 */
public final class LVIMFileUtils {
    private LVIMFileUtils() {
    }

    public static String getCacheDataBasePath() {
        return IMBaseHelper.getInstance().getCacheDataBasePath();
    }

    public static String getCacheMediaFileName(boolean isRemote, int mediaType, String extra, String extraInfo, String extension) {
        return IMBaseHelper.getInstance().getCacheMediaFileName(isRemote, mediaType, extra, extraInfo, extension);
    }
}
