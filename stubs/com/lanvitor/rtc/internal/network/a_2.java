/*
 * Stand-in for the RTC SDK's native side (the vendored com.lanvitor.rtc SDK ships without it): holds
 * the SDK's request-id counter, which the app's engine reads and bumps under HttpDispatcher's
 * queueLock when it queues a request. Sends nothing itself.
 */
package com.lanvitor.rtc.internal.network;

public class a_2 {
    public static int g;
}
