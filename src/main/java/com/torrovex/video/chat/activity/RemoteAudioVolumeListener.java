package com.torrovex.video.chat.activity;

import vcall.AudioVcallPlayer;

/**
 * Forwards remote audio volume changes to the watch screen.
 */
public class RemoteAudioVolumeListener implements AudioVcallPlayer.VolumeListener {

    public final ChatFraWatchLive live;

    public RemoteAudioVolumeListener(ChatFraWatchLive live) {
        this.live = live;
    }

    public void onRemoteAudioVolume(String uid, int volume, int status) {
        ChatFraWatchLive.updateRemoteVolume(this.live, uid, volume, status);
    }
}
