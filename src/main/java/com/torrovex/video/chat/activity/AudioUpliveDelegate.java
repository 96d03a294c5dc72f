/*
 * Forwards room events from the CommonIMLive delegate interface to an audio live fragment. Only
 * two callbacks act. A remote audio volume updates the speaking state in vcallControl2, and a room
 * disconnect passes its code and message to the fragment's liveCallback. Each is skipped when its
 * target is null, and the remaining callbacks are empty.
 */
package com.torrovex.video.chat.activity;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;

public class AudioUpliveDelegate implements CommonIMLive.Delegate {

    public final ChatFraAudioUplive audioUplive;

    public AudioUpliveDelegate(ChatFraAudioUplive audioUplive) {
        this.audioUplive = audioUplive;
    }

    @Override
    public void onLinkRoomSuccess() {

    }

    @Override
    public void onRemoteAudioVolume(String userId, int volume, int status) {
        if (this.audioUplive.vcallControl2 != null) {
            this.audioUplive.vcallControl2.updateSpeakState(userId, volume, status);
        }

    }

    @Override
    public void onPlayerPlayingTick(String userId, String url, Double value) {

    }

    @Override
    public void onMixStreamSuccess() {

    }

    @Override
    public void onRoomDisconnect(int code, String message) {
        // The callback is read into a local once, so the null check and the call use the same
        // reference.
        ChatFraUplive.CameraControl callback = this.audioUplive.liveCallback;
        if (callback != null) {
            callback.onDisconnect(code, message);
        }

    }

    @Override
    public void onRemoteVideoEnd(String userId) {
    }

    /**
     * Reports false for every remote video start, whatever the user id.
     */
    @Override
    public boolean onRemoteVideoBegin(String userId) {
        return false;
    }

    @Override
    public void onRemoteStreamRecvd(String userId, boolean received) {

    }

    @Override
    public void onRemoteQualityReport(int quality, String userId, String streamId, long videoBitrate, long audioBitrate, long delay) {
    }

    @Override
    public void onRemoteStreamUrl(String userId, String url) {

    }
}
