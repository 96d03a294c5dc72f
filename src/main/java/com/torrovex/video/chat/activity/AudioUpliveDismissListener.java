/*
 * When a dialog closes, clears the gift selection held by the audio uplive fragment's second vcall
 * control. Nothing happens when that control is null.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

public class AudioUpliveDismissListener implements DialogInterface.OnDismissListener {

    public final ChatFraAudioUplive fragment;

    public AudioUpliveDismissListener(ChatFraAudioUplive chatFraAudioUplive) {
        this.fragment = chatFraAudioUplive;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LiveRoomAudioLiveVcallControl liveRoomAudioLiveVcallControl = this.fragment.vcallControl2;
        if (liveRoomAudioLiveVcallControl != null) {
            liveRoomAudioLiveVcallControl.clearGiftSelection();
        }
    }
}
