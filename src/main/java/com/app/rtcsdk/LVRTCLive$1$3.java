/*
 * Runnable that passes one progress value, val$i, to the background-music callback if one is set.
 */
package com.app.rtcsdk;

class LVRTCLive$1$3 implements Runnable {
    public final LVRTCLive$1 this$1;
    public final int val$i;

    public LVRTCLive$1$3(LVRTCLive$1 live$1, int i) {
        this.this$1 = live$1;
        this.val$i = i;
    }

    @Override
    public void run() {
        // A null callback makes the run do nothing.
        if (this.this$1.this$0.mLiveBackMusicCallBack != null) {
            this.this$1.this$0.mLiveBackMusicCallBack.onMusicProgress(this.val$i);
        }
    }
}
