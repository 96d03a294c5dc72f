/*
 * Stand-in for the RTC SDK's native side (the vendored com.lanvitor.rtc SDK ships without it): the
 * device-info holder the SDK reads the application context from. It only keeps the context; it
 * collects and reports no device data.
 */
package com.lanvitor.rtc.internal.entity;

import android.content.Context;

public class LVAndroidDeviceInfo {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
