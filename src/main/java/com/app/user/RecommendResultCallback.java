/*
 * Posts the list response from onGirlListLoaded to the Handler's thread as a
 * RecommendResultRunnable, keeping the refresh flag and the index the request was issued with.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class RecommendResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    /**
     * Holds the index passed to the request, which is forwarded to parseVideoListResult as the
     * page.
     */
    public final int pageIndex;

    public RecommendResultCallback(UserFeedRepository repository,
            Handler handler, boolean refresh, int pageIndex) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new RecommendResultRunnable(this, result, resultCode));
        }
    }
}
