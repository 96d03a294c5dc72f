/*
 * Shows the activity's title bar on any scroll and sets its opacity from the vertical scroll
 * offset.
 */
package app.user.callbacks;

import android.view.View;

import com.app.user.LevelActivity;
import com.app.user.view.LMScrollView;

public class LevelActivityScrollListener implements LMScrollView.ScrollListener {

    public final LevelActivity activity;

    public LevelActivityScrollListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(LMScrollView view, int l, int t, int oldl, int oldt) {
        // With no title bar, scrolling changes nothing.
        if (activity.titleBar != null) {
            if (activity.titleBar.getVisibility() != View.VISIBLE) {
                activity.titleBar.setVisibility(View.VISIBLE);
            }
            // Fade the title bar in over the first 320 px of scrolling
            if (t < 0) {
                t = 0;
            } else if (t > 320) {
                t = 320;
            }
            // Example: offset 160 gives alpha 0.5. A negative offset gives 0, and any offset past
            // 320 gives 1.
            activity.titleBar.setAlpha(t * 1.0f / 320);
        }
    }
}
