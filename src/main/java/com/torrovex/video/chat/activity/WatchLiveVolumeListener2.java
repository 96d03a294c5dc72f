/*
 * Passes remote audio volume events from the audience vcall player to the watch-live fragment's
 * static dispatcher, keeping the anchor id and both int arguments in the same order.
 */
package com.torrovex.video.chat.activity;

import app.vcall2.AudienceVcallPlayer;

public class WatchLiveVolumeListener2 implements AudienceVcallPlayer.VolumeListener {
    public final ChatFraWatchLive watchLive;

    public WatchLiveVolumeListener2(ChatFraWatchLive liveFragment) {
        this.watchLive =liveFragment;
    }

    @Override
    public void onRemoteAudioVolume(String anchorId, int address, int volume) {
        ChatFraWatchLive.dispatchRemoteAudioVolume(this.watchLive, anchorId, address, volume);
    }
}
