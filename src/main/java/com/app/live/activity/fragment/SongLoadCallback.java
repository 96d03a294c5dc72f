/*
 * Receives the song-list request result and posts a LoadResultTask with its code to the fragment's
 * handler; the result object is dropped.
 */
package com.app.live.activity.fragment;

import app.api.ResultCallback;

public class SongLoadCallback implements ResultCallback {
    public final SongSelectFra fragment;
    public final boolean refresh;

    public SongLoadCallback(SongSelectFra fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        this.fragment.mBaseHandler.post(new LoadResultTask(this, resultCode));
    }
}
