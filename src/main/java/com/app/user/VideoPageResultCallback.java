/*
 * Carries the refresh flag, session key and caller's message code for the family living members
 * request from onNineVcallLoaded. It posts each response to the Handler's thread as a
 * VideoPageResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class VideoPageResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    public final String key;
    /**
     * The message code the result is delivered under.
     */
    public final int what;
    public VideoPageResultCallback(UserFeedRepository repository,
                                Handler handler, boolean refresh, String sid, int what) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.key = sid;
        this.what = what;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new VideoPageResultRunnable(this, result, resultCode));
        }
    }
}
