/*
 * Collects one analytics event's string values and, according to two flag bits, posts a background
 * task that buffers them for a batched upload, one that tracks them through the Sensors Data SDK,
 * or both. Buffered rows collect in the static pendingEvents list. flushPendingEvents wraps them
 * with a device and account profile cached in SessionCache.config, gzips the JSON and POSTs it to
 * ApiUrls base URL 2. The profile is rebuilt whenever the cached token is empty or no longer
 * matches the signed-in user id.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import app.callback.DensityUtil;
import app.context.AppState;
import app.data.params.SimpleParamsBuilder;
import app.jsbridge.SessionCache;
import app.location.LocationService;
import app.report.ApiUrls;
import app.report.ChannelUtil;
import app.report.ReportHttpListener;
import app.ui.toast.ThreadUtils;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import device.AppInfoHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values live in the inherited values ContentValues, and type is the event name passed to super.
 */
public class EventReporter extends SimpleParamsBuilder {

    /**
     * EventBufferTask appends rows here, and flushPendingEvents serializes the rows and then
     * empties the list.
     */
    public static List<Map<String, Object>> pendingEvents = new LinkedList<>();
    /**
     * Read by TrackEventTask: true tracks the event and flushes the SDK at once, while false only
     * tracks it.
     */
    public boolean flushImmediately;
    /**
     * While this is false, both tasks leave the "uptime2" key out of their copies.
     */
    public boolean includeUptime;
    /**
     * Bit 0x2 posts EventBufferTask and bit 0x4 posts TrackEventTask in prepare. The constructors
     * start from 0x6, with both bits set, then set each bit from their arguments.
     */
    public int taskFlags;
    // The collected values, under the names that callers read them by.
    public final ContentValues params = values;
    public final ContentValues data = values;
    public final ContentValues extras = values;

    /**
     * The single-argument form turns buffering on and tracking off, the reverse of create and
     * createDefault.
     */
    public EventReporter(String type) {
        super(type);
        taskFlags = 0x6;
        setBufferEnabled(true);
        setTrackEnabled(false);
    }

    /**
     * Tracking only, no buffering; createDefault, newEvent and obtain build the same reporter.
     */
    public static EventReporter create(String type) {
        return new EventReporter(type, false, true);
    }

    public EventReporter(String type, boolean buffer, boolean track) {
        super(type);
        taskFlags = 0x6;
        setBufferEnabled(buffer);
        setTrackEnabled(track);
    }

    public static EventReporter createDefault(String type) {
        return new EventReporter(type, false, true);
    }

    public static EventReporter newEvent(String type) {
        return createDefault(type);
    }

    public static EventReporter obtain(String type) {
        return createDefault(type);
    }

    /**
     * One kewl_activity_center row for the activity center (type 5 for an activity, 4 for
     * template type -10), with the template and activity ids and the activity count.
     */
    public static void reportActivity(int pageShow, int templateId, int templateType, int activityId, int activityCount) {
        // The one-argument constructor turns buffering on and the next line adds tracking, so this
        // row goes to both tasks.
        EventReporter reporter = new EventReporter("kewl_activity_center");
        reporter.setTrackEnabled(true);
        reporter.put("page_show", String.valueOf(pageShow));
        reporter.put("template_id", String.valueOf(templateId));
        reporter.put("template_type", String.valueOf(templateType));
        reporter.put("activity_id", String.valueOf(activityId));
        reporter.put("activity_count", String.valueOf(activityCount));
        reporter.put("click_action", "0");
        String userId = AccountManager2.INSTANCE.getUserId();
        // A null user id is sent as an empty string.
        reporter.put("userid2", userId != null ? userId : "");
        reporter.put("version", "1");
        reporter.send();
    }

