/*
 * Runs a Twitter sign-in for the app's login base class. startLogin initializes the Twitter SDK,
 * keeps the activity weakly and starts authorization on a lazily created TwitterLoginClient with
 * twitterCallback. onActivityResult hands matching results back to that client. On success the
 * callback verifies the account with verifyCredentials, fills an AccountInfo and an SnsAccountBO
 * from the user and token, and calls doLogin. performLogin sends the stored token and secret to
 * ApiClient.thirdLogin and passes the reply to handleLoginResult. Each failure inside
 * twitterCallback reports 2 with "00001" to the ResultCallback and files a bug probe.
 */
package app.login.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.login.api.ApiClient;
import app.context.AppState;
import loginflow.LoginConstants;
import app.login2.LoginSession;
import app.api.ResultCallback;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.presenter.ILoginRunner;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.lang.ref.WeakReference;

import login.BaseLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitterlogin.TwitterLoginClient;
import twittersdk.TwitterSdk;
import twittersdk.TwitterUserSession;

import app.config4.CachedStringIterator;
import app.twitterapi.TwitterCallback;

import app.pay.CommonUtils2;

public class TwitterLoginHelper extends BaseLogin {
    /**
     * Created lazily by getSessionClient with double-checked locking, which is why it is volatile.
     * onLogout clears it, so the next use builds a new client.
     */
    public volatile TwitterLoginClient session;
    /**
     * Held weakly so the helper does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set from twitterCallback on each startLogin; it is the callback that authorize receives.
     */
    public TwitterCallback<TwitterUserSession> loginCallback;
    public static final int defaultCode = 0;

    public TwitterLoginHelper() {
        // The same value 103 is passed to handleLoginResult in performLogin, and this loginType is
        // copied into the AccountInfo built after verification.
        loginType = new ILoginRunner.LOGIN_TYPE(103);
    }

