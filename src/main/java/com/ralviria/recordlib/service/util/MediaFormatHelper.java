/*
 * Reads typed values from a MediaFormat and returns a default when the key is absent. The
 * three-argument overloads take the default from the caller. The two-argument ones delegate with
 * null for ByteBuffer and String and with zero for the numeric types.
 */
package com.ralviria.recordlib.service.util;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class MediaFormatHelper {
    public static ByteBuffer getByteBuffer(MediaFormat mediaFormat, String str,
            ByteBuffer byteBuffer) {
        // containsKey is checked first, so an absent key yields the default. A key that is present
        // but stored with another type still goes to MediaFormat's own getter.
        return mediaFormat.containsKey(str) ? mediaFormat.getByteBuffer(str) : byteBuffer;
    }

    public static float getFloat(MediaFormat mediaFormat, String str, float f) {
        return mediaFormat.containsKey(str) ? mediaFormat.getFloat(str) : f;
    }

    public static int getInteger(MediaFormat mediaFormat, String str, int i) {
        return mediaFormat.containsKey(str) ? mediaFormat.getInteger(str) : i;
    }

    public static long getLong(MediaFormat mediaFormat, String str, long j) {
        return mediaFormat.containsKey(str) ? mediaFormat.getLong(str) : j;
    }

    public static String getString(MediaFormat mediaFormat, String str, String str2) {
        return mediaFormat.containsKey(str) ? mediaFormat.getString(str) : str2;
    }

    public static ByteBuffer getByteBuffer(MediaFormat mediaFormat, String str) {
        return getByteBuffer(mediaFormat, str, null);
    }

    public static float getFloat(MediaFormat mediaFormat, String str) {
        return getFloat(mediaFormat, str, 0.0f);
    }

    public static int getInteger(MediaFormat mediaFormat, String str) {
        return getInteger(mediaFormat, str, 0);
    }

    public static long getLong(MediaFormat mediaFormat, String str) {
        return getLong(mediaFormat, str, 0);
    }

    public static String getString(MediaFormat mediaFormat, String str) {
        return getString(mediaFormat, str, null);
    }
}
