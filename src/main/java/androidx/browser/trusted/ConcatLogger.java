package androidx.browser.trusted;

import logging.Logs;

public final class ConcatLogger {

    private ConcatLogger() {
    }

    /** Logs prefix followed by value under tag. */
    public static void log(String prefix, String value, String tag) {
        Logs.debug(tag, prefix + value);
    }
}
