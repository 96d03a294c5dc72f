/*
 * A Runnable that removes the background of the host's containerLayout and makes it clickable
 * again. It does nothing while that layout is null.
 */
package com.torrovex.video.chat.activity;

import android.view.ViewGroup;

public class ChatFraGoldGameWatchLive$ResetBackgroundTask implements Runnable {
    public final ChatFraGoldGameWatchLive host;

    public ChatFraGoldGameWatchLive$ResetBackgroundTask(ChatFraGoldGameWatchLive live) {
        this.host = live;
    }

    @Override
    public void run() {
        ViewGroup group = this.host.containerLayout;
        if (group != null) {
            // Resource id 0 removes the background.
            group.setBackgroundResource(0);
            this.host.containerLayout.setClickable(true);
        }
    }
}
