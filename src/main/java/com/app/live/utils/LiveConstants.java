package com.app.live.utils;

/**
 * Constants of the live part; TAG is the log tag that the dialog and follow helpers read.
 */
public class LiveConstants {
    public static final String TAG = "LiveConstants";
}
