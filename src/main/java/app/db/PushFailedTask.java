package app.db;

import app.live.callback.UpLiveListener;

import com.app.live.activity.UpLiveActivity;

/**
 * Ends the host's live when its push failed for good (after the reconnects), with the failure code
 * as the end reason; run on the UI thread. The twin of UpLiveRefreshTask, which ends the live for
 * the other push errors with reason 6.
 */
public class PushFailedTask implements Runnable {
    public final UpLiveListener holder;
    public final int code;

    public PushFailedTask(UpLiveListener holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void run() {
        UpLiveActivity.setVidResult(holder.activity, 2);
        holder.activity.toLiveEndState(code, false, 0, false);
    }
}
