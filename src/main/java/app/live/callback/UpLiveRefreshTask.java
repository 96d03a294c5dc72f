/*
 * Ends the broadcast through the listener's activity: vid result 2 is recorded first, then the
 * activity moves to its live-end state with 6.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;

public class UpLiveRefreshTask implements Runnable {
    public final UpLiveListener holder;

    public UpLiveRefreshTask(UpLiveListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        UpLiveActivity.setVidResult(holder.activity, 2);
        holder.activity.toLiveEndState(6, false, 0, false);
    }
}
