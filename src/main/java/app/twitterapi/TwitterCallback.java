package app.twitterapi;

import app.config4.CachedStringIterator;

import com.twitter.sdk.android.core.TwitterException;

/**
 * The result of a Twitter call: success with the result holder, or failure with the error.
 */
public abstract class TwitterCallback<T> {
    public abstract void success(CachedStringIterator result);

    public abstract void failure(TwitterException exception);
}
