package app.params;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import android.util.Pair;

import app.analytics.EventReporter;
import app.config2.UrlConfig;
import app.global.CountryCodes;
import app.resources.ResourceProvider;
import app.stats.CounterPair;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.app.user.login.presenter.ILoginRunner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Locale;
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

    // ---- Reports of the sign-in, register and bind screens. Each call sends one event; its int
    // arguments are the screen's codes for the action, the step or button, and the login type.

    /** Sends one login-screen event with its codes and result text. */
    public static void sendLoginEvent(String event, int action, int step, int source, String result) {
        EventReporter reporter = EventReporter.create(event);
        reporter.putInt("act", action);
        reporter.putInt("step", step);
        reporter.putInt("source", source);
        reporter.putString("result", result == null ? "" : result);
        reporter.report();
    }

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

    public static int getLoginTypeCode(ILoginRunner.LOGIN_TYPE type) {
        return encodeLoginType(type);
    }

    public static int getSourceType(ILoginRunner.LOGIN_TYPE type) {
        return encodeLoginType(type);
    }

    /** Code of a sex in the reports: 1 male, 2 female, 0 unset. */
    public static int encodeSex(String sex) {
        if ("1".equals(sex)) {
            return 1;
        }
        if ("0".equals(sex) || "2".equals(sex)) {
            return 2;
        }
        return 0;
    }

    public static int encodeString(String sex) {
        return encodeSex(sex);
    }

    /** A login channel button clicked on the login page (page 1) or the channel list (page 2). */
    public static void reportLoginClick(int channel, int page) {
        sendLoginEvent("kewl_login_click", channel, page, 0, "");
    }

    public static void reportLoginAction(int action, int step) {
        sendLoginEvent("kewl_login_action", action, step, 0, "");
    }

    public static void reportLoginAction(int action, int step, String result) {
        sendLoginEvent("kewl_login_action", action, step, 0, result);
    }

    public static void reportLoginAction(int action, int step, int source, String result) {
        sendLoginEvent("kewl_login_action", action, step, source, result);
    }

    /** Bind-phone and email screens: action, phone or email, login type, button, result. */
    public static void report(int action, int type, int loginType, int button, String result) {
        EventReporter reporter = EventReporter.create("kewl_bind_phone");
        reporter.putInt("act", action);
        reporter.putInt("type", type);
        reporter.putInt("source", loginType);
        reporter.putInt("button", button);
        reporter.putString("result", result == null ? "" : result);
        reporter.report();
    }

    public static void report(int action, int step, int source, String result) {
        sendLoginEvent("kewl_login_report", action, step, source, result);
    }

    public static void report(int action, int step) {
        sendLoginEvent("kewl_login_report", action, step, 0, "");
    }

    public static void reportLogin(int action, int type, int loginType, int button, String result) {
        report(action, type, loginType, button, result);
    }

    public static void reportAction(int action, int step) {
        sendLoginEvent("kewl_login_vcode", action, step, 0, "");
    }

    public static void reportAction(int action, int step, String result) {
        sendLoginEvent("kewl_login_vcode", action, step, 0, result);
    }

    public static void reportVcodeResult(int action, int result, String code) {
        sendLoginEvent("kewl_login_vcode", action, result, 0, code);
    }

    public static void reportEvent(int action, int step) {
        sendLoginEvent("kewl_login_page", action, step, 0, "");
    }

    public static void reportEvent(int action, int step, int source, String result) {
        sendLoginEvent("kewl_login_page", action, step, source, result);
    }

    public static void reportPageAction(int action, int step) {
        sendLoginEvent("kewl_login_page", action, step, 0, "");
    }

    public static void reportInputClick(int action, int step) {
        sendLoginEvent("kewl_login_page", action, step, 0, "");
    }

    public static void reportCount(int step, int action) {
        sendLoginEvent("kewl_login_third", action, step, 0, "");
    }

    public static void reportPhoneLogin(int action, int step, int source, String result) {
        sendLoginEvent("kewl_login_phone", action, step, source, result);
    }

    public static void reportEmailVerify(int action, int step) {
        sendLoginEvent("kewl_login_email", action, step, 0, "");
    }

    public static void reportStatus(int action, int result) {
        sendLoginEvent("kewl_login_email", action, result, 0, "");
    }

    public static void reportRegisterAction(int action, int step) {
        sendLoginEvent("kewl_login_register", action, step, 0, "");
    }

    public static void reportResetPwdAction(int action) {
        sendLoginEvent("kewl_login_resetpwd", action, 0, 0, "");
    }

    public static void reportVisitor(int action, int step) {
        sendLoginEvent("kewl_login_visitor", action, step, 0, "");
    }

    public static void reportSource(int action, int source) {
        sendLoginEvent("kewl_login_report", action, 0, source, "");
    }

    public static void reportBindPhonePage(int type, int loginType) {
        report(1, type, loginType, 0, "");
    }

    /** Fill-info page: action, login kind, login type, result and which fields were touched. */
    public static void reportBindEvent(int action, int kind, int loginType, int result, int recommend, int nickname, int sex, int birthday) {
        EventReporter reporter = EventReporter.create("kewl_login_fillinfo");
        reporter.putInt("act", action);
        reporter.putInt("type", kind);
        reporter.putInt("source", loginType);
        reporter.putInt("result", result);
        reporter.putInt("recommend", recommend);
        reporter.putInt("nickname", nickname);
        reporter.putInt("sex", sex);
        reporter.putInt("birthday", birthday);
        reporter.report();
    }

    public static void reportFillInfoResult(int action, int kind, int loginType, int result, int recommend, int nickname, int sex, int birthday) {
        reportBindEvent(action, kind, loginType, result, recommend, nickname, sex, birthday);
    }

    /** The device's country for the phone forms: its name and its calling code (digits). */
    public static Pair<String, String> getDefaultCountry() {
        String iso = CountryCodes.getIsoCode();
        if (TextUtils.isEmpty(iso)) {
            iso = java.util.Locale.getDefault().getCountry();
        }
        iso = iso == null ? "" : iso.toUpperCase(java.util.Locale.US);
        String name = new java.util.Locale("", iso).getDisplayCountry();
        int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        return new Pair<>(name, callingCode > 0 ? String.valueOf(callingCode) : "");
    }

    public static Pair<String, String> getCountryInfo() {
        return getDefaultCountry();
    }

    public static Pair<String, String> getCountryCodePair() {
        return getDefaultCountry();
    }

    // ---- Reports of the say-hi, follow and invite actions: three action codes, the source tag,
    // the other user's id, the own id and the result.

    public static void report(byte action, byte type, byte step, String source, String targetUid, String uid, int result) {
        EventReporter reporter = EventReporter.create("kewl_sayhi_action");
        reporter.putInt("act", action);
        reporter.putInt("type", type);
        reporter.putInt("step", step);
        reporter.putString("source", source == null ? "" : source);
        reporter.putString("touid", targetUid == null ? "" : targetUid);
        reporter.putString("uid", uid == null ? "" : uid);
        reporter.putInt("result", result);
        reporter.report();
    }

    public static void reportEvent(byte action, byte type, byte step, String source, String targetUid, String uid, int result) {
        report(action, type, step, source, targetUid, uid, result);
    }

    public static void reportFollow(byte action, byte type, byte step, String source, String targetUid, String uid, int result) {
        report(action, type, step, source, targetUid, uid, result);
    }

    public static void reportInvite(byte action, byte type, byte step, String source, String targetUid, String uid, int result) {
        report(action, type, step, source, targetUid, uid, result);
    }

    // ---- Device values cached by the startup report once read from the native dumper.

    /** Bit width of the running ABI; 0 until read. */
    public static int runtimeArchBit;
    /** CPU family id; 0 until read. */
    public static int cpuFamilyId;

    // ---- VIP page links carry the code of the place that opened them.

    /** The url with from=code added to its query. */
    public static String appendFrom(String url, int from) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    public static String appendSource(String url, int from) {
        return appendFrom(url, from);
    }

    public static String addSource(String url, int from) {
        return appendFrom(url, from);
    }

    public static String buildUrl(String url, int from) {
        return appendFrom(url, from);
    }

    public static String encode(String url, int from) {
        return appendFrom(url, from);
    }

    // ---- Product id of this build, set at start-up and written in the crash report header.

    public static int prodId;

    public static void setProductId(int id) {
        prodId = id;
    }

    // ---- Times shown in the feed, the notices and the collected messages.

    /** How long ago, from the elapsed time in seconds: just now, minutes, hours, days, weeks, months, years. */
    public static String formatElapsed(long seconds) {
        ResourceProvider res = ResourceProvider.resources();
        if (seconds < 60) {
            return res.getString(R.string.time_desc_just_now);
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return res.getString(minutes == 1 ? R.string.one_minute_ago : R.string.several_minutes_ago);
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return res.getString(hours == 1 ? R.string.one_hour_ago : R.string.several_hours_ago);
        }
        long days = hours / 24;
        if (days < 7) {
            return res.getString(days == 1 ? R.string.one_day_ago : R.string.several_days_ago);
        }
        if (days < 30) {
            return res.getString(days < 14 ? R.string.one_week_ago : R.string.several_weeks_ago);
        }
        if (days < 365) {
            return res.getString(days < 60 ? R.string.one_month_ago : R.string.several_months_ago);
        }
        return res.getString(days < 730 ? R.string.one_year_ago : R.string.several_years_ago);
    }

    /** A post's time (seconds since the epoch) as how long ago it was. */
    public static String formatTime(long timeSeconds) {
        long elapsed = System.currentTimeMillis() / 1000 - timeSeconds;
        return formatElapsed(elapsed < 0 ? 0 : elapsed);
    }

    public static String formatCreateTime(long timeSeconds) {
        return formatTime(timeSeconds);
    }

    /** A day (seconds since the epoch) as year-month-day. */
    public static String formatDate(long timeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeSeconds * 1000));
    }

    // ---- Web pages of the level (grade) screen.

    /** The grade page of the given user. */
    public static String getClassLevelUrl(String uid) {
        return UrlConfig.hostUrl() + "/app/grade/dist/index.html#/?uid=" + uid;
    }

    public static String classLevelUrl(String uid) {
        return getClassLevelUrl(uid);
    }

    /** The grade page of the signed-in user. */
    public static String getLevelPageUrl() {
        return getClassLevelUrl(AccountManager2.INSTANCE.getUserId());
    }

    public static String getGroupPageUrl() {
        return getLevelPageUrl();
    }

    // ---- Click and order reports: the ids and the screen's codes.

    /** A click on the fans-tag guide: target user, source tag, then the page, type and button codes. */
    public static void reportClick(String targetUid, String source, String page, String type, String button) {
        EventReporter reporter = EventReporter.create("kewl_fanstag_click");
        reporter.put("touid", targetUid == null ? "" : targetUid);
        reporter.put("source", source == null ? "" : source);
        reporter.put("page", page);
        reporter.put("type", type);
        reporter.put("button", button);
        reporter.report();
    }

    /** A click in a room's rank board: the room id, then the page, type, kind and button codes. */
    public static void logClick(String roomId, String page, String type, String kind, String button) {
        EventReporter reporter = EventReporter.create("kewl_rank_click");
        reporter.put("vid", roomId == null ? "" : roomId);
        reporter.put("page", page);
        reporter.put("type", type);
        reporter.put("kind", kind);
        reporter.put("button", button);
        reporter.report();
    }

    /** A gift order made in a chat: the mode, the step, the order id, the gold held and the result. */
    public static void trackOrder(int mode, int step, String orderId, int gold, int result) {
        EventReporter reporter = EventReporter.create("kewl_chat_gift_order");
        reporter.putInt("mode", mode);
        reporter.putInt("step", step);
        reporter.put("orderid", orderId == null ? "" : orderId);
        reporter.putInt("gold", gold);
        reporter.putInt("result", result);
        reporter.report();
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
}
