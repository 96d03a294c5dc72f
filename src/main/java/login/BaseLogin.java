/*
 * Shared base for account login flows. Subclasses supply performLogin, and the base adds several
 * steps around it: account-existence checks, the doLogin hand-off to a background LoginTask,
 * parsing of the server's login reply in handleLoginResult, and reporting to the caller's
 * ResultCallback. On a successful reply it stores sid and tokens as JSON in the LoginSession
 * singleton. requestUserInfo then sends a check-account message, and its CmLoginCallback either
 * completes the login or saves a new account through SaveUserInfoCallback. Failures clear the
 * session and report 2 to the callback. loginStartTime is static, so the time written by one login
 * is the time every callback of the flow measures against.
 */
package login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.EventReporter;
import app.login.api.ApiClient;
import app.api.ResultCallback;
import app.config3.AppConfig;
import app.context.AppState;
import app.global.GlobalFlags;
import app.global.SetFlagTask;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.live.activity.BaseActivity;
import com.app.live.login.R;
import com.app.live.login.instagram.InstagramAuth;
import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.LoginSdkConfig;
import com.app.sdk.loginsdkjar.model.GraphProxyLogin;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.presenter.ILoginRunner;
import com.ralviria.recordlib.service.util.LogHelper;

import login.AccountHelper;
import app.error.ErrorReporter;
import loginflow.LoginConstants;
import loginkit.LoginRunnerFactory;
import app.login2.LoginSession;

import app.util4.ConfigHelper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, and subclasses still owe performLogin and LoginHandler.onActivityResult, since neither
 * is implemented here.
 */
public abstract class BaseLogin implements LoginHandler {

    /** A third-party sign-in flow (the Facebook one) that a login of this kind hands off to. */
    public interface Handler {
    }
    /**
     * Static and shared by every login instance; verifyAccount and doLogin both run their network
     * work on it, so their callbacks fire on a pool thread rather than the caller's.
     */
    public static Executor executor = ThreadPools.cachedPool;

    /**
     * Receives 3 from doLogin, 2 from onLoginFailed, 4, 2 or 13 from CmLoginCallback, 2 from
     * SaveUserInfoCallback and 1 from onLoginComplete, which then clears it; startLogin here does
     * not set it.
     */
    public ResultCallback callback;
    /**
     * Defaults to code 100. The code picks the account field used by verifyAccount and
     * getAccountName (104, 106, 107 use mobile; 108, 109 use email), and verified turns on timing
     * and third-party avatar saving.
     */
    public ILoginRunner.LOGIN_TYPE loginType = new ILoginRunner.LOGIN_TYPE(100);
    public Activity activity;
    /**
     * Set in startLogin only for verified types; doLogin subtracts it for its first event, so
     * without a prior startLogin the reported time is measured from 0.
     */
    public long startTimeMillis;
    /**
     * Static: written by doLogin and read by handleLoginResult, CmLoginCallback,
     * SaveUserInfoCallback and LoginTask to time the whole flow; a second login started meanwhile
     * overwrites it.
     */
    public static long loginStartTime = 0;
    /**
     * Filled lazily from the visitor password in startLogin while still empty.
     */
    public String deviceId = "";
    /** The password the user typed for this login (the login page keeps it in LoginInfoStore). */
    public String password;
    public static SnsAccountBO snsAccount = null;
    /**
     * Counted in logLoginError only when an error's cause is an UnknownHostException, and never
     * reset in this class.
     */
    public int networkErrorCount = 0;

    /**
     * Clears the stored session JSON and the session, then lets the handler built for the current
     * account's login type run its own logout; if the factory returns null, only the session is
     * cleared. The current account is dereferenced unguarded.
     */
    public static void logout(Context context) {
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        LoginSession session = LoginSession.instance;
        session.setSessionJson("");
        session.clearSession();
        LoginHandler loginHandler = LoginRunnerFactory.create(info.loginType.code);
        if (loginHandler != null) {
            loginHandler.onLogout(context);
        }
    }

    public static void recordLoginStat(int loginRet, int loginMethod, long consumeTime) {
        ContentValues values = new ContentValues();
        values.put("kid", loginRet);
        values.put("kid2", loginMethod);
        values.put("k_time", consumeTime);
    }

    /**
     * Sends one event with the result as kid, the login type code as kid2, elapsed milliseconds as
     * k_time, the message as con (null becomes empty) and the step as k_tstep. Callers pass step 0
     * from doLogin, 1 from handleLoginResult and 2 from SaveUserInfoCallback.
     */
    public static void reportLoginEvent(int loginRet, int loginMethod, long consumeTime, String errorMsg, int type) {
        EventReporter reporter = EventReporter.create("kewl_20004");
        reporter.params.put("kid", loginRet);
        reporter.params.put("kid2", loginMethod);
        reporter.params.put("k_time", consumeTime);
        reporter.putString("con", errorMsg == null ? "" : errorMsg);
        reporter.params.put("k_tstep", type);
        reporter.send();
    }

