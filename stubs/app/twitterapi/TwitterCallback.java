package app.twitterapi;

import app.config4.CachedStringIterator;

import com.twitter.sdk.android.core.TwitterException;

/**
 * Stand-in for the Twitter SDK, which the build does not have (see README, Stand-ins); the app imports it under this name.
 * The result of a Twitter call: success with the result holder, or failure with the error.
 */
public abstract class TwitterCallback<T> {
    public abstract void success(CachedStringIterator result);

    public abstract void failure(TwitterException exception);
}
