/*
 * Closes the moment detail screen on a horizontal swipe over the pager's first tab. The x of the
 * first move event is kept as the start and compared with the x at lift-off.
 */
package app.follow.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.follow.activity.MomentDetaileActivity;

//记录用户首次滑动的位置
public class MomentSwipeBackTouchListener implements View.OnTouchListener {
    public final MomentDetaileActivity activity;
    public float upX;
    public float downX;

    public MomentSwipeBackTouchListener(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A downX of 0 doubles as "not set", so only the first move of a gesture is
                // stored; ACTION_UP resets it.
                if (downX == 0) downX = event.getX();

                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                if (activity.viewPager == null) return false;
                // This acts only on the first tab, and only when the finger ends more than 100 px
                // to the right of the start: e.g. downX 40 and upX 180 give 140 and finish the
                // activity, while upX 120 gives 80 and does nothing.
                if (activity.loadCount == 0 && Math.abs(upX) - Math.abs(downX) > 0) {
                    if (Math.abs(upX) - Math.abs(downX) > 100) {
                        activity.finish();
                    }
                }
                downX = 0;
                break;
            default:
                break;
        }
        // Returning false lets the pager still receive every event.
        return false;
    }
}
