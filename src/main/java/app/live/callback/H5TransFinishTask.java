package app.live.callback;

import com.app.live.activity.H5TransActivity;

/**
 * A Runnable that finishes the given H5TransActivity when it runs.
 */
public class H5TransFinishTask implements Runnable {
    public final H5TransActivity activity;

    public H5TransFinishTask(H5TransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
