/*
 * Runnable that calls remoteVideoBegin on the outer live object with that object's own myUserId
 * value.
 */
package com.app.rtcsdk;

class LVRTCLive$1$2 implements Runnable {
    public final LVRTCLive$1 this$1;

    public LVRTCLive$1$2(LVRTCLive$1 live$1) {
        this.this$1 = live$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.remoteVideoBegin(this.this$1.this$0.myUserId());
    }
}
