/*
 * On dialog dismiss, makes the watch-live fragment's message input visible again if the input
 * fragment exists. WatchLiveCancelListener does the same on cancel.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;
import android.view.View;

public class WatchLiveDismissListener implements DialogInterface.OnDismissListener {

    public final ChatFraWatchLive live;

    public WatchLiveDismissListener(ChatFraWatchLive live) {
        this.live = live;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (live.msgInputFragment != null) {
            live.msgInputFragment.setInputVisibility(View.VISIBLE);
        }
    }
}
