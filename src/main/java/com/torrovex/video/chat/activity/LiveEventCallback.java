/*
 * Forwards PK room state events to the gold-game watch fragment: a stop, tip text and state
 * updates.
 */
package com.torrovex.video.chat.activity;

import quadelio.PkRoomState;

public class LiveEventCallback implements PkRoomState.PkStateListener {

    public final ChatFraGoldGameWatchLive live;

    public LiveEventCallback(ChatFraGoldGameWatchLive live) {
        this.live = live;
    }

    @Override
    public void onPkStop() {
        live.stopPk();
    }

    @Override
    public void onPkTip(String str) {
        live.showPkTip(str);
    }

    @Override
    public void onPkUpdate(int i, int i2, int i3, int i4, int i5, int i6, int i7, String str, String str2, int i8, String str3, long j, int i9) {
        // Only the first eleven arguments are passed to updatePkState. The long j and the trailing
        // int i9 are dropped.
        live.updatePkState(i, i2, i3, i4, i5, i6, i7, str, str2, i8, str3);
    }
}
