package app.twitterapi;

import com.twitter.sdk.android.core.TwitterException;

import app.config4.CachedStringIterator;

/**
 * Result callback of the Twitter login, share and composer calls. success receives the result
 * wrapper whose delegate holds the value (a session, a user...), failure the exception.
 */
public abstract class TwitterCallback<T> {
    public abstract void success(CachedStringIterator result);

    public abstract void failure(TwitterException exception);
}
