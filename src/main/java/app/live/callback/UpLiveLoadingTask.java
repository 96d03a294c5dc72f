package app.live.callback;

import android.view.View;

import com.app.live.activity.UpLiveActivity;

/**
 * UpLiveActivity 加载动画回调。
 */
public class UpLiveLoadingTask implements Runnable {
    public final UpLiveActivity activity;
    public final boolean visible;

    public UpLiveLoadingTask(UpLiveActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Showing sets the view visible before starting the animation, and hiding stops the
        // animation before removing the view; loadingArea and loadingIcon must be non-null.
        if (visible) {
            activity.loadingArea.setVisibility(View.VISIBLE);
            activity.loadingIcon.startRotation();
        } else {
            activity.loadingIcon.stopRotation();
            activity.loadingArea.setVisibility(View.GONE);
        }
    }
}
