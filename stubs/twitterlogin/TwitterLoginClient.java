/*
 * Stand-in for the Twitter SDK's sign-in client (TwitterAuthClient), which no registry here serves;
 * the app imports it under this name. The stand-in signs no one in: authorize reports a failure.
 */
package twitterlogin;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterException;

import app.twitterapi.TwitterCallback;
import twittersdk.TwitterUserSession;

public class TwitterLoginClient {

    /** The request code of the sign-in screen, as the SDK uses it. */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public TwitterLoginClient() {
    }

    /** Starts the sign-in for the activity; the stand-in answers the callback with a failure. */
    public void authorize(Activity activity, TwitterCallback<TwitterUserSession> callback) {
        if (callback != null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        }
    }

    /** Drops a sign-in in progress; the stand-in has none. */
    public void cancelAuthorize() {
    }

    public int getRequestCode() {
        return DEFAULT_AUTH_REQUEST_CODE;
    }

    /** The sign-in screen's result; the stand-in starts no screen, so there is none to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
