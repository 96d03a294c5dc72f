package androidx.browser.trusted;

import android.util.Log;

/**
 * Short-named log helper that callers reach by this name.
 */
public final class e_2 {

    /** Logs text + value under tag. */
    public static void b(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }
}