    public static void flushPendingEvents() {
        // With nothing to send, no request is made and the cached profile is left untouched.
        if (pendingEvents.size() == 0) {
            return;
        }

        JSONArray jsonArray = new JSONArray(pendingEvents);
        JSONObject config = SessionCache.config;
        // The profile is rebuilt when none is cached, the cached token is empty, or the token
        // differs from the current user id. Because token is set below only for an all-digit uid,
        // each flush rebuilds the profile until such a uid has been stored.
        if (config == null ||
                TextUtils.isEmpty(SessionCache.token) ||
                !TextUtils.equals(SessionCache.token, AccountManager2.INSTANCE.getUserId())) {
            config = new JSONObject();
            // The new object is cached before it is filled, so if a later step throws, the partly
            // filled profile is the one kept and reused.
            SessionCache.config = config;
            try {
                // The location lookup runs only while both values are still "-1". A result "A,B"
                // sets defaultLiveId to A and defaultAnchorId to B, while a single "B" sets only
                // defaultAnchorId. These are later sent as country-now and city.
                if ((TextUtils.equals(SessionCache.defaultLiveId, "-1")) &&
                        (TextUtils.equals(SessionCache.defaultAnchorId, "-1"))) {
                    Location location = LocationService.instance.getCachedLocation();
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lng = location.getLongitude();
                        String coder = LocationService.instance.provider.getCountryAndCity(lat, lng);
                        if (coder != null && !TextUtils.isEmpty(coder)) {
                            String[] splitter = coder.split(",");
                            if (splitter.length > 1) {
                                SessionCache.defaultLiveId = splitter[0];
                                SessionCache.defaultAnchorId = splitter[1];
                            } else if (splitter.length == 1) {
                                SessionCache.defaultAnchorId = splitter[0];
                            }
                        }
                    }
                }

                Configuration configuration = AppState.application.getResources().getConfiguration();
                // This is the raw offset in whole hours, truncated, plus 12. UTC+8 gives 8+12=20,
                // UTC-5 gives 7, and UTC+5:30 gives 5+12=17.
                long offset = TimeZone.getDefault().getRawOffset() / 3600000 + 12;
                AccountInfo acc = AccountManager2.INSTANCE.getCurrentAccount();
                if (acc == null) {
                    SessionCache.config.put("uid", "");
                } else {
                    String uid = acc.uid;
                    boolean uidOk = false;
                    if (!TextUtils.isEmpty(uid)) {
                        try {
                            // The whole string must be digits, so "10234" passes and "12a" does
                            // not.
                            uidOk = uid.toString().matches("[0-9]+");
                        } catch (Exception ignored) {
                        }
                    }
                    if (uidOk) {
                        SessionCache.config.put("uid", acc.uid);
                        // Only an all-digit uid becomes the token that the check above compares
                        // with the user id.
                        SessionCache.token = acc.uid;
                    } else {
                        SessionCache.config.put("uid", "");
                    }
                }
                SessionCache.config.put("lang", configuration.locale.getLanguage());
                if (AccountManager2.INSTANCE.isLoggedIn() && acc != null) {
                    JSONObject cfg = SessionCache.config;
                    // Login codes map as follows: 101 to 1, 103 to 2, 102 to 3, 105 to 5, 104, 106
                    // or 107 to 6, 108 to 9, 110 to 11, and any other code to 100.
                    int loginType = acc.loginType.code;
                    int login;
                    if (loginType == 101) {
                        login = 1;
                    } else if (loginType == 103) {
                        login = 2;
                    } else if (loginType == 102) {
                        login = 3;
                    } else if (loginType == 105) {
                        login = 5;
                    } else if (loginType == 104 || loginType == 106 || loginType == 107) {
                        login = 6;
                    } else if (loginType == 108) {
                        login = 9;
                    } else if (loginType == 110) {
                        login = 11;
                    } else {
                        login = 100;
                    }
                    cfg.put("login", login);
                    SessionCache.config.put("suid", acc.shortId);
                    SessionCache.config.put("country", acc.country);
                    SessionCache.config.put("birth", acc.birthday);
                    SessionCache.config.put("nick", acc.nickname);
                    JSONObject cfg2 = SessionCache.config;
                    String sex = acc.sex;
                    // -2 remains for a null, empty or unrecognized value; only "-1", "0" and "1"
                    // map to their numbers.
                    int sexInt = -2;
                    if (!(sex == null || sex.isEmpty())) {
                        if (TextUtils.equals("-1", sex)) {
                            sexInt = -1;
                        } else if (TextUtils.equals("0", sex)) {
                            sexInt = 0;
                        } else if (TextUtils.equals("1", sex)) {
                            sexInt = 1;
                        }
                    }
                    cfg2.put("sex", sexInt);
                    SessionCache.config.put("following", acc.followingCount);
                    SessionCache.config.put("follower", acc.followerCount);
                    // currency is narrowed to an int before it is stored.
                    SessionCache.config.put("diamondsall", (int) acc.currency);
                    SessionCache.config.put("golds", acc.gold);
                    SessionCache.config.put("level", acc.level);
                    SessionCache.config.put("levelb", acc.anchorLevel);
                    SessionCache.config.put("levelbv", acc.verifiedState);
                    SessionCache.config.put("regday", acc.regTime);
                    // vipFlag 0 is sent as 2, 1 as 1, and any other value as -1.
                    SessionCache.config.put("vip", acc.vipFlag == 0 ? 2 : (acc.vipFlag == 1 ? 1 : -1));
                } else {
                    // When logged out or without an account, numbers get -1, country and birth get
                    // "-1", suid and nick get empty strings, and sex gets -2.
                    SessionCache.config.put("login", -1);
                    SessionCache.config.put("suid", "");
                    SessionCache.config.put("country", "-1");
                    SessionCache.config.put("birth", "-1");
                    SessionCache.config.put("nick", "");
                    SessionCache.config.put("sex", -2);
                    SessionCache.config.put("following", -1);
                    SessionCache.config.put("follower", -1);
                    SessionCache.config.put("diamondsall", -1);
                    SessionCache.config.put("golds", -1);
                    SessionCache.config.put("level", -1);
                    SessionCache.config.put("levelb", -1);
                    SessionCache.config.put("levelbv", -1);
                    SessionCache.config.put("regday", -1);
                    SessionCache.config.put("vip", -1);
                }
                SessionCache.config.put("xaid", CommonsSDK.getAndroidId(AppState.application));
                SessionCache.config.put("platform", 1);
                SessionCache.config.put("ver", "4.5.25");
                SessionCache.config.put("vercode", "45252901");
                // These hold the location values resolved above, or their earlier values if
                // nothing was resolved.
                SessionCache.config.put("country-now", SessionCache.defaultLiveId);
                SessionCache.config.put("city", SessionCache.defaultAnchorId);
                SessionCache.config.put("tmzone", offset + "");
                SessionCache.config.put("net", getNetType() + "");
                SessionCache.config.put("channel", ChannelUtil.getChannel());
                SessionCache.config.put("brand", Build.BRAND);
                SessionCache.config.put("model", Build.MODEL);
                SessionCache.config.put("display", DensityUtil.displayMetrics.widthPixels + "x" + DensityUtil.displayMetrics.heightPixels);
                // Any "&" in the serial number is removed.
                SessionCache.config.put("serial", AppInfoHolder.getSerialNumber().replaceAll("&", ""));
                SessionCache.config.put("osver", Build.VERSION.RELEASE);
                SessionCache.config.put("apilevel", Build.VERSION.SDK_INT + "");
                SessionCache.config.put("mcc", configuration.mcc + "");
                SessionCache.config.put("mnc", configuration.mnc + "");
            } catch (Exception ignored) {
            }
        }

