/*
 * Runnable that tells the background-music callback, when mLiveBackMusicCallBack is not null, that
 * music has finished; otherwise it does nothing.
 */
package com.app.rtcsdk;

class LVRTCLive$1$4 implements Runnable {
    public final LVRTCLive$1 this$1;

    public LVRTCLive$1$4(LVRTCLive$1 live$1) {
        this.this$1 = live$1;
    }

    @Override
    public void run() {
        if (this.this$1.this$0.mLiveBackMusicCallBack != null) {
            this.this$1.this$0.mLiveBackMusicCallBack.onFinishLiveMusic();
        }
    }
}
