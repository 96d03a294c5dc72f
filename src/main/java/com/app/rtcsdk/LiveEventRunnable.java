/*
 * A Runnable that defers one call, chosen by kind. Kind 0 treats target as an LVRTCLive$1 and
 * disconnects with code; any other kind treats it as an LVRTCLive and sends code as the mic
 * volume.
 */
package com.app.rtcsdk;

public final class LiveEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;

    public LiveEventRunnable(Object target, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LVRTCLive$1.runDisconnectOnPublishFailure((LVRTCLive$1) target, code);
                break;
            default:
                LVRTCLive.sendMicVolume((LVRTCLive) target, code);
                break;
        }
    }
}
