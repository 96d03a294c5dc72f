/*
 * Holds process-wide statics: a context slot that is assigned elsewhere, a thread pool built once
 * when the class loads, and two small checks on a char code and a string.
 */
package app.common.global;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * アプリ全体で共有するコンテキストとスレッドプール。
 */
public final class AppGlobals {
    public static Context appContext;
    public static ThreadPoolExecutor executor;

    static {
        int i = Runtime.getRuntime()
                .availableProcessors();
        // Core size is processors plus one and the maximum is twice the processors plus one, so 4
        // processors give 5 and 9. The deque is unbounded, so tasks queue once the core threads
        // are busy and the pool never grows past its core size. Threads above the core size would
        // expire after one idle second.
        executor = new ThreadPoolExecutor(i + 1, 1 + (i * 2), 1, TimeUnit.SECONDS, new LinkedBlockingDeque());
    }

    // '$'（36）または '.'（46）か判定する
    public static boolean isSpecialCode(int c) {
        return c == 36 || c == 46;
    }

    public static boolean isEmptyString(String s) {
        boolean ret = false;
        // A null string and a zero-length string both return true.
        if (s == null) {
            ret = true;
        } else if (s.length() <= 0) {
            ret = true;
        }

        return ret;
    }
}
