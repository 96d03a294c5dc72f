/*
 * Holds the request context for the live game video list from onMainPageLoaded and posts each
 * response to the Handler's thread as a FeedResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class FeedResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    public final int pageIndex;
    public final int what;

    public FeedResultCallback(UserFeedRepository repository, Handler handler,
            boolean refresh, int page, int callbackWhat) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.pageIndex = page;
        this.what = callbackWhat;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // Without a Handler the response is discarded, so no session data is touched.
        if (handler != null) {
            handler.post(new FeedResultRunnable(this, result, resultCode));
        }
    }
}
