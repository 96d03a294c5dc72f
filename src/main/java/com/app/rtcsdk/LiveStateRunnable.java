/*
 * A Runnable that lets the command queue run a private step of an LVRTCLive$1 listener: kind 0
 * starts the local user's video, and any other kind disconnects after a play failure.
 */
package com.app.rtcsdk;

public final class LiveStateRunnable implements Runnable {
    public final int kind;
    public final LVRTCLive$1 listener;

    public LiveStateRunnable(LVRTCLive$1 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LVRTCLive$1.runBeginOwnVideo(listener);
                break;
            default:
                LVRTCLive$1.runDisconnectOnPlayFailure(listener);
                break;
        }
    }
}
