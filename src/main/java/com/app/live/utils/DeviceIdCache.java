package com.app.live.utils;

/**
 * Process-wide cache of device id pieces that are costly to look up again.
 */
public class DeviceIdCache {
    /** Last three characters of the Android id, once looked up; null until then. */
    public static String xaidSuffix;
}
