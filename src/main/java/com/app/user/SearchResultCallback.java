/*
 * Posts the country video response from onNewListLoaded to the Handler's thread as a
 * SearchResultRunnable, with the refresh flag and page id the request used.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class SearchResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    public final int pageIndex;

    public SearchResultCallback(UserFeedRepository repository,
                                Handler handler, boolean refresh, int pageIndex) {
        this.repository = repository;
        this.handler = handler;
        this.refresh = refresh;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // No Handler means the response is discarded before parsing.
        if (handler != null) {
            handler.post(new SearchResultRunnable(this, result, resultCode));
        }
    }
}
