/*
 * Keeps the dialog's page indicator and auto-scroll timer in step with each selected page.
 */
package app.anchor.level;

import androidx.viewpager.widget.ViewPager;

import com.app.user.anchor.level.AnchorLevelUpDialog;

/**
 * 升级弹窗ViewPager翻页监听器
 *
 */
public class LevelUpPageChangeListener implements ViewPager.OnPageChangeListener{

    public final AnchorLevelUpDialog dialog;

    public LevelUpPageChangeListener(AnchorLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        dialog.selectPoint(position);
        // Clearing pending what=1 messages before queuing a new one restarts the 2000 ms countdown
        // from every page change instead of stacking timers.
        dialog.autoScrollHandler.removeMessages(1);
        dialog.autoScrollHandler.sendEmptyMessageDelayed(1, 2000L);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
