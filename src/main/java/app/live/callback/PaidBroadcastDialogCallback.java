/*
 * Closes the player when the paid-live broadcast dialog reports its result, then sends a video
 * stat: 0 when refresh is true, 1 when it is false.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.user.dialog.PaidLiveBroadcastDialog;

public class PaidBroadcastDialogCallback implements PaidLiveBroadcastDialog.PaidLiveListener {
    public final LiveVideoPlayerFragment fragment;

    public PaidBroadcastDialogCallback(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onPaidResult(boolean refresh) {
        fragment.finishWithResult();
        LiveVideoPlayerFragment.sendVideoStat(fragment, refresh ? (byte) 0 : (byte) 1);
    }
}
