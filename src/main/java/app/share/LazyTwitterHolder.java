/*
 * Builds one TwitterLoginClient on first use with double-checked locking; the field is volatile,
 * so callers that skip the lock still see a fully built client.
 */
package app.share;

import twitterlogin.TwitterLoginClient;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LazyTwitterHolder {
    public volatile TwitterLoginClient instance;

    public TwitterLoginClient getInstance() {
        if (instance == null) {
            synchronized (TwitterLoginButton.class) {
                if (instance == null) {
                    instance = new TwitterLoginClient();
                }
            }
        }
        return instance;
    }
}