    /**
     * Empty default for subclasses to override; logout reaches it through the handler
     * LoginRunnerFactory builds.
     */
    @Override
    public void onLogout(Context context) {

    }

    /**
     * Base setup only: remembers the activity for showErrorDialog, starts the timer for verified
     * types and fills deviceId. The info, callback and logout arguments are not used here, so the
     * callback field is left for overriding subclasses to set.
     */
    @Override
    public void startLogin(Activity activity, AccountInfo info, ResultCallback callback, boolean logout) {
        this.activity = activity;
        if (loginType.verified) {
            startTimeMillis = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SessionManager.instance.getVisitorPwd();
        }
    }

    /**
     * Only types 104, 106 and 107 (country code plus mobile) and 108 and 109 (email) are checked; any
     * other type returns without ever calling the callback.
     */
    public void verifyAccount(final AccountInfo info, final ResultCallback callback) {
        final String accountName;
        if (loginType.code == 104 || loginType.code == 106
                || loginType.code == 107) {
            AccountHelper.prepareAccount(info);
            accountName = info.countryCode + info.mobile;
        } else if (loginType.code == 108 || loginType.code == 109) {
            accountName = info.email;
        } else {
            return;
        }

        // The existence check runs on the shared executor, so the callback is called from a pool
        // thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // In debug builds a still-valid session is refreshed before the request.
                if (AppConfig.isDebug) {
                    LoginSession session = LoginSession.instance;
                    if (session.isSessionValid(true)) {
                        session.refresh();
                    }
                }

                // Fills LoginSdkConfig.hostIps on first use, before the SDK request below.
                BaseLogin.this.initLoginHost();
                // Stays -1 when there are no credentials or no reply, and that -1 is what the
                // callback then receives.
                int ret = -1;
                GraphRawObject result = null;

                try {
                    LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
                    if (credentials != null) {
                        result = ApiClient.getInstance().isExist(credentials.appId, credentials.appKey, accountName,
                                LoginSession.getDeviceToken(), LoginSession.getClientVersion());
                    } else {
                        result = null;
                    }

                    if (result != null) {
                        ret = result.getRet();
                    }

                    if (LoginSdkConfig.accessState != LoginSdkConfig.accessOk) {
                        BaseLogin.this.logLoginError(info, false, new IOException("Access ok"));
                    }
                } catch (LiveLoginSdkException e) {
                    e.printStackTrace();
                    LogHelper.d("w7.a", "Check Result : " + ret + ", Raw : " + result + ", Account : " + accountName);
                    // An SDK error code of 0 keeps the earlier ret, for example -1 when the
                    // request itself threw.
                    if (e.getExceptionRet() != 0) {
                        ret = e.getExceptionRet();
                    }
                    // The session is cleared on any SDK error before the caller is told.
                    LoginSession.instance.clearSession();
                    BaseLogin.this.logLoginError(info, false, e);
                    callback.onResult(ret, null);
                }

                // the result is also reported here after an SDK error
                LogHelper.d("w7.a", "Check Result : " + ret + ", Raw : " + result + ", Account : " + accountName);
                callback.onResult(ret, null);
            }
        });
    }

    /**
     * Marks the flow start and copies this handler's type onto the account. For verified types it
     * reports a step-0 event timed from startLogin. It then sends 3 to the callback and queues
     * LoginTask, which calls performLogin off the caller's thread.
     */
    public void doLogin(AccountInfo info) {
        loginStartTime = System.currentTimeMillis();
        info.loginType = this.loginType;
        if (this.loginType.verified) {
            reportLoginEvent(1, AccountInfo.getLoginTypeCode(info), System.currentTimeMillis() - this.startTimeMillis, "", 0);
        }

        if (this.callback != null) {
            this.callback.onResult(3, (Object) null);
        }

        int timeout = LoginConstants.defaultTimeout;
        executor.execute(new LoginTask(this, info));
    }

    /**
     * Logs the account name with the error message, with ampersands stripped; when the cause is an
     * UnknownHostException, the device DNS servers are logged too. With skipDetails true, only the
     * name and empty fields are logged, with no stack trace. A null info logs nothing.
     */
    public void logLoginError(AccountInfo info, boolean skipDetails, Exception error) {
        if (info != null) {
            String message = "";
            String dns = "";

            try {
                if (!skipDetails) {
                    String dnsServers = "";
                    if (error.getMessage() != null) {
                        message = error.getMessage().replaceAll("&", "");
                    }

                    if (error.getCause() != null) {
                        String withCause = message + "  " + error.getCause().toString();
                        message = withCause.replaceAll("&", "");
                        if (error.getCause() instanceof UnknownHostException) {
                            ++this.networkErrorCount;
                            AppState.application.getApplicationContext();
                            dnsServers = NetworkUtil.getDnsServers();
                        }
                    }

                    dns = dnsServers;
                }

                LogHelper.d("w7.a", "Account : " + this.getAccountName(info) + ", Error : " + message + ", DNS :" + dns);
            } catch (Exception e) {
                LogHelper.d("w7.a", "Account : " + this.getAccountName(info) + ", Error : " + message);
            }

            if (!skipDetails) {
                // The trace is of this call site, not of the error that was passed in.
                LogHelper.d("w7.a", Log.getStackTraceString(new Throwable()));
            }
        }

    }

    /**
     * Result 4051 keeps the stored session, and any other result clears it and its JSON. The
     * callback, when set, gets 2 with the raw reply whatever result was passed.
     */
    public void onLoginFailed(int result, GraphRawObject object) {
        if (result != 4051) {
            LoginSession session = LoginSession.instance;
            session.clearSession();
            session.setSessionJson("");
        }

        LogHelper.d("w7.a", "login result : " + result + " " + this.getClass().getSimpleName());
        if (this.callback != null) {
            this.callback.onResult(2, object);
        }

    }

    /**
     * If an account and session data already exist and GlobalFlags.enabled is on, the flag is
     * turned off and a SetFlagTask is posted for 60 seconds later. The account check then goes to
     * HttpManager with a CmLoginCallback that finishes the flow. The object argument is not used.
     */
    public void requestUserInfo(AccountInfo info, GraphRawObject object) {
        if (AccountManager2.INSTANCE.hasValidAccount() && SessionManager.instance.sessionData != null && GlobalFlags.enabled) {
            GlobalFlags.enabled = false;
            MainHandler.postDelayed2(new SetFlagTask(), 60000L);
        }

        HttpManager.getInstance().sendMessage(new LoginConstants.CheckAccountMsg(info, false, new CmLoginCallback(this, info)));
    }

    /**
     * Phone types 104, 106 and 107 give bigFace followed by mobile, and email types 108 and 109
     * give email. Other types give info's own login type code as text, so type 100 yields "100". A
     * null info gives "". The branch tests this handler's type, but the fallback prints
     * info.loginType.
     */
    public String getAccountName(AccountInfo info) {
        if (info == null) {
            return "";
        } else {
            return this.loginType.code != 104
                    && this.loginType.code != 106
                    && this.loginType.code != 107 ? (
                    this.loginType.code != 108
                            && this.loginType.code != 109
                            ? new StringBuilder().append(info.loginType.code).append("").toString() : info.email) : info.bigFace + info.mobile;
        }
    }

    /**
     * With no reply, the passed ret and errorMsg are reported as step 1 and the login fails. With
     * a reply, its ret replaces the passed one, the captcha is saved under captchaType, and ret 1
     * leads to the success path. An exception while reading the reply reports, fails the login and
     * logs the error.
     */
    public void handleLoginResult(GraphRawObject object, int captchaType, int ret, AccountInfo info, String errorMsg) {
        if (LoginSdkConfig.accessState != LoginSdkConfig.accessOk) {
            logLoginError(info, false, new IOException("access ok"));
        }
        // Computed up front so every report path below shares it.
        int loginTypeCode = AccountInfo.getLoginTypeCode(info);

        if (object != null) {
            try {
                ret = object.getRet();
                LogHelper.d("w7.a", "login result :  " + ret + ", Account : " + getAccountName(info));
                GraphProxyLogin login = object.getData().cast(GraphProxyLogin.class);
                String captcha = login.getCaptcha();
                // Saved before the result is checked, so a captcha from a failed attempt is kept
                // too.
                LoginSession.instance.saveCaptcha(captcha, captchaType);
                if (ret != 1) {
                    // Codes 50800, 50801 and 50802 only dismiss loading and report the matching
                    // message; they send no event and skip onLoginFailed, so the login callback
                    // hears nothing on these paths.
                    switch (ret) {
                        case 50800:
                            showErrorDialog(R.string.risk_freeze, 50800);
                            break;
                        case 50801:
                            showErrorDialog(R.string.risk_other, 50801);
                            break;
                        case 50802:
                            showErrorDialog(R.string.risk_highfrequency, 50802);
                            break;
                        default:
                            reportLoginEvent(ret, loginTypeCode, System.currentTimeMillis() - loginStartTime, errorMsg, 1);
                            onLoginFailed(ret, object);
                            break;
                    }
                } else {
                    // Third-party (verified) login types save the third party avatar and name for later
                    // registration.
                    if (info.loginType.verified) {
                        if (!TextUtils.isEmpty(info.face)) {
                            PrefsStore.getInstance(AppState.application).setThirdRegHead(info.face);
                        }

                        if (!TextUtils.isEmpty(info.thirdRegName)) {
                            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                            String thirdRegName = info.thirdRegName;
                            prefs.editor.putString("third_reg_name", thirdRegName);
                            prefs.onValueChanged("third_reg_name", thirdRegName);
                        }
                    }

                    // Tokens are copied onto info, which requestUserInfo then passes to the
                    // check-account message.
                    String ssoToken = login.getSsoToken();
                    info.ssoToken = ssoToken;
                    String accessToken = login.getAccessToken();
                    info.accessToken = accessToken;
                    // Tokens appear as *** in the log, or as empty text when absent.
                    LogHelper.d("w7.a", "sid : " + login.getSid()
                            + ", sso_token : " + (TextUtils.isEmpty(ssoToken) ? "" : "***")
                            + ", access_token : " + (TextUtils.isEmpty(accessToken) ? "" : "***"));
                    JSONObject loginJson = new JSONObject();

                    // A JSON failure is only logged, so the session can be saved with some keys
                    // missing; the key list logged next shows which.
                    try {
                        loginJson.put("sid", login.getSid());
                        loginJson.put("sso_token", ssoToken);
                        loginJson.put("access_token", accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.d("w7.a", "login info parse error : " + e.getMessage());
                    }

                    LogHelper.d("w7.a", "login json keys : " + loginJson.names());
                    LoginSession session = LoginSession.instance;
                    session.setSessionJson(loginJson.toString());
                    // Success depends on the session accepting this JSON. A null getSessionInfo
                    // afterwards is reported as result 2, while onLoginFailed still receives ret 1
                    // and so clears the session.
                    if (session.getSessionInfo() != null) {
                        reportLoginEvent(1, loginTypeCode, System.currentTimeMillis() - loginStartTime, errorMsg, 1);
                        requestUserInfo(info, object);
                    } else {
                        reportLoginEvent(2, loginTypeCode, System.currentTimeMillis() - loginStartTime, errorMsg, 1);
                        onLoginFailed(ret, object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // ret is the reply's code if getRet succeeded, otherwise the value passed in.
                reportLoginEvent(ret, loginTypeCode, System.currentTimeMillis() - loginStartTime, errorMsg, 1);
                this.onLoginFailed(ret, object);
                this.logLoginError(info, false, e);
            }
        } else {
            reportLoginEvent(ret, loginTypeCode, System.currentTimeMillis() - loginStartTime, errorMsg, 1);
            onLoginFailed(ret, object);
        }

    }

    /**
     * Logs the handler's type code (or "null") and hands the account to the callback with 1, then
     * drops the callback so a later completion reaches no one.
     */
    public void onLoginComplete(AccountInfo info) {
        StringBuilder builder = new StringBuilder("onLoginComplete loginType = ");
        ILoginRunner.LOGIN_TYPE type = this.loginType;
        String typeText;
        if (type == null) {
            typeText = "null";
        } else {
            typeText = "" + type.code;
        }

        builder.append(typeText);
        LogHelper.d("w7.a", builder.toString());
        if (this.callback != null) {
            this.callback.onResult(1, info);
            this.callback = null;
        }

    }

    /**
     * Called by LoginTask on the shared executor, after the login host list is loaded.
     */
    public abstract void performLogin(AccountInfo info);

    /**
     * Loads the host list once: while hostIps is null it reads login_host_ip from config, with a
     * built-in default, and splits it on '&', so "a&b" yields two hosts.
     */
    public void initLoginHost() {
        if (LoginSdkConfig.hostIps == null) {
            LoginSdkConfig.hostIps = ConfigHelper.getString("skip", "login_host_ip", "203.0.113.10").split("&");
        }
    }

    /**
     * Empty by default for subclasses to override.
     */
    public void onInstagramLogin(InstagramAuth.AuthCallback authCallback) {
    }

    /**
     * Posted to the main handler. The loading dialog is dismissed only if the remembered activity
     * is a BaseActivity that is neither destroyed nor finishing. The message resource and error
     * code go to ErrorReporter either way.
     */
    public void showErrorDialog(final int messageRes, final int errorCode) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                Activity current = BaseLogin.this.activity;
                if (current != null && current instanceof BaseActivity
                        && !current.isDestroyed() && !BaseLogin.this.activity.isFinishing()) {
                    ((BaseActivity) BaseLogin.this.activity).dismissLoadingDialog();
                }

                ErrorReporter.getInstance().report(messageRes, new ErrorReporter.ErrorInfo(errorCode));
            }
        });
    }
}
