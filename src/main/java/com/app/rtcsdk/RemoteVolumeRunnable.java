package com.app.rtcsdk;

/**
 * Posted by LVRTCLive$1 for each volume entry of the engine: kind 0 sends the user's volume to the
 * delegate (with the volume baseline). Other kinds do nothing.
 */
public final class RemoteVolumeRunnable implements Runnable {
    public final LVRTCLive$1 listener;
    public final String userId;
    public final int volume;
    public final int kind;

    public RemoteVolumeRunnable(LVRTCLive$1 listener, String userId, int volume, int kind) {
        this.listener = listener;
        this.userId = userId;
        this.volume = volume;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            LVRTCLive$1.runSendRemoteVolume(listener, userId, volume);
        }
    }
}
