/*
 * On each touch-down, passes the touched view's tag to WatchReplayEndFragment.onShareIconResult
 * for the owning fragment.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.WatchReplayEndFragment;

public class WatchReplayEndTouchListenerB implements View.OnTouchListener {
    public final WatchReplayEndFragment fragment;

    public WatchReplayEndTouchListenerB(WatchReplayEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view != null && motionEvent != null && motionEvent.getAction() == 0) {
            WatchReplayEndFragment.onShareIconResult(this.fragment, view.getTag());
        }
        // Every event is consumed, including move and up, so the view's own touch and click
        // handling never runs.
        return true;
    }
}
