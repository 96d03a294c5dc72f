/*
 * Holds one static, mutable EventReporter reference that any code can read or replace.
 */
package com.app.live.utils;

import app.jsbridge.EventReporter;

public class ShareGlobals {
    public static EventReporter sharedConfig;
}
