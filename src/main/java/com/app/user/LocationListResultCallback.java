/*
 * Posts the keyword search response from onLiveListLoaded to the Handler's thread as a
 * LocationListResultRunnable, together with the session key and refresh flag the request was
 * issued with.
 */
package com.app.user;

import android.os.Handler;

import app.api.ResultCallback;

public class LocationListResultCallback implements ResultCallback {
    public final UserFeedRepository repository;
    public final Handler handler;
    /**
     * The session key, which is the same sid the search request was sent with.
     */
    public final String key;
    public final boolean refresh;

    public LocationListResultCallback(UserFeedRepository repository,
            Handler handler, String key, boolean refresh) {
        this.repository = repository;
        this.handler = handler;
        this.key = key;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (handler != null) {
            handler.post(new LocationListResultRunnable(this, result, resultCode));
        }
    }
}
