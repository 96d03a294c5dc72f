/*
 * Shows the replay's total in the coin text once a result arrives. Results are dropped if the
 * activity is gone when the callback runs. Otherwise the update is posted to the fragment's
 * handler, and only code 1 changes anything.
 */
package app.live.listener;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import app.livegift.LiveRoomState;
import com.app.live.activity.fragment.WatchReplayEndFragment;

public class WatchReplayResultCallback implements ResultCallback {
    public final WatchReplayEndFragment fragment;

    public WatchReplayResultCallback(WatchReplayEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int code, final Object result) {
        if (!this.fragment.isActivityAlive()) {
            return;
        }
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (code == 1) {
                    // On code 1 the result is cast to LiveRoomState, and its total is written to
                    // the coin text with an empty suffix.
                    LiveRoomState liveRoomState = (LiveRoomState) result;
                    LetterViewUtils.appendAndSetText(new StringBuilder(), liveRoomState.total, "", WatchReplayResultCallback.this.fragment.coinText);
                }
            }
        });
    }
}
