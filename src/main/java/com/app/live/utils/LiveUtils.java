package com.app.live.utils;

/**
 * Log tag of the live list and chat helpers. Callers read it before they post to a context's
 * handler, under the names tag, TAG and label.
 */
public class LiveUtils {
    public static final String TAG = "LiveUtils";
    public static final String tag = TAG;
    public static final String label = TAG;
}
