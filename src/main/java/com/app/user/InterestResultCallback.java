/*
 * Holds the session key, the refresh flag and the caller's message code for the topic list request
 * from onTaggedVideoLoaded. It posts each response to the Handler's thread as an
 * InterestResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class InterestResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    /**
     * The session key the runnable stores videos under, taken from the caller's sid.
     */
    public final String key;
    public final boolean refresh;
    public final int what;

    public InterestResultCallback(UserFeedRepository repository, Handler handler
            , String sid, boolean refresh, int what) {
        this.repository = repository;
        this.handler = handler;
        this.key = sid;
        this.refresh = refresh;
        this.what = what;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new InterestResultRunnable(this, result, resultCode));
        }
    }
}
