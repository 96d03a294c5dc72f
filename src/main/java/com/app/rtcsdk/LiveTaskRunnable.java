/*
 * A Runnable that defers one static LVRTCLive call on room, fixed when it is built: selector 0
 * runs beginSelfVideo, and any other selector runs resetPullReportState.
 */
package com.app.rtcsdk;

public final class LiveTaskRunnable implements Runnable {
    public final int selector;
    public final LVRTCLive room;

    public LiveTaskRunnable(LVRTCLive room, int selector) {
        this.selector = selector;
        this.room = room;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                LVRTCLive.beginSelfVideo(room);
                break;
            default:
                LVRTCLive.resetPullReportState(room);
                break;
        }
    }
}
