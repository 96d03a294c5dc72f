package app.params;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.stats.CounterPair;
import com.app.user.login.presenter.ILoginRunner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Turns request parameters into the form-encoded text ("a=1&b=x%20y") that the HTTP messages post,
 * reads such text back into a map, and holds the small string checks that go with it.
 */
public class ParamEncoder {

    /**
     * Form-encodes the map in its own order, each key and value URL-encoded as UTF-8; a null value
     * is sent as an empty one. A null or empty map gives "".
     */
    public static String encode(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(urlEncode(entry.getKey())).append('=').append(urlEncode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    public static String encodeParams(Map<String, ?> params) {
        return encode(params);
    }

    public static String encodeUTF8(Map<String, ?> params) {
        return encode(params);
    }

    public static String buildQueryString(Map<String, ?> params) {
        return encode(params);
    }

    public static String toPostText(Map<String, ?> params) {
        return encode(params);
    }

    public static String getRequestString(Map<String, ?> params) {
        return encode(params);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads form-encoded text ("a=1&b=2", a leading "?" allowed) back into a map, decoded. */
    public static HashMap<String, String> parseQuery(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        if (text.startsWith("?")) {
            text = text.substring(1);
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(urlDecode(pair), "");
            } else {
                map.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    public static HashMap<String, String> parseParams(String text) {
        return parseQuery(text);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyParam(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyId(CharSequence id) {
        return isEmpty(id);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static String joinPath(String a, String b) {
        return concat(a, b);
    }

    @SafeVarargs
    public static <T> Set<T> asSet(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    // ---- Codes that the sign-in, register and bind screens put in their reports.

    /** Code of a login type in the reports; 4 when there is no type, 3 for an unknown one. */
    public static int encodeLoginType(ILoginRunner.LOGIN_TYPE type) {
        if (type == null) {
            return 4;
        }
        switch (type.code) {
            case 100:
                return 3;
            case 101:
                return 1;
            case 102:
                return 5;
            case 103:
                return 8;
            case 104:
            case 106:
            case 107:
                return 7;
            case 105:
                return 2;
            case 108:
            case 109:
                return 9;
            case 110:
                return 11;
            case 112:
                return 12;
            default:
                return 3;
        }
    }

    /** Code of the account's sex in the fill-info reports: 1 male, 2 female, 0 unset. */
    public static int encodeString(String sex) {
        if ("1".equals(sex)) {
            return 1;
        }
        if ("0".equals(sex) || "2".equals(sex)) {
            return 2;
        }
        return 0;
    }

    // ---- Device values cached by the startup report once read from the native dumper.

    /** Bit width of the running ABI; 0 until read. */
    public static int runtimeArchBit;
    /** CPU family id; 0 until read. */
    public static int cpuFamilyId;

    /** Product id of this build, written in the crash report header. */
    public static int prodId;

    // ---- VIP page links carry the code of the place that opened them.

    /** The url with from=code added to its query. */
    public static String appendSource(String url, int from) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    /** A day (seconds since the epoch) as year-month-day. */
    public static String formatDate(long timeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeSeconds * 1000));
    }

    // ---- Storage of the data partition, for the crash report header.

    /** first = total bytes, second = available bytes of the data partition; null when it cannot be read. */
    public static CounterPair getStorage() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            CounterPair pair = new CounterPair();
            pair.first = stat.getBlockCountLong() * stat.getBlockSizeLong();
            pair.second = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            return pair;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The say-hi page's report (SayHiFragment on show and on its call button, the say-hi and
     * follow results): source, page, action, the tag, the target's and the user's ids and the
     * race flag. No stat name for it stands in the tree, so nothing is sent.
     */
    public static void report(byte source, byte page, byte action, String tag, String targetUid, String uid, int race) {
    }

    /**
     * The rooms' entry-click report (the fans board's join / open buttons, the leader board's
     * link, the guide message): the user or room id, the source and three flags. No stat name
     * for it stands in the tree, so nothing is sent.
     */
    public static void report(String uid, String source, String type, String action, String extra) {
    }

    /**
     * An H5 panel's stat parameters with the room's host and muted flags added (the board's and
     * the leader board's pages). No parameter name for the flags stands in the tree, so the
     * parameters go on as they are.
     */
    public static String encodeWithFlags(String params, boolean isHost, boolean muted) {
        return params;
    }

    /** On Huawei builds: whether first-recharge rewards are shown (no config key is named: off until set). */
    public static boolean firstRechargeEnabled;

    public static boolean isFirstRechargeEnabled() {
        return firstRechargeEnabled;
    }

    /**
     * Asked when the share page finds no share link (AdStatistics.getShareString(6) empty): the
     * share parameters would be fetched again. No request for them is named, so nothing is
     * fetched.
     */
    public static void refresh() {
    }

    /**
     * A gift order's step report (ChatGiftOrderCallback: the letter chat's gift order got its order
     * id, step 1, with the account's gold). No stat name for it stands in the tree, so nothing is
     * sent.
     */
    public static void trackOrder(int mode, int step, String orderId, int gold, int extra) {
    }

    /**
     * The live data the latest lucky-wheel info request answers into (LuckyFentetraViewModel sets it
     * before sending). Kept as the plain object it is handed: its ResponseContext type is not in the
     * build beside this class; nothing reads it back.
     */
    public static Object liveData;
}
