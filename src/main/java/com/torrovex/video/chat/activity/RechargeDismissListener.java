package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

/**
 * The watch room's recharge dialog closed: the room lets go of it, so the next request builds a
 * new one (app.recharge3.RechargeResultCallback).
 */
public class RechargeDismissListener implements DialogInterface.OnDismissListener {
    public final ChatFraWatchLive$RechargeRequest request;

    public RechargeDismissListener(ChatFraWatchLive$RechargeRequest request) {
        this.request = request;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        request.this$0.rechargeDialog = null;
    }
}
