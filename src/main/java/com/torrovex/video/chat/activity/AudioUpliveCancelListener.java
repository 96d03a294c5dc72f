/*
 * When the attached dialog is cancelled, clears any gift selection in the audio live fragment's
 * vcallControl2, and does nothing if that control is null.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

public class AudioUpliveCancelListener implements DialogInterface.OnCancelListener {

    public final ChatFraAudioUplive audioUplive;

    public AudioUpliveCancelListener(ChatFraAudioUplive audioUplive) {
        this.audioUplive = audioUplive;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.audioUplive.vcallControl2 != null) {
            this.audioUplive.vcallControl2.clearGiftSelection();
        }
    }
}
