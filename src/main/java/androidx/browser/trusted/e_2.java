package androidx.browser.trusted;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Short-named log helper that callers reach by this name.
 */
public final class e_2 {

    /** Logs text + value under tag. */
    public static void b(String text, Object value, String tag) {
        LogHelper.d(tag, text + value);
    }
}
