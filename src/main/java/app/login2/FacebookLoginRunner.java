/*
 * Runs the Facebook login flow. startLogin creates a new LoginSession whose callback sends an
 * AccountInfo to doLogin on success and result 2 to the caller otherwise. It also registers a new
 * CallbackManager on the shared FacebookLoginHandler, bound to that session. onActivityResult
 * feeds one Activity result to that manager and then drops it. performLogin exchanges the
 * account's tokens through ApiClient.thirdLogin using the shared LoginSession credentials and
 * hands the outcome to handleLoginResult.
 */
package app.login2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import app.api.ResultCallback;
import app.context.AppState;
import app.live.flavor.FacebookLoginHandler;
import app.login.api.ApiClient;
import app.loginsdk.FacebookLoginRegistry;
import app.loginsdk.LoginErrorCodes;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.presenter.ILoginRunner;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import login.BaseLogin;

public class FacebookLoginRunner extends BaseLogin {

    public LoginSession session;

    public static final int DEFAULT_FLAG = 0;

    public FacebookLoginRunner() {
        super();

        // 101 is also the type number passed to handleLoginResult in performLogin.
        loginType = new ILoginRunner.LOGIN_TYPE(101);

        // The registry is first initialised with no activity; startLogin initialises it again with
        // the real activity and true.
        FacebookLoginRegistry.init(null, false);
    }

    @Override
    public void startLogin(Activity currentActivity, AccountInfo accountInfo, ResultCallback callback, boolean sdkMode) {
        super.startLogin(currentActivity, accountInfo, callback, sdkMode);

        // Kept so the session callback can reach the caller through
        // FacebookLoginRunner.this.callback.
        this.callback = callback;

        session = new LoginSession();
        session.callback = new ResultCallback() {

            @Override
            public void onResult(int resultCode, Object data) {
                // On success, data must be an AccountInfo; it is tagged with this runner's
                // loginType before doLogin. Any other code sends data on to the caller as result
                // 2.
                if (resultCode == 1) {
                    AccountInfo accountInfo = (AccountInfo) data;
                    accountInfo.loginType = loginType;
                    doLogin(accountInfo);
                } else {
                    AccountInfo accountInfo1 = new AccountInfo();
                    accountInfo1.loginType = loginType;
                    ContentValues cv = new ContentValues();
                    cv.put("kid", Integer.valueOf(3));
                    cv.put("k_time", System.currentTimeMillis() - loginStartTime);
                    cv.put("kid2", AccountInfo.getLoginTypeCode(accountInfo1));

                    FacebookLoginRunner.this.callback.onResult(2, data);
                }
            }
        };

        // true selects the SDK-login branches, so cancel and error messages carry the "00001 3"
        // and "00001 4" prefixes.
        FacebookLoginCallback facebookCallback = new FacebookLoginCallback(session, true);

        // Register a fresh callback manager so the Facebook result reaches this session
        FacebookLoginHandler instance = (FacebookLoginHandler) FacebookLoginRegistry.handler;
        instance.callbackManager = CallbackManager.Factory.create();
        // The manager stored here is the one onActivityResult reads and then clears.
        LoginManager.getInstance().registerCallback(instance.callbackManager,
                new FacebookLoginHandler.FacebookLoginCallback(true, facebookCallback));

        FacebookLoginRegistry.init(currentActivity, true);
    }

    /**
     * Drops a runner's login session (ShareHelper.release hands none, so nothing is held to drop)
     *.
     */
    public static void reset(FacebookLoginRunner runner, boolean logout) {
        if (runner != null) {
            runner.session = null;
        }
    }

    @Override
    public void onLogout(Context context) {
        if(session != null) {
            session = null;
        }
    }

    @Override
    public void performLogin(AccountInfo accountInfo) {
        String tokenValue = accountInfo.accessToken;
        String tokenSecret = accountInfo.refreshCode;

        int resultCode = -1;
        GraphRawObject loginResult = null;
        try {
            // Without credentials no request is made, so loginResult stays null and resultCode -1
            // is handed to handleLoginResult.
            LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
            if (credentials != null) {
                AppState.application.getApplicationContext();
                // The account's accessToken and refreshCode go in as token and secret, together
                // with the fixed type "103", the device token and the client version.
                loginResult = ApiClient.getInstance().thirdLogin(
                        credentials.appId, credentials.appKey,
                        tokenValue, tokenSecret, "103", true, LoginSession.getDeviceToken(),
                        LoginSession.getClientVersion(), deviceId);
            }

            if (loginResult != null) {
                resultCode = loginResult.getRet();
            }
        } catch (LiveLoginSdkException e) {
            // A login SDK exception clears the shared session's sessionJson and sessionInfo, and
            // its own ret code becomes the result code.
            LoginSession.instance.clearSession();
            e.printStackTrace();

            resultCode = e.getExceptionRet();

            int errorCode = LoginErrorCodes.DEFAULT_CODE;
            logLoginError(accountInfo, false, e);
        }

        // Runs on success and on failure alike, with 101 as the login type and an empty extra
        // string.
        handleLoginResult(loginResult, 101, resultCode, accountInfo, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an active session forwards the result. The manager is nulled after one use, so a
        // second result without a new startLogin is ignored.
        if(session!=null) {
            FacebookLoginHandler instance = (FacebookLoginHandler) FacebookLoginRegistry.handler;
            CallbackManager callbackManager = instance.callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, intent);
                instance.callbackManager = null;
            }
        }
    }

}
