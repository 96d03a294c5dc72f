package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

/**
 * The replay room's recharge dialog closed: the room lets go of it.
 */
public class ReplayDismissListener implements DialogInterface.OnDismissListener {
    public final ChatFraReplay replay;

    public ReplayDismissListener(ChatFraReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        replay.rechargeDialog = null;
    }
}
