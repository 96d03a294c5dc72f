package loginflow;

import android.text.TextUtils;

import com.app.user.account.AccountInfo;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.ResultCallback;
import app.login2.LoginSession;
import app.global.StringUtils;
import app.params.ParamEncoder;

/**
 * Values the login flows share: the marker code a login starts from, the code of the last
 * third-party login, and the login timeout (not set by any flow; the login task runs without one).
 */
public class LoginConstants {
    public static final int DEFAULT_CODE = 0;

    public static int lastResult;

    public static int defaultTimeout;

    /**
     * Reads the signed-in account's profile (/user/getinfo) for the session the login service just
     * handed out (its sid): 1 with the profile for an account that has one, 4 for a new account
     * without a nickname yet, 2 on any failure. The reply's app token ("token") becomes the token
     * the app's requests carry.
     */
    public static class CheckAccountMsg extends SessionManager.SessionHttpMsg {
        public final AccountInfo info;

        public CheckAccountMsg(AccountInfo info, boolean isOrderedMsg, ResultCallback callback) {
            super(isOrderedMsg);
            this.info = info;
            setCallback(callback);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/user/getinfo");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            Map<String, String> params = new HashMap<>();
            LoginSession.SessionInfo session = LoginSession.instance.getSessionInfo();
            params.put("userid", session != null ? session.sid : "");
            return params;
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            if (TextUtils.isEmpty(content)) {
                return 2;
            }
            try {
                if (new JSONObject(content).optInt("status") != 200) {
                    return 2;
                }
            } catch (Exception e) {
                return 2;
            }
            SessionManager.instance.setToken(SessionManager.instance.parseToken(content));
            AccountInfo account = AccountInfo.parseUserInfo(content, 2);
            if (account == null) {
                return 2;
            }
            if (TextUtils.isEmpty(account.nickname)) {
                // The new account's id goes on with the sign-in's info, which its profile save sends.
                info.uid = account.uid;
                return 4;
            }
            setResultObject(account);
            return 1;
        }
    }

    /**
     * Saves a new account's profile (/user/editnew: nickname, sex, signature, birthday): 1 with the
     * account on success, 2 otherwise.
     */
    public static class SaveAccountMsg extends SessionManager.SessionHttpMsg {
        public final AccountInfo info;

        public SaveAccountMsg(AccountInfo info, boolean isOrderedMsg, ResultCallback callback) {
            super(isOrderedMsg);
            this.info = info;
            setCallback(callback);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/user/editnew");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            Map<String, String> params = new HashMap<>();
            params.put("userid", info.uid);
            params.put("tuid", info.uid);
            if (!TextUtils.isEmpty(info.nickname)) {
                params.put("nickname", info.nickname);
            }
            params.put("sex", info.sex == null ? "" : info.sex);
            params.put("usign", info.signature == null ? "" : info.signature);
            if (!TextUtils.isEmpty(info.birthday)) {
                params.put("birthday", info.birthday);
            }
            return ParamEncoder.encode(params);
        }

        @Override
        public int onRawResultContent(String content) {
            if (TextUtils.isEmpty(content)) {
                return 2;
            }
            try {
                if (new JSONObject(content).optInt("status") != 200) {
                    return 2;
                }
            } catch (Exception e) {
                return 2;
            }
            setResultObject(info);
            return 1;
        }
    }
}
