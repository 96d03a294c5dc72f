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

    private Context context;
    private TwitterAuthConfig authConfig;
    private int logLevel;
    private boolean debug;

    public static synchronized TwitterSdk getInstance() {
        if (instance == null) {
            instance = new TwitterSdk();
        }
        return instance;
    }

    /** Sets the SDK up with the app's keys; a later call replaces the earlier settings. */
    public static synchronized void initialize(Context context, TwitterAuthConfig authConfig, int logLevel, boolean debug) {
        TwitterSdk sdk = getInstance();
        sdk.context = context;
        sdk.authConfig = authConfig;
        sdk.logLevel = logLevel;
        sdk.debug = debug;
    }

    /** The API client that calls the Twitter API as the session's user. */
    public TwitterApiClient getApiClient(TwitterUserSession session) {
        return new TwitterApiClient(session);
    }
}
