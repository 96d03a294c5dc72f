/*
 * A click listener that closes the video-call dialog, sets the call state back to IDLE and turns
 * interaction back on for the player's current fragment, if there is one.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;
import android.view.View;

class ChatFraGoldGameWatchLive$38 implements View.OnClickListener {
    public final ChatFraGoldGameWatchLive host;

    public ChatFraGoldGameWatchLive$38(ChatFraGoldGameWatchLive live) {
        this.host = live;
    }

    @Override
    public void onClick(View v) {
        this.host.showVcallDialog(false);
        this.host.setVCallState(ChatFraGoldGameWatchLive.VCallState.IDLE);
        if (this.host.playerActivity.currentFragment != null) {
            this.host.playerActivity.currentFragment.setInteractionEnabled(true);
        }
        ContentValues values = new ContentValues();
        values.put("kid", Integer.valueOf(2));
        // videoInfo is read without a null check, so it must be set before this click.
        values.put("mSdkTypeForReport", Integer.valueOf(this.host.videoInfo.isTcLine));
    }
}
