package livetask;

import com.app.live.activity.UpLiveActivity;

/**
 * Posted when the host's page switches to live mode: the prepare page goes away.
 */
public class LiveModeRunnable implements Runnable {
    public final UpLiveActivity activity;

    public LiveModeRunnable(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removePrepareFragment();
    }
}
