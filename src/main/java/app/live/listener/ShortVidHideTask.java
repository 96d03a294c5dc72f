/*
 * TimerTask that hides the short-video time view; the view change is posted to the fragment's
 * handler.
 */
package app.live.listener;

import android.view.View;

import com.app.live.activity.fragment.ShortVidFra;

import java.util.TimerTask;

public class ShortVidHideTask extends TimerTask {

    public final ShortVidFra fragment;

    public ShortVidHideTask(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's thread, so the visibility change is posted to the
        // handler instead of being done here.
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
