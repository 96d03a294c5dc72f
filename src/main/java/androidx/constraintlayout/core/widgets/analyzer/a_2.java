package androidx.constraintlayout.core.widgets.analyzer;

import android.graphics.Paint;
import android.util.Log;
import android.widget.TextView;

/**
 * Short-named string, paint and text helpers that callers reach by this name: builders that
 * append their arguments in order, substrings, a copied paint, and exception logging.
 */
public final class a_2 {

    /** (total - part) / divisor + offset, e.g. the x that centres part in total. */
    public static float a(float total, float part, float divisor, float offset) {
        return (total - part) / divisor + offset;
    }

    /** A copy of the paint with the given style. */
    public static Paint b(Paint paint, Paint.Style style) {
        Paint copy = new Paint(paint);
        copy.setStyle(style);
        return copy;
    }

    public static void D(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** The string less its last count characters, from start. */
    public static String e(String str, int count, int start) {
        return str.substring(start, str.length() - count);
    }

    /** builder + str[begin, end) + suffix. */
    public static String f(String str, int begin, int end, StringBuilder builder, String suffix) {
        builder.append(str.substring(begin, end));
        builder.append(suffix);
        return builder.toString();
    }

    public static String g(String prefix, int value) {
        return prefix + value;
    }

    public static String i(String str, Object obj) {
        return str + obj;
    }

    public static String j(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** builder + value + the closing char, as used by toString(). */
    public static String k(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String l(StringBuilder builder, Object value, char end) {
        return k(builder, value, end);
    }

    public static String p(StringBuilder builder, Object value, char end) {
        return k(builder, value, end);
    }

    public static String q(StringBuilder builder, boolean value, char end) {
        return k(builder, value, end);
    }

    /** builder + the current time in milliseconds + suffix, for unique names. */
    public static String m(StringBuilder builder, String suffix) {
        builder.append(System.currentTimeMillis());
        builder.append(suffix);
        return builder.toString();
    }

    public static String n(StringBuilder builder, String a, String b, String c) {
        builder.append(a).append(b).append(c);
        return builder.toString();
    }

    public static String o(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
        return builder.toString();
    }

    /** Prints the exception and starts a message with text. */
    public static StringBuilder s(Exception e, String text) {
        e.printStackTrace();
        return new StringBuilder().append(text);
    }

    public static StringBuilder t(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder u(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder v(String a, Object b, String c, Object d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void z(int resId, TextView view) {
        view.setText(resId);
    }

    /** Prints the exception and logs text + detail under tag. */
    public static void A(Exception e, String text, Object detail, String tag) {
        e.printStackTrace();
        Log.d(tag, text + detail);
    }

    public static void B(String a, String b, StringBuilder builder) {
        builder.append(a).append(b);
    }
}
