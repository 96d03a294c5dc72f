/*
 * Fades the VIP page title in as the page scrolls, unless the activity was opened fromPrivacy.
 */
package vip.ui;

import com.app.user.view.LMScrollView;
import com.app.user.vip.VipActivity;

public class ScrollAlphaListener implements LMScrollView.ScrollListener {

    public final VipActivity activity;

    public ScrollAlphaListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(LMScrollView view, int newTop, int newBottom, int oldTop, int oldBottom) {

        if (activity.fromPrivacy == false) {
            // newBottom acts as the scroll offset. With a 120 px title, 60 gives alpha 0.5, 0
            // gives 0, and anything past 120 stays at 1.
            int ny = Math.abs(newBottom);
            float newAlpha = 1.0f;
            if (ny == 0) {
                newAlpha = 0;
            } else if (ny <= activity.title.getHeight()) {
                // fade the title in over the first title height of scrolling
                newAlpha = ny * 1.0f / activity.title.getHeight();
            }
            activity.title.setAlpha(newAlpha);
        }

    }
}
