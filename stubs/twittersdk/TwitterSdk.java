package twittersdk;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterApiClient;

/**
 * Stand-in for the Twitter SDK, which the build does not have (see README, Stand-ins); the app imports it under this name.
 * The Twitter SDK's one instance, made on first use.
 */
public class TwitterSdk {
    private static TwitterSdk instance;

    public static synchronized TwitterSdk getInstance() {
        if (instance == null) {
            instance = new TwitterSdk();
        }
        return instance;
    }

    /** Sets the SDK up with the app's keys; the stand-in signs no one in, so it keeps nothing. */
    public static void initialize(Context context, TwitterAuthConfig authConfig, int logLevel, boolean debug) {
        getInstance();
    }

    /** The API client that calls the Twitter API as the session's user. */
    public TwitterApiClient getApiClient(TwitterUserSession session) {
        return new TwitterApiClient(session);
    }
}
