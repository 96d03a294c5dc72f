/*
 * Stores the selected tab of the moment detail pager in the activity's loadCount, which the
 * swipe-back listener reads, and sends a statistics event when the first tab is selected.
 */
package app.follow.listener;

import androidx.viewpager.widget.ViewPager;

import app.jsbridge.StatReporter;
import com.app.follow.activity.MomentDetaileActivity;

public class MomentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MomentDetaileActivity activity;

    public MomentPageChangeListener(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the comment tab and 1 the likes tab, in the order the load callback added
        // the fragments.
        activity.loadCount = position;
        if (position == 0) {
            StatReporter.reportActivity(11209);
        }
    }
}
