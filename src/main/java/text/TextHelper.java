package text;

import android.widget.TextView;

import app.resources.ResourceProvider;

import app.pay.StringHelper;

/**
 * String building shortcuts (StringHelper) and the few that put their text on a view or read it
 * from one.
 */
public class TextHelper extends StringHelper {

    /** The view's text without leading and trailing spaces. */
    public static String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    /** Appends the sum of a and b and the suffix to the builder and returns its text. */
    public static String appendSum(int a, int b, StringBuilder builder, String suffix) {
        return builder.append(a + b).append(suffix).toString();
    }

    public static void appendAndSetText(StringBuilder builder, String text, String suffix, TextView view) {
        view.setText(builder.append(text).append(suffix).toString());
    }

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Shows the value followed by the suffix in the view. */
    public static void setText(long value, String suffix, TextView view) {
        view.setText(value + suffix);
    }

    /** Appends the string resource to the builder and shows the text in the view. */
    public static void appendStringAndShow(ResourceProvider provider, int resId, StringBuilder builder, TextView view) {
        view.setText(builder.append(provider.getString(resId)).toString());
    }
}
