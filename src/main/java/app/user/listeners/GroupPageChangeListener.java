/*
 * Implements the ViewPager page callbacks as no-ops; both constructors ignore their fragment, so
 * attaching this listener does not change paging.
 */
package app.user.listeners;

import androidx.viewpager.widget.ViewPager;

import com.app.user.fra.GroupCollectionFragment;
import com.app.user.fra.GroupFra;

public class GroupPageChangeListener implements ViewPager.OnPageChangeListener {

    public GroupPageChangeListener(GroupCollectionFragment frg) {
    }

    public GroupPageChangeListener(GroupFra frg) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {}
}
