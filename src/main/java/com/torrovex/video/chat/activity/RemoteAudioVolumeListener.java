/*
 * Forwards each remote audio volume report from AudienceVcallPlayer, with its uid, volume and
 * status, to the static ChatFraWatchLive.dispatchRemoteAudioVolume together with the fragment.
 */
package com.torrovex.video.chat.activity;

import app.vcall2.AudienceVcallPlayer;

public class RemoteAudioVolumeListener implements AudienceVcallPlayer.VolumeListener {

    public final ChatFraWatchLive live;

    public RemoteAudioVolumeListener(ChatFraWatchLive live) {
        this.live = live;
    }

    public void onRemoteAudioVolume(String uid, int volume, int status) {
        ChatFraWatchLive.dispatchRemoteAudioVolume(this.live, uid, volume, status);
    }
}
