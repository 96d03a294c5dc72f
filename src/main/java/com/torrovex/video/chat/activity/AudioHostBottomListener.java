/*
 * Holds the audio live fragment as the callback for the host bottom dialog, and overrides no
 * callback methods itself.
 */
package com.torrovex.video.chat.activity;

import com.app.live.audio.view.AudioHostBottomDialog;

public class AudioHostBottomListener implements AudioHostBottomDialog.DialogCallback {

    public final ChatFraAudioUplive audioUplive;

    public AudioHostBottomListener(ChatFraAudioUplive audioUplive) {
        this.audioUplive = audioUplive;
    }
}
