/*
 * Waits for a global layout to show the beauty guide popup above the beauty icon, then schedules
 * message 261 three seconds later.
 */
package app.live.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import app.callback.DensityUtil;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public class PrepareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final UpLivePrepareFragment fragment;
    public final View anchorView;
    public final View titleView;
    public final View footerView;

    public PrepareLayoutListener(UpLivePrepareFragment fragment, View anchorView,
            View titleView, View footerView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.titleView = titleView;
        this.footerView = footerView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener stays registered while these checks fail, so it tries again on each later
        // layout pass.
        if (anchorView == null || !fragment.isActivityAlive()
                || fragment.beautyIcon.getVisibility() == View.GONE) {
            return;
        }

        // Removes itself first so the popup is shown at most once per registration.
        fragment.beautyIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: anchor width 300, title width 120, icon width 60 gives 200 + 60 = 260, minus 30
        // = 230, so x = -230.
        int xOffsetPx = anchorView.getMeasuredWidth() * 2 / 3;
        int logoOffsetX = xOffsetPx + titleView.getMeasuredWidth() / 2;
        xOffsetPx = logoOffsetX - fragment.beautyIcon.getMeasuredWidth() / 2;
        xOffsetPx = -xOffsetPx;
        // Icon height plus footer height plus 15 dp, negated, lifts the popup from below the icon
        // to above it.
        int yOffsetPx = fragment.beautyIcon.getMeasuredHeight() + footerView.getMeasuredHeight();
        yOffsetPx += DensityUtil.dpToPx(15f);
        yOffsetPx = -yOffsetPx;
        // Any exception from showing the popup is caught, and in that case message 261 is not
        // sent.
        try {
            fragment.beautyGuidePopup.showAsDropDown(fragment.beautyIcon, xOffsetPx, yOffsetPx);
            fragment.uiHandler.sendEmptyMessageDelayed(261, 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
