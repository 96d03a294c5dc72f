package core.debug.log.helper;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import app.pay.StringHelper;

/**
 * The log-text builder: starts StringBuilders for log lines and messages (builder, newBuilder and
 * concat come from StringHelper), logs a label with its value, and shows a built number or text in
 * a TextView.
 */
public class Logger extends StringHelper {
    private static final String TAG = "Logger";

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * The caller appends the error text itself, so the builder starts with the message only.
     */
    public static StringBuilder errorBuilder(Throwable error, String message) {
        return new StringBuilder(message);
    }

    public static String log(String label, Object value) {
        String text = label + value;
        Log.d(TAG, text);
        return text;
    }

    public static void appendAndSetText(StringBuilder builder, long value, TextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }

    public static void appendNumber(StringBuilder builder, long value, String suffix, TextView view) {
        builder.append(value).append(suffix);
        view.setText(builder.toString());
    }

    public static void appendText(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    public static void showNumber(long value, String suffix, TextView view) {
        appendNumber(new StringBuilder(), value, suffix, view);
    }

    public static void setText(long value, String suffix, TextView view) {
        appendNumber(new StringBuilder(), value, suffix, view);
    }

    /**
     * The screen width less a margin of marginDp, shared among count items (for example three
     * cells of a row).
     */
    public static int computeSize(float marginDp, int screenWidth, int count) {
        return (screenWidth - dpToPx(marginDp)) / count;
    }

    public static float calcColumnWidth(float marginDp, int screenWidth, int columns) {
        return (screenWidth - dpToPx(marginDp)) / (float) columns;
    }

    /**
     * Lets the text take the screen width less marginDp of room for the views beside it.
     */
    public static void fitTextWidth(float marginDp, int screenWidth, TextView view) {
        view.setMaxWidth(screenWidth - dpToPx(marginDp));
    }

    /**
     * The list's item at index, a negative index counting from the end (-1 is the last item);
     * null when the index falls outside the list.
     */
    public static <T> T getItem(java.util.List<T> list, int index) {
        if (list == null) {
            return null;
        }
        int i = index < 0 ? list.size() + index : index;
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    public static Intent createIntent(String key, int value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        return intent;
    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
