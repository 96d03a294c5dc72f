package app.login2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.global.AppGlobals;

import app.api.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSession {

    /** The one session the login tasks share. */
    public static final LoginSession instance = new LoginSession();

    public interface Listener {}

    /** The app's key pair the login API calls are signed with. */
    public static class Credentials {
        public String appId;
        public String appKey;
    }

    /** The session the login server handed out, as saved under "sid", "sso_token", "access_token". */
    public static class SessionInfo {
        public String sid;
        public String ssoToken;
        public String accessToken;
    }

    /**
     * Holds the result code; starts at 0.
     */
    public int resultCode = 0;

    public ResultCallback callback = null;

    /** Null until the app's key pair is set; the tasks skip their request while it is null. */
    public Credentials credentials;

    /** The session JSON as last saved; "" once logged out. */
    public String sessionJson;

    public SessionInfo sessionInfo;

    /** The captcha the login service asked for last ("captcha" of the login reply), and its type. */
    public String captcha;
    public int captchaType;

    public Credentials getCredentials() {
        return credentials;
    }

    public synchronized SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /** Saves the session JSON and reads its ids; an empty or unreadable JSON leaves no session. */
    public synchronized void setSessionJson(String json) {
        sessionJson = json;
        sessionInfo = null;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            SessionInfo info = new SessionInfo();
            info.sid = object.optString("sid");
            info.ssoToken = object.optString("sso_token");
            info.accessToken = object.optString("access_token");
            sessionInfo = info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the captcha the last login reply asked for, with its type. */
    public synchronized void saveCaptcha(String captcha, int captchaType) {
        this.captcha = captcha;
        this.captchaType = captchaType;
    }

    /** Throws away the session (its sid and tokens); the credentials stay. */
    public synchronized void clearSession() {
        sessionJson = "";
        sessionInfo = null;
    }

    /** Whether a session with a sid is held; with reload an unread saved session JSON is read first. */
    public synchronized boolean isSessionValid(boolean reload) {
        if (reload && sessionInfo == null) {
            refresh();
        }
        return sessionInfo != null && !TextUtils.isEmpty(sessionInfo.sid);
    }

    /** Reads the ids again from the session JSON last saved. */
    public synchronized void refresh() {
        setSessionJson(sessionJson);
    }

    /** The device token the login calls send, read once from the device's Android id. */
    private static String deviceToken;

    /** Reads the device token ahead of a login call; "" when no context is there to read it from. */
    public static synchronized void prepareDeviceToken() {
        if (!TextUtils.isEmpty(deviceToken)) {
            return;
        }
        Context context = AppGlobals.appContext;
        if (context == null) {
            return;
        }
        try {
            deviceToken = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceToken = null;
        }
    }

    public static synchronized String getDeviceToken() {
        prepareDeviceToken();
        return deviceToken == null ? "" : deviceToken;
    }

    /** The app's version name, sent as the client version ("cmversion"); "" when it cannot be read. */
    public static String getClientVersion() {
        Context context = AppGlobals.appContext;
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
