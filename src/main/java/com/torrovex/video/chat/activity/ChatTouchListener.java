package com.torrovex.video.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the audio watch room's root layout: a touch down on the room closes the open message
 * input; the touch itself goes on to the room's views.
 */
public class ChatTouchListener implements View.OnTouchListener {
    public final ChatFraAudioWatchLive fragment;

    public ChatTouchListener(ChatFraAudioWatchLive fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.hideInputPanel();
        }
        return false;
    }
}
