package livetask;

import com.app.live.activity.UpLiveActivity;

/**
 * A step the host's live screen takes once something it waited for happened: 0 when the room is
 * updated and the push runs (the prepare page goes), 1 when the server closed the live (the
 * screen closes).
 */
public class ActivityActionRunnable implements Runnable {
    public final UpLiveActivity activity;
    public final int action;

    public ActivityActionRunnable(UpLiveActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        if (action == 0) {
            activity.removePrepareFragment();
        } else if (action == 1) {
            activity.finish();
        }
    }
}
