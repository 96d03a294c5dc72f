/*
 * Carries the game type, refresh flag, page and caller's message code for the game video list from
 * onRankListLoaded. It posts each response to the Handler's thread as a PagedVideoResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class PagedVideoResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    /**
     * Selects the session, because the runnable derives its session key from this value.
     */
    public final int gameType;
    public final boolean refresh;
    public final int pageIndex;
    /**
     * Stores the message code that was passed in as what.
     */
    public final int extra;

    public PagedVideoResultCallback(UserFeedRepository repository,
            Handler handler, int gameType, boolean refresh, int pageIndex, int what) {
        this.repository = repository;
        this.handler = handler;
        this.gameType = gameType;
        this.refresh = refresh;
        this.pageIndex = pageIndex;
        this.extra = what;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new PagedVideoResultRunnable(this, result, resultCode));
        }
    }
}
