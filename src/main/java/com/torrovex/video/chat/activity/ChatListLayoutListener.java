package com.torrovex.video.chat.activity;

import android.view.View;

/**
 * Layout changes of the audio host room's chat list; the room takes no step of its own on them.
 */
public class ChatListLayoutListener implements View.OnLayoutChangeListener {
    public final ChatFraAudioUplive uplive;

    public ChatListLayoutListener(ChatFraAudioUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
