/*
 * Binds a Twitter account through the SocialBinder flow. onBindStart creates a fresh login client
 * and starts authorization from the stored activity; the host must then pass activity results to
 * onBindActivityResult, which forwards those with request code 140 to the client. The client
 * reports through loginCallback, which on success builds an SnsAccountBO from the session and
 * calls bindSnsAccount, and on failure or a null result reports code 2 to resultCallback.
 */
package twitter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import account.sns.SocialBinder;

import app.api.ResultCallback;
import app.config4.CachedStringIterator;
import app.pay.CommonUtils2;

import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import twitterlogin.TwitterLoginClient;
import app.twitterapi.TwitterCallback;
import twittersdk.TwitterSdk;
import twittersdk.TwitterUserSession;

public class TwitterLoginHelper extends SocialBinder {
    public TwitterLoginHelper(@NonNull Activity activity, @NonNull ResultCallback callback) {
        this.activity = null;
        this.loginManager = null;
        // The callback reads resultCallback when it fires, so it does nothing if no result
        // callback is set by then.
        this.loginCallback = new TwitterCallback<TwitterUserSession>() {
            @Override
            public void failure(TwitterException exception) {
                if (TwitterLoginHelper.this.resultCallback != null) {
                    TwitterLoginHelper.this.resultCallback.onResult(2, exception);
                }

            }

            @Override
            public void success(CachedStringIterator result) {
                if (TwitterLoginHelper.this.resultCallback != null) {
                    if (result != null) {
                        // The success payload carries the session in its delegate field, and the
                        // auth token is cast to TwitterAuthToken for its token and secret.
                        TwitterUserSession session = (TwitterUserSession) result.delegate;
                        SnsAccountBO account = new SnsAccountBO();
                        account.snsName = SocialConst.SnsName.Twitter.name;
                        account.userId = String.valueOf(session.userId);
                        account.screenName = session.userName;
                        // The profile URL is the site's base address followed by the screen name.
                        account.profileUrl = CommonUtils2.newBuilderWith("https://twitter.com/").append(session.userName).toString();
                        // The auth token's token is sent as the access token, and its secret is
                        // sent as the token secret in authParams.
                        account.accessToken = ((TwitterAuthToken) session.authToken).token;
                        String authParams = CommonUtils2.newBuilderWith("oauth_token=").append(((TwitterAuthToken) session.authToken).token).append("&oauth_token_secret=").append(((TwitterAuthToken) session.authToken).secret).append("&user_id=").append(session.userId).toString();
                        TwitterLoginHelper.this.bindSnsAccount(account, authParams, null, null);
                    } else {
                        TwitterLoginHelper.this.resultCallback.onResult(2, null);
                    }
                }

            }
        };
        this.activity = activity;
        this.resultCallback = callback;
    }

    @Override
    public void onBindStart() {
        // Clearing the field forces getLoginManager to make a new client for each bind.
        this.loginManager = null;
        this.getLoginManager();

        try {
            // An IllegalStateException from the SDK instance lookup is caught and ignored, so
            // authorization is still attempted.
            TwitterSdk.getInstance();
        } catch (IllegalStateException e) {
            ;
        }

        TwitterCallback<TwitterUserSession> callback = this.loginCallback;
        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        } else {
            // With no activity, the method returns without authorizing and without reporting
            // anything.
            if (this.loginManager != null && this.activity != null) {
                this.loginManager.authorize(this.activity, callback);
            }

        }
    }

    @Override
    public void onBindFinish() {
    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {
        // Fetching the client here creates one if needed; the request code it returns is not used,
        // and only request code 140 reaches the client.
        this.getLoginManager().getRequestCode();
        if (140 == requestCode) {
            this.getLoginManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Lazily creates the client with a double-checked lock on the TwitterLoginButton class.
     */
    public final TwitterLoginClient getLoginManager() {
        if (this.loginManager == null) {
            synchronized (TwitterLoginButton.class) {
                if (this.loginManager == null) {
                    this.loginManager = new TwitterLoginClient();
                }
            }
        }

        return this.loginManager;
    }

    public Activity activity;
    public TwitterLoginClient loginManager;
    public TwitterCallback<TwitterUserSession> loginCallback;
}
