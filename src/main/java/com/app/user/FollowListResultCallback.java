/*
 * Posts the follow list response from onFollowListLoaded to the Handler's thread as a
 * FollowListResultRunnable. It carries only the repository, the Handler and the refresh flag.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class FollowListResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;

    public FollowListResultCallback(UserFeedRepository repository,
            Handler handler, boolean refresh) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // A missing Handler means the response is dropped without being parsed.
        if (handler != null) {
            handler.post(new FollowListResultRunnable(this, result, resultCode));
        }
    }
}
