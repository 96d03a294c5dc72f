/*
 * Runs a Twitter sign-in and turns it into an app login. startLogin initializes the Twitter SDK,
 * keeps the activity weakly, installs loginCallback and asks the OAuth client to authorize, and
 * onActivityResult passes matching results on to that client. On success loginCallback fetches the
 * user's profile asynchronously, fills a cloned AccountInfo and an SnsAccountBO, then calls
 * doLogin. performLogin sends the third-party token and user id to ApiClient.thirdLogin and hands
 * the outcome to handleLoginResult. Each Twitter-side failure reports code 00001 through the base
 * class callback.
 */
package com.app.live.login.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.app.account.session.UserSession;
import login.BaseLogin;
import app.config4.CachedStringIterator;
import app.context.AppState;
import app.twitterapi.TwitterCallback;
import app.api.ResultCallback;
import app.login.api.ApiClient;
import app.login2.LoginSession;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.presenter.ILoginRunner;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import twitterlogin.TwitterLoginClient;
import twittersdk.TwitterSdk;
import twittersdk.TwitterUserSession;

public class TwitterLoginRunner extends BaseLogin {
    /**
     * volatile so the double-checked creation in getClient publishes a fully built client;
     * onLogout sets it back to null.
     */
    public volatile TwitterLoginClient twitterClient;
    /**
     * Held weakly so the runner does not keep the activity alive. get() can return null, and that
     * null is passed to authorize as is.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Twitter-side callback, separate from the base class's callback field (reached as
     * super.callback), which receives the ResultCallback.
     */
    public TwitterCallback<TwitterUserSession> callback;


    /**
     * 103 is also the type passed to handleLoginResult in performLogin and copied onto the account
     * in onResponse.
     */
    public TwitterLoginRunner() {
        this.loginType = new ILoginRunner.LOGIN_TYPE(103);
    }

    @Override
    public void performLogin(AccountInfo info) {
        String oauth_token = info.thirdToken;
        String user_id = info.thirdUserId;
        // Stays -1 when there are no credentials or no response object. For example, null
        // credentials skip the call, so handleLoginResult gets a null object and -1.
        int result = -1;
        GraphRawObject graphRawObject = null;
        LoginSession.Credentials loginSession = LoginSession.instance.getCredentials();
        try {
            if (loginSession != null) {
                AppState.application.getApplicationContext();
                // Called only when stored credentials exist. It passes their app id and key, the
                // token and user id from info, the device token, the client version and this
                // runner's deviceId.
                graphRawObject = ApiClient.getInstance().thirdLogin(
                        loginSession.appId,
                        loginSession.appKey,
                        oauth_token, user_id,
                        "223",
                        true,
                        LoginSession.getDeviceToken(),
                        LoginSession.getClientVersion(),
                        this.deviceId);
            }
            if (graphRawObject != null) {
                result = graphRawObject.getRet();
            }
        } catch (LiveLoginSdkException e) {
            // On an SDK error the session is cleared and the exception's own code replaces -1.
            // Control still falls through to handleLoginResult with a null object.
            e.printStackTrace();
            LoginSession.instance.clearSession();
            result = e.getExceptionRet();

            logLoginError(info, false, e);
        }

        handleLoginResult(graphRawObject, 103, result, info, "");
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Results whose request code is not the client's are ignored; getClient creates the client
        // if onLogout cleared it.
        if (i == getClient().getRequestCode()) {
            getClient().onActivityResult(i, i2, intent);
        }
    }

