/*
 * Stand-in for the RTC SDK's native side (the vendored com.lanvitor.rtc SDK ships without it): the
 * SDK's network-state holder, of which the app's engine reads one int field before it queues a
 * request. Nothing here watches the network.
 */
package com.lanvitor.rtc.internal.network;

public class c {
    public static int a;
}
