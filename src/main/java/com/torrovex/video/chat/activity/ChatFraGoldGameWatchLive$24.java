/*
 * A click listener that selects option 1 on its ChatFraGoldGameWatchLive host by calling
 * onOptionSelected(1).
 */
package com.torrovex.video.chat.activity;

import android.view.View;

class ChatFraGoldGameWatchLive$24 implements View.OnClickListener {
    public final ChatFraGoldGameWatchLive host;

    public ChatFraGoldGameWatchLive$24(ChatFraGoldGameWatchLive live) {
        this.host = live;
    }

    @Override
    public void onClick(View v) {
        this.host.onOptionSelected(1);
    }
}
