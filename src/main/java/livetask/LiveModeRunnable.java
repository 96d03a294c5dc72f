package livetask;

import com.app.live.activity.UpLiveActivity;

/**
 * Live-mode screen work after the push starts: the cover and prepare pages leave.
 */
public class LiveModeRunnable implements Runnable {
    public final UpLiveActivity activity;

    public LiveModeRunnable(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        activity.removeUploadCoverFragment();
        activity.removePrepareFragment();
    }
}
