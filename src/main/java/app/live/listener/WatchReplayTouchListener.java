package app.live.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.support.AdStatistics;
import app.params.ParamEncoder;
import com.app.live.activity.fragment.WatchReplayEndFragment;

import java.util.Objects;

/**
 * Replay end page touch listener.
 */
public class WatchReplayTouchListener implements View.OnTouchListener {
    public final WatchReplayEndFragment fragment;
    public WatchReplayTouchListener(WatchReplayEndFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Reacts only to ACTION_DOWN (0) with a non-null view and event.
        if (!(view == null || ev == null || ev.getAction() != 0)) {
            if (this.fragment.replayDataMgr != null) {
                // The encoder is refreshed when stored entry 6 is empty (the same step the end
                // pages and the record share run on the same check).
                if (TextUtils.isEmpty(AdStatistics.getShareString(6))) {
                    ParamEncoder.refresh();
                }
                GiftServiceHolder holder = SharedHolder.getInstance().store;
                this.fragment.getActivity();
                Objects.requireNonNull(holder);
            }
        }
        // Always returns true, so the touch is consumed and views underneath never get it.
        return true;
    }
}
