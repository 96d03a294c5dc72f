/*
 * Deferred task that, while ChatFraWatchLive is alive and has a vcallControl, reports seat 0 as
 * changed and then clears seatsLocked.
 */
package com.torrovex.video.chat.activity;

public class EnableSevenControlRunnable implements Runnable {
    public final ChatFraWatchLive live;

    public EnableSevenControlRunnable(ChatFraWatchLive live) {
        this.live = live;
    }

    public void run() {
        if (!this.live.isActivityAlive()) {
            return;
        }
        if (this.live.vcallControl != null) {
            this.live.vcallControl.onSeatChanged(0);
            this.live.vcallControl.seatsLocked = false;
        }
    }
}
