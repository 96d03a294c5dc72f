package com.torrovex.video.chat.activity;

import com.app.live.activity.dialog.SittingResultDialog;

/**
 * The sitting reward dialog's callback: the audio host room that showed it.
 */
public class SittingResultCallback implements SittingResultDialog.Callback {
    public final ChatFraAudioUplive uplive;

    public SittingResultCallback(ChatFraAudioUplive uplive) {
        this.uplive = uplive;
    }
}