    /**
     * Repeats the authorize step of startLogin for a click. A missing callback is only logged, and
     * authorize is called anyway.
     */
    public class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TwitterLoginRunner.this.callback == null) {
                Log.e("Twitter", "Callback must not be null, did you call setCallback?");
            }
            Activity temp_activity = TwitterLoginRunner.this.activityRef.get();
            if (temp_activity != null) {
                temp_activity.isFinishing();
            }

            TwitterLoginRunner.this.getClient().authorize(TwitterLoginRunner.this.activityRef.get(), TwitterLoginRunner.this.callback);
        }
    }

    public TwitterCallback<TwitterUserSession> loginCallback =  new TwitterCallback<TwitterUserSession>() {
            @Override
            public void success(CachedStringIterator result) {
                // The delegate holds the signed-in session; it is captured for use in the
                // asynchronous response below.
                TwitterUserSession session = (TwitterUserSession) result.delegate;

                AccountService service = TwitterSdk.getInstance().getApiClient(session).getAccountService();
                Call<User> call;
                try {
                    call = service.verifyCredentials(true, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure to create the call reports code 00001 and stops, so doLogin
                    // never runs.
                    TwitterLoginRunner.super.callback.onResult(2, "00001");
                    AppState.reportBugProbe(500, 4, "00001 " + e.getMessage());
                    return;
                }

                // Asynchronous Retrofit call: one of onResponse or onFailure runs later, so
                // doLogin happens there, not here.
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                        // The current account is cloned so edits stay off the live session until
                        // doLogin.
                        AccountInfo account = UserSession.instance.getAccountInfo().clone();

                        // Cleared first so an empty body leaves them blank instead of keeping the
                        // cloned values.
                        account.face = "";
                        account.remark = "";

                        User user = response.body();
                        if (user != null) {
                            account.email = user.email;

                            // Asks for a larger avatar: ".../pic_normal.jpg" becomes
                            // ".../pic_200x200.jpg". replace swaps every "normal" in the URL, and
                            // URLs without "_normal." are kept unchanged.
                            if (!TextUtils.isEmpty(user.profileImageUrl) && user.profileImageUrl.contains("_normal.")) {
                                account.face = user.profileImageUrl.replace("normal", "200x200");
                            } else {
                                account.face = user.profileImageUrl;
                            }

                        }

                        // Id and name come from the session, so they are filled even when the
                        // profile body is null.
                        String user_id = String.valueOf(session.userId);
                        String userName = session.userName;

                        account.uid = user_id;
                        account.nickname = userName;
                        account.loginType = TwitterLoginRunner.this.loginType;

                        // Query-style string:
                        // oauth_token=<token>&oauth_token_secret=<secret>&user_id=<id>.
                        account.thirdToken = "oauth_token=" + ((TwitterAuthToken) session.authToken).token
                                + "&oauth_token_secret=" + ((TwitterAuthToken) session.authToken).secret + "&user_id=" + user_id;

                        SnsAccountBO snsAccountBO = new SnsAccountBO();
                        snsAccountBO.platform = "Twitter";
                        snsAccountBO.userId = user_id;
                        snsAccountBO.userName = userName;
                        snsAccountBO.profileUrl = "https://twitter.com/" + userName;
                        snsAccountBO.accessToken = ((TwitterAuthToken) session.authToken).token;

                        // Set before doLogin so the account data is in place when login
                        // completes.
                        snsAccount = snsAccountBO;


                        doLogin(account);


                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        // A network failure of the profile call reports the same code as the other
                        // failure paths.
                        TwitterLoginRunner.super.callback.onResult(2, "00001");
                        AppState.reportBugProbe(500, 4, "00001 onFailure : " + ((t != null) ? t.getMessage() : ""));
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                // Authorization failure. exception may be null, in which case the probe message
                // ends after "failure : ".
                TwitterLoginRunner.super.callback.onResult(2, "00001");
                AppState.reportBugProbe(500, 4, "00001 failure : " + ((exception != null) ? exception.getMessage() : ""));
            }

        };

    /**
     * Returns the current instance of OAuth client.
     */
    public TwitterLoginClient getClient()
    {
        if (twitterClient == null) {
            // Locks on a shared class object; the second null check stops two threads from both
            // creating a client.
            synchronized (TwitterLoginButton.class) {
                if (twitterClient == null) {
                    twitterClient = new TwitterLoginClient();
                }
            }
        }
        return twitterClient;
    }

    @Override
    public void startLogin(Activity act, AccountInfo account, ResultCallback httpCallback, boolean isSubscribe) {
        super.startLogin(act, account, httpCallback, isSubscribe);

        // Stored as the base class's callback so every failure path in loginCallback can report
        // through it.
        super.callback = httpCallback;

        Context appContext = AppState.application;
        if (appContext != null) {
            try {
                if (appContext == null) {
                    throw new IllegalArgumentException("Context must not be null.");
                }
                Context applicationContext = appContext.getApplicationContext();
                TwitterAuthConfig config = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET");
                Boolean debug = true;
                // The SDK is initialized again on every startLogin, logging at debug level;
                // failures are only printed, and login goes on.
                TwitterSdk.initialize(applicationContext, config, Log.DEBUG, debug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must be set before authorize, which reads it through activityRef.get().
        this.activityRef = new WeakReference<Activity>(act);

        twitterClient = getClient();


        try {
            // Any IllegalStateException from getInstance is swallowed so login continues.
            TwitterSdk.getInstance();
        } catch (IllegalStateException e) {
            // Do nothing
        }

        TwitterCallback<TwitterUserSession> callback = loginCallback;


        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        }
        this.callback = callback;

        new LoginClickListener();

        if (this.callback == null) {
            Log.e("Twitter", "Callback must not be null, did you call setCallback?");
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.isFinishing();
        }


        // Starts OAuth with the activity (null if already collected) and loginCallback, which
        // later receives success or failure.
        getClient().authorize(activityRef.get(), this.callback);
    }

    @Override
    public void onLogout(Context context) {
        // Drops the client so the next getClient builds a new one.
        twitterClient = null;
    }
}
