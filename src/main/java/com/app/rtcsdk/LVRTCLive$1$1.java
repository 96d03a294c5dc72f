/*
 * Runnable that reports a remote user's arrival to the outer live object in a fixed order: begin
 * video, then maybe set the pull URL, then add the user.
 */
package com.app.rtcsdk;

class LVRTCLive$1$1 implements Runnable {
    public final LVRTCLive$1 this$1;
    public final String val$userId;
    public final String val$pullUrl;

    public LVRTCLive$1$1(LVRTCLive$1 live$1, String userId, String pullUrl) {
        this.this$1 = live$1;
        this.val$userId = userId;
        this.val$pullUrl = pullUrl;
    }

    @Override
    public void run() {
        this.this$1.this$0.remoteVideoBegin(this.val$userId);
        // When mRoomType is 6, only the begin and add calls run.
        if (this.this$1.this$0.mRoomType != 6) {
            this.this$1.this$0.remoteStreamUrl(this.val$userId, this.val$pullUrl);
        }
        this.this$1.this$0.remoteAdd(this.val$userId, 0, 0);
    }
}
