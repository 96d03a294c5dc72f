/*
 * A click listener that selects option 0 on its ChatFraGoldGameWatchLive host by calling
 * onOptionSelected(0).
 */
package com.torrovex.video.chat.activity;

import android.view.View;

class ChatFraGoldGameWatchLive$23 implements View.OnClickListener {
    public final ChatFraGoldGameWatchLive host;

    public ChatFraGoldGameWatchLive$23(ChatFraGoldGameWatchLive live) {
        this.host = live;
    }

    @Override
    public void onClick(View v) {
        this.host.onOptionSelected(0);
    }
}
