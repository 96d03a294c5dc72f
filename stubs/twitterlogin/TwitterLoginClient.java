package twitterlogin;

import android.app.Activity;
import android.content.Intent;

import app.twitterapi.TwitterCallback;

import com.twitter.sdk.android.core.TwitterException;

import twittersdk.TwitterUserSession;

/**
 * Stand-in for the Twitter SDK, which the build does not have (see README, Stand-ins); the app imports it under this name.
 * Signs a user in to Twitter for an activity. The Twitter SDK here signs no one in, so every
 * authorize call fails at once through the callback.
 */
public class TwitterLoginClient {
    /** The request code the login screen's result comes back with. */
    public static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, TwitterCallback<TwitterUserSession> callback) {
        if (callback != null) {
            callback.failure(new TwitterException("Twitter login is not available"));
        }
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /** No login screen is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
