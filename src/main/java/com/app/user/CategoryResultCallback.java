/*
 * Carries the Handler, the refresh flag and a caller-chosen message code for the country video
 * list request from onNearbyListLoaded. It posts each response to that Handler as a
 * CategoryResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class CategoryResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    /**
     * The message code the runnable sends the result under, chosen by the caller.
     */
    public final int what;

    public CategoryResultCallback(UserFeedRepository repository, Handler handler, boolean refresh, int what) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.what = what;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new CategoryResultRunnable(this, result, resultCode));
        }
    }
}
