/*
 * Runnable that shows a short "time is up" toast for ShortVidFra while its activity is alive.
 */
package app.live.listener;

import android.widget.Toast;

import app.ui.toast.ToastUtils;
import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;

public class TimeUpRunnable implements Runnable {

    public final ShortVidFra fragment;

    public TimeUpRunnable(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The check skips the toast when the activity is gone, so no toast is raised on a dead
        // context.
        if (fragment.isActivityAlive()) {
            ToastUtils.showResource(fragment.act, R.string.time_is_up,
                    Toast.LENGTH_SHORT);
        }
    }
}
