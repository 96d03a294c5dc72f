/*
 * When the audio room's gift dialog is dismissed, tells the SDK callback that the gift panel is
 * hidden and clears the gift selection on the call control.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import com.app.livesdk.ChatFraSdk;

public class AudioWatchDismissListener implements DialogInterface.OnDismissListener {

    public final ChatFraAudioWatchLive live;

    public AudioWatchDismissListener(ChatFraAudioWatchLive live) {
        this.live = live;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // These are the same two steps AudioWatchCancelListener runs on cancel, and each target is
        // null-checked on its own.
        if (live.sdkListener2 != null) {
            ((ChatFraSdk.DialogCallback) live.sdkListener2).onGiftVisibilityChanged(false);
        }
        if (live.vcallControl2 != null) {
            live.vcallControl2.clearGiftSelection();
        }
    }
}
