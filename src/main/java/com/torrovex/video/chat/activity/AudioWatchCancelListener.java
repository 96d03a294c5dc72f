/*
 * When the audio room's gift dialog is cancelled, tells the SDK callback that the gift panel is
 * hidden and clears the gift selection on the call control.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import com.app.livesdk.ChatFraSdk;

public class AudioWatchCancelListener implements DialogInterface.OnCancelListener {

    public final ChatFraAudioWatchLive live;

    public AudioWatchCancelListener(ChatFraAudioWatchLive live) {
        this.live = live;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Either target may be missing, so each is null-checked on its own and cancelling still
        // works with one absent.
        if (live.sdkListener2 != null) {
            ((ChatFraSdk.DialogCallback) live.sdkListener2).onGiftVisibilityChanged(false);
        }
        if (live.vcallControl2 != null) {
            live.vcallControl2.clearGiftSelection();
        }
    }
}