        // The batch is attached under "data" only for serialization and is removed again, so the
        // cached profile does not carry it into the next flush. On a JSONException, jsonString
        // stays empty and no request is made.
        String jsonString = "";
        try {
            config.put("data", jsonArray);
            jsonArray.toString();
            jsonString = config.toString();
            config.remove("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The batch is emptied here, before compression and upload, so rows that fail to send
        // after this point are not kept for a retry.
        pendingEvents.clear();

        // Stays null if compression throws, and is still handed to the request below.
        byte[] bytes = null;
        if (!TextUtils.isEmpty(jsonString)) {
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(output);
                    // getBytes uses the platform default charset.
                    gzipOutputStream.write(jsonString.getBytes());
                    // Closing the GZIP stream writes its trailer, so toByteArray must come after
                    // it to return a complete gzip body.
                    gzipOutputStream.close();
                    bytes = output.toByteArray();
                    output.flush();
                    output.close();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // If base URL 2 is empty, nothing is sent, and the rows are gone because the list
                // was cleared above.
                String baseUrl = ApiUrls.getBaseUrl(2);
                if (!TextUtils.isEmpty(baseUrl)) {
                    HttpMsg msg = new HttpMsg(baseUrl);
                    HashMap<String, String> headers = new HashMap<>();
                    // These headers mark the body as gzip-compressed JSON; the response is read as
                    // a stream and handed to ReportHttpListener.
                    headers.put("Content-Encoding", "gzip");
                    headers.put("Content-Type", "application/json");
                    msg.addHeaders(headers);
                    msg.setType(HttpMsg.ResponseType.STREAM);
                    msg.setListener(new ReportHttpListener(msg));
                    msg.setMethod(HttpMsg.Method.POST);
                    msg.setReqBinaryData(bytes);
                    HttpManager.getInstance().sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Network code for the report: named types first, otherwise 12 for monitor types 0 and 1, else 11.
    private static int getNetType() {
        String netType = AppInfoHolder.getNetworkTypeName();
        if (TextUtils.equals("WIFI", netType)) {
            return 1;
        } else if (TextUtils.equals("2G", netType)) {
            return 2;
        } else if (TextUtils.equals("3G", netType)) {
            return 3;
        } else if (TextUtils.equals("4G", netType)) {
            return 4;
        } else {
            int networkType = NetworkMonitor.getNetworkType();
            if (networkType != 0 && networkType != 1) {
                return 11;
            }
            return 12;
        }
    }


    @Override
    public void prepare() {
        // Each set bit posts its own task, so with both bits set the same values go to both. The
        // tasks read the values when they run, not when they are posted.
        if ((taskFlags & 0x2) != 0) {
            ThreadUtils.postCpu(new EventBufferTask(this));
        }
        if ((taskFlags & 0x4) != 0) {
            ThreadUtils.postCpu(new TrackEventTask(this));
        }
    }

    public EventReporter setTrackEnabled(boolean set) {
        if (!set) {
            // -5 is ~0x4, so only the track bit is cleared.
            taskFlags = taskFlags & -5;
        } else {
            taskFlags = taskFlags | 0x4;
        }
        return this;
    }

    public EventReporter setBufferEnabled(boolean set) {
        if (!set) {
            // -3 is ~0x2, so only the buffer bit is cleared.
            taskFlags = taskFlags & -3;
        } else {
            taskFlags = taskFlags | 0x2;
        }
        return this;
    }

    /**
     * put, addParam and putParam all store through the inherited putString.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void addParam(String key, String value) {
        putString(key, value);
    }

    public void putParam(String key, String value) {
        putString(key, value);
    }

    /** Hands the event on to the buffer and the tracker, as its flags say. */
    public void report() {
        prepare();
    }

    /**
     * Same as report and run: it only calls prepare.
     */
    public void send() {
        prepare();
    }

    public void run() {
        prepare();
    }

    /** Drops the values put so far. */
    public void clear() {
        values.clear();
    }
}
