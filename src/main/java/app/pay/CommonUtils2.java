/*
 * Stateless static helpers for string building, small float and int arithmetic, and a few Android
 * view, intent-filter and content-value tasks. Most methods either build or extend a
 * StringBuilder, or concatenate strings, and many are aliases that forward unchanged to a small
 * core: newBuilderWith, newBuilderFrom, concatTwoStrings, concatThreeStrings, appendTwoStrings,
 * appendIntAndString and appendPrefixAndString. The class has no fields, so calls share no state
 * and can be made in any order. Methods that take a StringBuilder change it in place, and the
 * String-returning ones return the builder's whole text, not only the part they appended.
 */
package app.pay;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.View;

import app.analytics.EventReporter;

import app.config2.UrlConfig;

import java.util.List;

import app.resources.ResourceProvider;

public final class CommonUtils2 {
    /**
     * Appends in order: int, string, int, string. For example, (sb, 3, " rejectLock: ", 0, "
     * targetVid: ") adds "3 rejectLock: 0 targetVid: ".
     */
    public static void appendMixed5(StringBuilder b, int i, String a, int j, String c) {
        b.append(i);
        b.append(a);
        b.append(j);
        b.append(c);
    }

    /**
     * Returns nothing. The caller sees the result only through the builder it passed in.
     */
    public static void appendThree(StringBuilder b, String a, String c, String d) {
        b.append(a);
        b.append(c);
        b.append(d);
    }

    /**
     * Divides before adding. For example, (6, 2, 1, 1) gives 3 + 1 + 1 = 5. Float division by zero
     * yields Infinity or NaN rather than throwing.
     */
    public static float divideAndAdd(float a, float b, float c, float d) {
        return a / b + c + d;
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Shifts v by min, scales it, then offsets it. For example, v=15, min=10, scale=2, off=1 gives
     * 5 * 2 + 1 = 11.
     */
    public static float scaleOffset(float v, float min, float scale, float off) {
        return (v - min) * scale + off;
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant. The conversion uses the display metrics held
     * by the ResourceProvider singleton.
     */
    public static float dimensionToPixels(int unit, float value) {
        return TypedValue.applyDimension(unit, value, ResourceProvider.getInstance().getDisplayMetrics());
    }

    /**
     * int addition, so a sum past Integer.MAX_VALUE wraps to a negative value without any error.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The filter matches only this one action, with no categories or data constraints.
     */
    public static IntentFilter createActionFilter(String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        return filter;
    }

    /**
     * encrypt is passed to setBufferEnabled and track to setTrackEnabled, both on a new
     * EventReporter built from params.
     */
    public static EventReporter newFlaggedParams(String params, boolean encrypt, boolean track) {
        EventReporter reporter = new EventReporter(params);
        reporter.setBufferEnabled(encrypt);
        reporter.setTrackEnabled(track);
        return reporter;
    }

    /**
     * An offset of 1 returns the last element. For example, size 5 with offset 2 reads index 3. An
     * offset of 0, or one above the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    public static String concatIntString(int value, String suffix) {
        return value + suffix;
    }

    /**
     * toHexString writes the unsigned two's-complement form: 255 becomes "ff" and -1 becomes
     * "ffffffff".
     */
    public static String appendHex(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /**
     * getName gives the binary name, so a nested class appears with '$'. A null class throws
     * NullPointerException.
     */
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    /**
     * String concatenation turns a null string into the text "null" instead of throwing. The same
     * holds for the other concat helpers below.
     */
    public static String concatStringInt(String str, int value) {
        return str + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFiveStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Whatever the builder already held stays in front of the appended int and string.
     */
    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The configured host URL goes first, then str. With an empty builder and "/x", the result is
     * hostUrl() followed by "/x"; any existing builder content stays before the host.
     */
    public static String appendPrefixAndString(StringBuilder sb, String str) {
        sb.append(UrlConfig.hostUrl());
        sb.append(str);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * The boolean is written as "true" or "false".
     */
    public static String appendBooleanAndString(StringBuilder sb, boolean value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Forwards to newBuilderWith. builderOf, newStringBuilder and startBuilder are identical
     * aliases.
     */
    public static StringBuilder newBuilder(String str) {
        return newBuilderWith(str);
    }

    /**
     * The concat overloads are chosen by argument types at compile time, and each forwards to its
     * single-purpose helper.
     */
    public static String concat(String a, String b) {
        return concatTwoStrings(a, b);
    }

    public static String concat(String a, String b, String c) {
        return concatThreeStrings(a, b, c);
    }

    public static String concat(int value, String suffix) {
        return concatIntString(value, suffix);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static String concat(StringBuilder sb, int value, String str) {
        return appendIntAndString(sb, value, str);
    }

    /**
     * Like appendPrefixAndString: the configured host URL, then the path.
     */
    public static String buildString(StringBuilder sb, String path) {
        return appendPrefixAndString(sb, path);
    }

    /**
     * Same path as buildString: host URL, then path. appendAndToString below is the same again.
     */
    public static String setPrefixAndString(StringBuilder sb, String path) {
        return appendPrefixAndString(sb, path);
    }

    public static String appendAndToString(StringBuilder sb, String path) {
        return appendPrefixAndString(sb, path);
    }

    public static StringBuilder builderOf(String str) {
        return newBuilderWith(str);
    }

    public static StringBuilder newStringBuilder(String str) {
        return newBuilderWith(str);
    }

    public static StringBuilder startBuilder(String str) {
        return newBuilderWith(str);
    }

    public static StringBuilder newBuilderJoining(String base, String append) {
        return newBuilderFrom(base, append);
    }

    /**
     * b is appended through String.valueOf, so null appears as "null" and other objects as their
     * toString().
     */
    public static StringBuilder concatBuilder(String a, Object b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static String join2(String a, String b) {
        return concatTwoStrings(a, b);
    }

    public static String join3(String a, String b, String c) {
        return concatThreeStrings(a, b, c);
    }

    public static String concat3(String a, String b, String c) {
        return concatThreeStrings(a, b, c);
    }

    /**
     * The Object is appended through String.valueOf, so a null value writes "null".
     */
    public static String appendToString(StringBuilder sb, Object value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String str) {
        return appendToString(sb, value, str);
    }

    public static String appendIntToString(StringBuilder sb, int value, String str) {
        return appendIntAndString(sb, value, str);
    }

    public static String appendIntAndBuild(StringBuilder sb, int value, String str) {
        return appendIntAndString(sb, value, str);
    }

    public static String appendStringsAndBuild(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    /**
     * Forwards its arguments unchanged to putIntAndRun.
     */
    public static void putAndReport(int value, ContentValues values, String key, EventReporter reporter) {
        putIntAndRun(value, values, key, reporter);
    }

    /**
     * Appending a null string writes "null", whereas newBuilderFrom throws on a null base.
     */
    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The StringBuilder(String) constructor throws NullPointerException when base is null.
     */
    public static StringBuilder newBuilderFrom(String base, String append) {
        return new StringBuilder(base).append(append);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The boxed int replaces any earlier value under key, and only then is reporter.prepare()
     * called.
     */
    public static void putIntAndRun(int value, ContentValues values, String key, EventReporter reporter) {
        values.put(key, Integer.valueOf(value));
        reporter.prepare();
    }

    /**
     * The bottom edge is the view's measured height plus currentHeight, independent of top. For
     * example, a measured height of 40 with currentHeight 100 gives bottom 140. An unmeasured view
     * reports a height of 0.
     */
    public static void layoutView(View view, int currentHeight, int left, int top, int right) {
        view.layout(left, top, right, view.getMeasuredHeight() + currentHeight);
    }
}
