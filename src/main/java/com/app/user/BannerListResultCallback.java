/*
 * Receives the talent list response and posts it to the Handler's thread, where a
 * BannerListResultRunnable parses it. The fields carry the request's refresh flag and page from
 * UserFeedRepository.onPageLoaded to that runnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class BannerListResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    public final int pageIndex;

    public BannerListResultCallback(UserFeedRepository repository,
            Handler handler, boolean refresh, int pageIndex) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // With no Handler the response is dropped, because there is no thread or receiver to
        // deliver it to.
        if (handler != null) {
            handler.post(new BannerListResultRunnable(this, result, resultCode));
        }
    }
}
