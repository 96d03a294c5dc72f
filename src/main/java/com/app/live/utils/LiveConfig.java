package com.app.live.utils;

/**
 * Shared settings of the live screens.
 */
public class LiveConfig {
    /** Log tag of the live screens. */
    public static String tag = "LiveConfig";
}
