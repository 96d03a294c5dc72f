/*
 * On dialog cancel, makes the watch-live fragment's message input visible again if the input
 * fragment exists. WatchLiveDismissListener does the same on dismiss.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;
import android.view.View;

public class WatchLiveCancelListener implements DialogInterface.OnCancelListener {

    public final ChatFraWatchLive live;

    public WatchLiveCancelListener(ChatFraWatchLive live) {
        this.live = live;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (live.msgInputFragment != null) {
            live.msgInputFragment.setInputVisibility(View.VISIBLE);
        }
    }
}
