/*
 * TimerTask that hides the short-video time view if it is visible, doing the view change on the
 * fragment's handler.
 */
package app.live.listener;

import android.view.View;

import com.app.live.activity.fragment.ShortVidFra;

import java.util.TimerTask;

public class ShortVidHideTimerTask extends TimerTask {

    public final ShortVidFra fragment;

    public ShortVidHideTimerTask(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posting keeps the view change on the handler's thread rather than the Timer thread.
        fragment.mBaseHandler.post(new Runnable() {

            @Override
            public void run() {
                if (fragment.timeView.getVisibility() == View.VISIBLE) {
                    fragment.timeView.setVisibility(View.GONE);
                }
            }
        });
    }
}
