/*
 * Touch listener that turns pull-to-refresh off while a finger is down and back on when fingers
 * lift or the gesture is cancelled.
 */
package app.social.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.social.fragment.MultiBeamListFra;

public class MultiBeamRefreshTouchListener implements View.OnTouchListener {
    public final MultiBeamListFra fragment;

    public MultiBeamRefreshTouchListener(MultiBeamListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 放开swipe，可以进入下拉刷新。
                fragment.refreshLayout.setEnabled(true);
                break;
            // Returning true consumes the down event, so this view gets the rest of the gesture,
            // and the fragment turns off paging as well as refresh.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // handle the touch-down by ourselves，不进入下拉刷新。
                fragment.setRefreshAndPagingEnabled(false);
                return true;
            // Lifting one of several fingers turns only the refresh layout back on, and the event
            // is not consumed.
            case MotionEvent.ACTION_POINTER_UP:
                fragment.refreshLayout.setEnabled(true);
                break;
        }
        return false;
    }
}
