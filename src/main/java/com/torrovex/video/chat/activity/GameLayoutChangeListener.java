package com.torrovex.video.chat.activity;

import android.view.View;

import com.app.live.audio.webgame.AudioWebGameControl;

/**
 * Waits for the audio room's web game layout to be laid out, then puts the room's bulletin under
 * it (once).
 */
public class GameLayoutChangeListener implements View.OnLayoutChangeListener {
    public final AudioWebGameControl.StateListener listener;

    public GameLayoutChangeListener(AudioWebGameControl.StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        ChatFraAudioBase owner = listener.getOwner();
        if (owner != null) {
            owner.pendingPosition = bottom;
            owner.adjustBulletinLayout(bottom);
        }
    }
}
