/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterException;

import twittersdk.TwitterUserSession;

/** Posts a composed tweet; the stand-in posts nothing. */
public class TweetUploadService extends IntentService {
    public TweetUploadService() {
        super("TweetUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /** The upload failed: the service stops. */
    public void fail(TwitterException exception) {
        stopSelf();
    }

    /** Posts text (and the image, when given) as the session's user; the stand-in posts nothing and stops. */
    public void uploadTweet(TwitterUserSession session, String text, Uri imageUri) {
        stopSelf();
    }
}
