package app.logging;

import com.ralviria.recordlib.service.util.LogHelper;

/** Debug log lines built from a few parts. */
public class LogUtil {

    /** Logs the builder's text followed by the flag, under the tag. */
    public static void appendAndLog(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        LogHelper.d(tag, builder.toString());
    }

    /** Logs the prefix followed by the text, under the tag. */
    public static void logConcat(String prefix, String text, String tag) {
        LogHelper.d(tag, prefix + text);
    }
}
