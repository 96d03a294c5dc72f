package twitter4j;

import android.content.SharedPreferences;

import app.analytics.EventReporter;
import app.util2.PrefsStore;

/**
 * The short-named helpers that callers reach by this name; each does what the helper of
 * TwitterLogUtils with the same parameters does.
 */
public final class a_2 {

    /** (bound - dp in pixels) / parts. */
    public static int a(float dp, int bound, int parts) {
        return TwitterLogUtils.computeRatio(dp, bound, parts);
    }

    public static String b(long value, String suffix) {
        return TwitterLogUtils.joinLongAndString(value, suffix);
    }

    public static String c(String str1, int num1, String str2, int num2, String str3) {
        return TwitterLogUtils.concatFive(str1, num1, str2, num2, str3);
    }

    /** The directory, then the name, as one path. */
    public static String d(String dir, StringBuilder builder, String name) {
        builder.append(dir);
        builder.append(name);
        return builder.toString();
    }

    public static StringBuilder e(EventReporter reporter, String key, String value) {
        return TwitterLogUtils.logAndCreateBuilder(reporter, key, value);
    }

    /** Logs the stack of a call made off the thread it belongs to. */
    public static void f() {
        TwitterLogUtils.logStackTrace();
    }

    public static void h(SharedPreferences.Editor editor, String key, int value, int cached, PrefsStore store, String cacheKey) {
        TwitterLogUtils.putIntAndRecord(editor, key, value, cached, store, cacheKey);
    }

    public static <T> void i(T value) {
        TwitterLogUtils.throwIfNotNull(value);
    }

    public static void j(String str, int beginIndex, int endIndex, StringBuilder builder, String chars) {
        TwitterLogUtils.appendSubstring(str, beginIndex, endIndex, builder, chars);
    }

    public static void k(StringBuilder builder, int value, String tag) {
        TwitterLogUtils.appendAndLogInt(builder, value, tag);
    }

    public static void l(StringBuilder builder, String str1, String str2, String str3, String tag) {
        TwitterLogUtils.appendThreeAndLog(builder, str1, str2, str3, tag);
    }

    public static void o(PrefsStore store, String prefix, String id, String value) {
        TwitterLogUtils.putConcatenated(store, prefix, id, value);
    }
}
