/*
 * Posts the topic info response from onRecordLoaded to the Handler's thread as a
 * TopicResultRunnable, together with the session key and refresh flag.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class TopicResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    /**
     * The session the topic's videos are stored under.
     */
    public final String key;
    public final boolean refresh;

    public TopicResultCallback(UserFeedRepository repository,
                               Handler handler, String sid, boolean refresh) {
        this.repository = repository;
        this.handler = handler;
        this.key = sid;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new TopicResultRunnable(this, result, resultCode));
        }
    }
}
