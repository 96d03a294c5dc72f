/*
 * Refreshes the live activity's chat fragment view only when that fragment exists and is currently
 * visible; otherwise the run does nothing.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;

public class UpLiveFragmentRefreshTask implements Runnable {
    public final UpLiveActivity activity;

    public UpLiveFragmentRefreshTask(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.chatFragment != null && activity.chatFragment.isVisible()) {
            activity.chatFragment.refreshView();
        }
    }
}