    @Override
    public void startLogin(final Activity activity, AccountInfo accountInfo, ResultCallback resultCallback,
                           boolean isBackground) {
        super.startLogin(activity, accountInfo, resultCallback, isBackground);
        // Stored for the Twitter callbacks below, which report every failure through it.
        callback = resultCallback;

        // SDK setup is skipped when there is no application. Any exception it throws is only
        // printed, so login still goes on to authorize.
        if (AppState.application != null) {
            try {
                Context context = AppState.application.getApplicationContext();
                TwitterAuthConfig authConfig = new TwitterAuthConfig(
                        "YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET");
                // Log level 3 (debug) and debug on.
                TwitterSdk.initialize(context, authConfig, 3, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activityRef = new WeakReference(activity);
        session = getSessionClient();
        try {
            TwitterSdk.getInstance();
        } catch (IllegalStateException e) {
        }

        TwitterCallback<TwitterUserSession> callback = twitterCallback;
        // twitterCallback is assigned when the object is built, so this throw fires only if the
        // public field has been set to null since.
        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        } else {
            loginCallback = callback;
            Activity act = activityRef.get();
            if (act != null) {
                act.isFinishing();
            }
            // Starts the Twitter authorization flow with the remembered activity. Its result is
            // expected back through onActivityResult, which forwards matching request codes to
            // this same client.
            getSessionClient().authorize(activityRef.get(), loginCallback);
        }
    }

    @Override
    public void onLogout(Context context) {
        // Drops the client, so getSessionClient builds a fresh one the next time it is called.
        session = null;
    }

    @Override
    public void performLogin(AccountInfo userInfo) {
        // authParams is where the verification callback stores its
        // oauth_token/oauth_token_secret/user_id string. refreshCode is sent as the secret.
        String tokens = userInfo.authParams;
        String secret = userInfo.refreshCode;
        LoginSession.Credentials loginInfo = LoginSession.instance.getCredentials();
        GraphRawObject response = null;

        int code;
        try {
            if (loginInfo != null) {
                AppState.application.getApplicationContext();
                response = ApiClient.getInstance().thirdLogin(loginInfo.appId, loginInfo.appKey,
                        tokens, secret, "223", true, LoginSession.getDeviceToken(),
                        LoginSession.getClientVersion(), deviceId);
            }
            // Without stored credentials no request is made, so code becomes -1 and
            // handleLoginResult gets a null response.
            code = response != null ? response.getRet() : -1;
        } catch (LiveLoginSdkException e) {
            // On an SDK login exception the session is cleared, the error is logged, and the
            // exception's own return code is passed on with a null response.
            e.printStackTrace();
            LoginSession.instance.clearSession();
            code = e.getExceptionRet();
            int lastResult = LoginConstants.lastResult;
            logLoginError(userInfo, false, e);
        }
        handleLoginResult(response, 103, code, userInfo, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login client's own request code (140) is forwarded to it as an auth result.
        if (getSessionClient().getRequestCode() == requestCode) {
            getSessionClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the outcome of Twitter authorization. success verifies the account and starts the
     * app login, and every failure path reports 2 with "00001".
     */
    public TwitterCallback<TwitterUserSession> twitterCallback = new TwitterCallback<TwitterUserSession>() {
        @Override
        public void success(CachedStringIterator result) {
            // The authorized Twitter session is carried in the result's delegate field.
            final TwitterUserSession authRequest = (TwitterUserSession) result.delegate;
            final AccountService verifyCredentials = TwitterSdk.getInstance().getApiClient(authRequest).getAccountService();
            Call<User> verifyUserRequest;
            try {
                // Building the verification call can throw. That case is reported as a failure
                // before anything is sent.
                verifyUserRequest = verifyCredentials.verifyCredentials(true, true, true);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(2, "00001");
                AppState.reportBugProbe(500, 4,
                        "00001 " + e.getMessage());
                return;
            }

            verifyUserRequest.enqueue((new Callback<User>() {
                @Override
                public void onFailure(Call<User> userRequestCall, Throwable throwable) {
                    // A network failure of the verification call reports the same 2 and "00001" as
                    // the other failure paths, and includes the throwable's message, or an empty
                    // string, in the bug report.
                    callback.onResult(2, "00001");
                    AppState.reportBugProbe(500, 4,
                            "00001 onFailure : " + (throwable != null ? throwable.getMessage() : ""));
                }

                @Override
                public void onResponse(Call<User> response,
                              Response<User> retrofitResponse) {
                    // Starts from the clone of the current account and clears both avatar fields,
                    // so no earlier avatar is kept when the body is null.
                    AccountInfo userInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                    userInfo.face = userInfo.bigFace = "";
                    User user = retrofitResponse.body();
                    if (user != null) {
                        userInfo.email = user.email;
                        // URLs containing "_normal." are switched to a larger image:
                        // "a/b_normal.jpg" becomes "a/b_200x200.jpg". replace changes every
                        // "normal" in the URL, not only the suffix.
                        if (!TextUtils.isEmpty(user.profileImageUrl) && user.profileImageUrl.contains(
                                "_normal.")) {
                            userInfo.face = user.profileImageUrl.replace("normal", "200x200");
                        } else {
                            userInfo.face = user.profileImageUrl;
                        }
                    }

                    userInfo.uid = String.valueOf(authRequest.userId);
                    // tokenSecret holds the Twitter user name here. It is reused for the profile
                    // URL and for SnsAccountBO.userName.
                    userInfo.tokenSecret = authRequest.userName;
                    userInfo.loginType = loginType;
                    // For example, token t, secret s and user 42 give
                    // "oauth_token=t&oauth_token_secret=s&user_id=42"; performLogin later reads
                    // this string as authParams.
                    userInfo.authParams = CommonUtils2.newBuilderWith("oauth_token=").append(
                            ((TwitterAuthToken) authRequest.authToken).token).append(
                            "&oauth_token_secret=").append(((TwitterAuthToken) authRequest.authToken).secret).append("&user_id=").append(userInfo.uid).toString();

                    SnsAccountBO bo = new SnsAccountBO();
                    bo.snsType = "Twitter";
                    bo.snsId = userInfo.uid;
                    bo.userName = userInfo.tokenSecret;
                    bo.profileUrl = CommonUtils2.concatTwoStrings("https://twitter.com/",
                            userInfo.tokenSecret);
                    bo.accessToken = ((TwitterAuthToken) authRequest.authToken).token;
                    // Published through BaseLogin's static field before doLogin runs.
                    BaseLogin.snsAccount = bo;
                    doLogin(userInfo);
                }
            }));
        }

        @Override
        public void failure(TwitterException e) {
            callback.onResult(2, "00001");
            AppState.reportBugProbe(500, 4,
                    "00001 failure : " + (e != null ? e.getMessage() : ""));
        }
    };

    public TwitterLoginClient getSessionClient() {
        // Double-checked locking on one lock shared by all instances. The volatile field lets the
        // unlocked first read see a fully built client, and the second check inside the lock stops
        // two threads from each creating one.
        if (this.session == null) {
            synchronized (TwitterLoginButton.class) {
                if (this.session == null) {
                    this.session = new TwitterLoginClient();
                }
            }
        }
        return this.session;
    }
}
