/*
 * Small static helpers for request and UI code: building URLs from either UrlConfig's server base
 * or HostConfig's host, appending formatted resource strings to builders, filling parameter maps
 * and bundles, and naming numeric source and result codes. Several builder helpers return the
 * builder's whole text, so anything already in the builder becomes part of the result.
 */
package app.global;

import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.app.letter.data.DataOperRequestHandler;
import com.app.letter.data.DataOperService;
import com.ralviria.recordlib.service.util.LogHelper;

import app.config2.UrlConfig;
import app.hostcheck.HostConfig;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

public final class StringUtils {
    /**
     * Source for copyFirstIds, which copies a prefix of it; its length of 11 bounds the count that
     * method accepts.
     */
    public static final int[] SEQUENCE_IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Appends the provider's formatted string for reportId and returns the builder's entire text,
     * not just the newly added part.
     */
    public static String formatMessage(int reportId, Object[] args, StringBuilder builder) {
        builder.append(ResourceProvider.getInstance().format(reportId, args));
        return builder.toString();
    }

    /**
     * E.g. ShareFeedRequest's path "/legion/v1/share/feed" yields UrlConfig's server base followed
     * by that path.
     */
    public static String appendWithKey(StringBuilder builder, String path) {
        builder.append(UrlConfig.serverBase());
        builder.append(path);
        return builder.toString();
    }

    /**
     * Finishes one piece and starts the next: text goes onto builder, builder's full text is
     * appended to target, and a fresh builder holding suffix is returned for the caller to
     * continue.
     */
    public static StringBuilder appendAndStart(StringBuilder builder, String text, StringBuilder target, String suffix) {
        builder.append(text);
        target.append(builder.toString());
        return new StringBuilder().append(suffix);
    }

    public static void appendFormattedLine(int reportId, Object[] args, StringBuilder builder, String suffix) {
        builder.append(ResourceProvider.getInstance().format(reportId, args));
        builder.append(suffix);
    }

    /**
     * The editor write takes effect only once the caller applies or commits the editor; the
     * PrefsStore write does not depend on that.
     */
    public static void saveBoolean(SharedPreferences.Editor editor, String key, boolean value, boolean extraFlag, PrefsStore prefs, String extraKey) {
        editor.putBoolean(key, value);
        prefs.setBoolean(extraKey, extraFlag);
    }

    /**
     * The DataOperRequestHandler runs later on the handler's thread, not on the calling one.
     */
    public static void postIntent(DataOperService service, Intent intent, Handler handler) {
        handler.post(new DataOperRequestHandler(service, intent));
    }

    /**
     * Unlike CountryCodes.logDebug, this logs on every call, with no debug-flag check and no
     * exception guard.
     */
    public static void logAppended(StringBuilder builder, String text, String tag) {
        builder.append(text);
        LogHelper.d(tag, builder.toString());
    }

    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        logAppended(builder, text, tag);
    }

    public static void appendFormattedWith(ResourceProvider provider, int resId, Object[] args, StringBuilder builder, String suffix) {
        builder.append(provider.format(resId, args));
        builder.append(suffix);
    }

    /**
     * Appends the number and suffix, puts the builder's whole text under key, and returns a new
     * builder for the next parameter.
     */
    public static StringBuilder appendIntAndPut(StringBuilder builder, int value, String suffix, Map<String, String> params, String key) {
        builder.append(value);
        builder.append(suffix);
        params.put(key, builder.toString());
        return new StringBuilder();
    }

    /** As appendIntAndPut, for the last parameter. */
    public static void appendIntAndPutLast(StringBuilder builder, int value, String suffix, Map<String, String> params, String key) {
        builder.append(value);
        builder.append(suffix);
        params.put(key, builder.toString());
    }

    /** A new parameter map holding the one pair given. */
    public static HashMap<String, String> newParams(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /** A new parameter map holding the two pairs given. */
    public static HashMap<String, String> newParams(String key1, String value1, String key2, String value2) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    /** A new bundle holding the two string pairs given. */
    public static Bundle newBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** Appends the string resource and the suffix to the builder and returns its text. */
    public static String appendString(ResourceProvider provider, int resId, StringBuilder builder, String suffix) {
        builder.append(provider.getString(resId));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * buildUrl and buildApiUrl behave exactly like appendWithKey; appendBaseUrl differs only in
     * using HostConfig's host instead of UrlConfig's server base.
     */
    public static String buildUrl(StringBuilder builder, String path) {
        return appendWithKey(builder, path);
    }

    public static String buildApiUrl(StringBuilder builder, String path) {
        return appendWithKey(builder, path);
    }

    public static String appendBaseUrl(StringBuilder builder, String path) {
        builder.append(HostConfig.getHost());
        builder.append(path);
        return builder.toString();
    }
    /**
     * Zero is rejected, because throw null raises a NullPointerException; other values are
     * decremented, e.g. 5 gives 4 and -1 gives -2, while Integer.MIN_VALUE wraps to
     * Integer.MAX_VALUE.
     */
    public static int minusOne(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * Unknown codes give the four-letter string "null", not a null reference; e.g. 2 gives "DISK"
     * and 0 gives "null".
     */
    public static String sourceName(int source) {
        switch (source) {
            case 1:
                return "MEMORY";
            case 2:
                return "DISK";
            case 3:
                return "NETWORK";
            default:
                break;
        }
        return "null";
    }

    /**
     * Same convention as sourceName: codes 1 to 4 map to names and anything else maps to the
     * string "null".
     */
    public static String resultName(int result) {
        switch (result) {
            case 1:
                return "NOT_RETURN";
            case 2:
                return "SUCCESS";
            case 3:
                return "FAILURE";
            case 4:
                return "CANCEL";
            default:
                break;
        }
        return "null";
    }

    /**
     * Returns the first count values of SEQUENCE_IDS, e.g. 3 gives {1, 2, 3} and 0 gives an empty
     * array; a count above 11 makes arraycopy throw an IndexOutOfBoundsException, and a negative
     * count fails at the allocation.
     */
    public static int[] copyFirstIds(int count) {
        int[] ids = new int[count];
        System.arraycopy(SEQUENCE_IDS, 0, ids, 0, count);
        return ids;
    }
}
