package com.torrovex.video.chat.activity;

import app.config3.RechargeTarget;

/**
 * The watch room's recharge request that a recharge-control reply is handed back to
 * (app.recharge3.RechargeResultCallback): the room and the source the recharge is opened for.
 */
public class ChatFraWatchLive$RechargeRequest implements RechargeTarget {
    public final ChatFraWatchLive this$0;
    public final int val$sourceType;
    public final String val$sourceName;

    public ChatFraWatchLive$RechargeRequest(ChatFraWatchLive live, int sourceType, String sourceName) {
        this.this$0 = live;
        this.val$sourceType = sourceType;
        this.val$sourceName = sourceName;
    }
}
