/*
 * When the gift dialog is shown, sets who the gift fragment sends to, then reports the gift panel
 * as visible to the SDK callback.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import com.app.livesdk.ChatFraSdk;

public class AudioWatchShowListener implements DialogInterface.OnShowListener {

    public final ChatFraAudioWatchLive live;

    public AudioWatchShowListener(ChatFraAudioWatchLive live) {
        this.live = live;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A receiver built by the call control is set only while isLoadingMore() is true and a
        // call control exists. Every other case sets the receiver to null, so a target from an
        // earlier showing is not reused.
        if (live.isLoadingMore()) {
            if (live.vcallControl2 != null) {
                live.giftFragment.setReceiver(live.vcallControl2.buildGiftTarget());
            } else {
                live.giftFragment.setReceiver(null);
            }
        } else {
            live.giftFragment.setReceiver(null);
        }
        if (live.sdkListener2 != null) {
            ((ChatFraSdk.DialogCallback) live.sdkListener2).onGiftVisibilityChanged(true);
        }
    }

}
