/*
 * Sets the controller's scroll view to the height of its first child on each global layout pass,
 * capped at 60% of the screen height minus 140 dp.
 */
package app.dialog3;

import android.view.View;
import android.view.ViewTreeObserver;

import app.callback.DensityUtil;

import com.app.security.util.MyAlertController;

public class MaxHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MyAlertController controller;

    public MaxHeightLayoutListener(MyAlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        View directChild = this.controller.scrollView.getChildAt(0);
        if (directChild == null) {
            return;
        }

        // Example: if getScreenHeight returns 2000 and dpToPx(140) returns 420, the cap is 1200 -
        // 420 = 780, so a 1000-pixel child gives 780 and a 500-pixel child keeps 500.
        int contentHeight = directChild.getHeight();
        int maxHgt = (int) ((DensityUtil.getScreenHeight() * 0.6f) - DensityUtil.dpToPx(140.0f));
        if (contentHeight > maxHgt) {
            contentHeight = maxHgt;
        }
        DensityUtil.setViewSize(this.controller.scrollView, -3, contentHeight);
    }
}
