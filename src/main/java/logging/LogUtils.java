package logging;

import com.app.user.account.AccountManager;

/**
 * Finishes a log line that the caller has started in a StringBuilder and writes it under the given tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Appends value to the builder and logs the line. */
    public static void log(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Logs.debug(tag, builder.toString());
    }

    /** Appends flag to the builder and logs the line. */
    public static void appendAndLog(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        Logs.debug(tag, builder.toString());
    }

    /** Logs message followed by code. */
    public static void logWithCode(String message, int code, String tag) {
        Logs.debug(tag, message + code);
    }

    /** Appends value to the builder and logs the line. */
    public static void appended(StringBuilder builder, String value, String tag) {
        log(builder, value, tag);
    }

    /** Appends the exception's text to the builder and logs the line with the exception. */
    public static void logError(Throwable e, StringBuilder builder, String tag) {
        builder.append(e);
        Logs.log(android.util.Log.ERROR, tag, e, builder.toString());
    }

    /** Appends the signed-in user's id and then suffix to the builder. */
    public static StringBuilder appendUid(AccountManager accountManager, StringBuilder builder, String suffix) {
        builder.append(accountManager.getUid());
        builder.append(suffix);
        return builder;
    }
}
