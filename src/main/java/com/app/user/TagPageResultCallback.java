/*
 * Carries the refresh flag, session key and caller's message code for the legion living list from
 * onPKListLoaded. It posts each response to the Handler's thread as a TagPageResultRunnable.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class TagPageResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    public final boolean refresh;
    /**
     * The session key the page is stored under, taken from the caller's sid.
     */
    public final String key;
    public final int what;

    public TagPageResultCallback(UserFeedRepository repository,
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
            handler.post(new TagPageResultRunnable(this, result, resultCode));
        }
    }
}
