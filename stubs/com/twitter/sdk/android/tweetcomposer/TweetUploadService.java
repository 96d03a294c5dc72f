/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.IntentService;
import android.content.Intent;

/** Posts a composed tweet; the stand-in posts nothing. */
public class TweetUploadService extends IntentService {
    public TweetUploadService() {
        super("TweetUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
