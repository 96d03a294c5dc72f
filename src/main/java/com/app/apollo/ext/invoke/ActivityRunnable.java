/*
 * Runnable that passes its stored activity to LiveRoomCallback.openPlayer with no video info;
 * LiveRoomCallback.onResult posts it to the main thread.
 */
package com.app.apollo.ext.invoke;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;

public final class ActivityRunnable implements Runnable {
    public final BaseActivity activity;

    public ActivityRunnable(BaseActivity activity, VideoDataInfo videoDataInfo) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveRoomCallback.openPlayer(activity, null );
    }
}
