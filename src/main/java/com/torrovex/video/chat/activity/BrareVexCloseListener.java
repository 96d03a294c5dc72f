package com.torrovex.video.chat.activity;

import com.app.live.audio.webgame.AudioWebGameControl;
import com.app.live.audio.webgame.BrareVexWebViewFragment;

/**
 * The audio room's web game page closed: the game is released on the main thread (posted, as the
 * release itself finishes the page again).
 */
public class BrareVexCloseListener implements BrareVexWebViewFragment.CloseListener {
    public final AudioWebGameControl control;

    public BrareVexCloseListener(AudioWebGameControl control) {
        this.control = control;
    }

    @Override
    public void onClose() {
        control.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                control.releaseGame();
            }
        });
    }
}
