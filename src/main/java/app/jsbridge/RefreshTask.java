package app.jsbridge;

import base.common.live.event.tab.RefreshHomePageTabEvent;

import de.greenrobot.event.EventBus;

/**
 * The home page's automatic refresh after a long absence: asks the home tabs to reload their
 * lists and records the time of this refresh in the timer.
 */
public class RefreshTask implements Runnable {
    public final RefreshManager timer;

    public RefreshTask(RefreshManager timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.lastRefreshTime = System.currentTimeMillis();
        EventBus.getDefault().post(new RefreshHomePageTabEvent());
    }
}
