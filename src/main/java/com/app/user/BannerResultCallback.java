/*
 * Receives the hot live list response for onWorldListLoaded and posts it, with its refresh flag
 * and page, to the Handler's thread as a BannerResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class BannerResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    public final int pageIndex;

    public BannerResultCallback(UserFeedRepository repository,
            Handler handler, boolean refresh, int pageIndex) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // A null Handler drops the response, so nothing is parsed or sent.
        if (handler != null) {
            handler.post(new BannerResultRunnable(this, result, resultCode));
        }
    }
}
