package androidx.browser.trusted;

import com.ralviria.recordlib.service.util.LogHelper;

/** Logs a prefix and a value joined, under the given tag. */
public final class ConcatLogger {

    private ConcatLogger() {
    }

    public static void log(String prefix, String value, String tag) {
        LogHelper.d(tag, prefix + value);
    }
}
