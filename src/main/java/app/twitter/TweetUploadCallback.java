/*
 * Posts a tweet after an earlier step has finished, or hands that step's error to the upload
 * service.
 */
package app.twitter;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import java.util.Objects;

import chat.ChatPresenterHost;
import app.config4.CachedStringIterator;
import app.twitterapi.TwitterCallback;
import twittersdk.TwitterUserSession;

public class TweetUploadCallback extends TwitterCallback<ChatPresenterHost> {
    public final TwitterUserSession callback;
    public final TweetUploadService service;
    public final String token;

    public TweetUploadCallback(TweetUploadService tweetUploadService, TwitterUserSession session, String str) {
        this.service = tweetUploadService;
        this.callback = session;
        this.token = str;
    }

    @Override
    public void failure(TwitterException twitterException) {
        // The Twitter exception goes to the service's fail handler unchanged.
        this.service.fail(twitterException);
    }

    @Override
    public void success(CachedStringIterator result) {
        // A null delegate throws NullPointerException here, before any upload is attempted.
        Objects.requireNonNull(result.delegate);
        // The session and token given to the constructor are passed on, with null as the third
        // argument.
        this.service.uploadTweet(this.callback, this.token, null);
    }
}
