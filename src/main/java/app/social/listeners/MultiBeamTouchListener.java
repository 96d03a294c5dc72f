/*
 * Touch listener that turns refresh and paging back on for any touch event, and returns false so
 * the view still handles the event.
 */
package app.social.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.social.fragment.MultiBeamListFra;

public class MultiBeamTouchListener implements View.OnTouchListener {
    public final MultiBeamListFra fragment;

    public MultiBeamTouchListener(MultiBeamListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.setRefreshAndPagingEnabled(true);
        return false;
    }
}
