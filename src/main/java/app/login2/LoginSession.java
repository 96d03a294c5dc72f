package app.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.callback.MediaUtils;
import app.context.AppState;
import com.app.live.utils.CommonsSDK;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSession {

    public interface Listener {}

    private static final String PREFS_NAME = "login_session";
    private static final String KEY_SESSION = "session";
    private static final String KEY_SSO = "sso_info";
    private static final String KEY_CAPTCHA = "captcha";
    private static final String KEY_CAPTCHA_TYPE = "captcha_type";

    public static final LoginSession instance = new LoginSession();
    public static final LoginSession INSTANCE = instance;

    /** The session of the signed-in account, or null when there is none. */
    public static final AtomicReference<SessionInfo> sessionHolder = new AtomicReference<>();

    /**
     * Holds the result code; starts at 0.
     */
    public int resultCode = 0;

    /** Set to 1 by a listener once it has handed its result on. */
    public int state = 0;

    public ResultCallback callback = null;

    private final Credentials credentials = new Credentials();

    /** The app's login keys; empty until the app is given its own. */
    public static class Credentials {
        public String appId = "";
        public String appKey = "";
        public String appSecret = "";
        public String regAppId = "";
        public String regAppSecret = "";
        public String registerAppId = "";
        public String registerAppKey = "";
        public String loginAppId = "";
        public String loginAppKey = "";
        public String thirdAppId = "";
        public String thirdAppKey = "";
        public String clientId = "";
        public String clientSecret = "";
        public String clientToken = "";
        public String accessKey = "";
        public String uid = "";
        public String username = "";
        public String password = "";
        public String mobileUid = "";
        public String mobileToken = "";
        public String thirdLoginUid = "";
        public String thirdLoginToken = "";
    }

    /** An id and token pair used by the third-party logins. */
    public static class Credential {
        public final String id;
        public final String token;

        public Credential(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** The stored login session: sid, sso token and access token. */
    public static class SessionInfo {
        public String sid;
        public String sessionId;
        public String ssoToken;
        public String token;
        public String accessToken;

        static SessionInfo fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject obj = new JSONObject(json);
                SessionInfo info = new SessionInfo();
                info.sid = obj.optString("sid", "");
                info.sessionId = info.sid;
                info.ssoToken = obj.optString("sso_token", "");
                info.token = info.ssoToken;
                info.accessToken = obj.optString("access_token", "");
                return TextUtils.isEmpty(info.sid) ? null : info;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static SharedPreferences prefs() {
        if (AppState.application == null) {
            return null;
        }
        return AppState.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public Credential getCredential() {
        return new Credential(credentials.thirdAppId, credentials.thirdAppKey);
    }

    public SessionInfo getSessionInfo() {
        SessionInfo info = sessionHolder.get();
        if (info == null) {
            refresh();
            info = sessionHolder.get();
        }
        return info;
    }

    public SessionInfo getSession() {
        return getSessionInfo();
    }

    /** Stores the session JSON (keys sid, sso_token, access_token) and makes it the current session. */
    public void setSessionJson(String json) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_SESSION, json == null ? "" : json).apply();
        }
        sessionHolder.set(SessionInfo.fromJson(json));
    }

    public void saveSession(String json) {
        setSessionJson(json);
    }

    public void saveSsoInfo(String json) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_SSO, json == null ? "" : json).apply();
        }
        setSessionJson(json);
    }

    public void saveCaptcha(String captcha, int captchaType) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_CAPTCHA, captcha == null ? "" : captcha)
                    .putInt(KEY_CAPTCHA_TYPE, captchaType).apply();
        }
    }

    /** Reads the stored session again. */
    public void refresh() {
        SharedPreferences sp = prefs();
        sessionHolder.set(sp == null ? null : SessionInfo.fromJson(sp.getString(KEY_SESSION, "")));
    }

    public void refreshSession() {
        refresh();
    }

    /** Whether there is a session with a sid; with reload the stored one is read first if none is held. */
    public boolean isSessionValid(boolean reload) {
        if (reload && sessionHolder.get() == null) {
            refresh();
        }
        SessionInfo info = sessionHolder.get();
        return info != null && !TextUtils.isEmpty(info.sid);
    }

    public boolean isValid(boolean reload) {
        return isSessionValid(reload);
    }

    public boolean needRefresh(boolean reload) {
        return isSessionValid(reload);
    }

    public boolean needsRefresh(boolean reload) {
        return isSessionValid(reload);
    }

    public boolean isSessionStateFinish(boolean reload) {
        return isSessionValid(reload);
    }

    /** Drops the current session and its stored copy. */
    public void clearSession() {
        sessionHolder.set(null);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(KEY_SESSION).remove(KEY_SSO).apply();
        }
    }

    public void clear() {
        clearSession();
    }

    public void clearLoginSession() {
        clearSession();
    }

    public void reset() {
        clearSession();
        state = 0;
        resultCode = 0;
    }

    public static String getDeviceId() {
        return CommonsSDK.getDeviceId();
    }

    /** No push token is kept for the login calls. */
    public static String getDeviceToken() {
        return "";
    }

    public static void prepareDeviceToken() {
    }

    public static String getAppVersion() {
        return AppState.application == null ? "" : MediaUtils.getVersionName(AppState.application);
    }

    public static String getClientVersion() {
        return getAppVersion();
    }

    public static String getLoginVersion() {
        return getAppVersion();
    }

    public static String getAppId() {
        return instance.credentials.appId;
    }

    public static String getClientId() {
        return instance.credentials.clientId;
    }

    public static String getClientSecret() {
        return instance.credentials.clientSecret;
    }

    public static String getClientToken() {
        return instance.credentials.clientToken;
    }

    public static String getClientInfo() {
        return "";
    }

    public static String getLoginChannel() {
        return "";
    }

    public static String getChannelCode() {
        return "";
    }

    /** The sid of the current session, or empty. */
    public static String getSessionKey() {
        SessionInfo info = instance.getSessionInfo();
        return info == null || info.sid == null ? "" : info.sid;
    }
}
