/*
 * Implements the ViewPager page-change callbacks with empty bodies, so scrolling or selecting a
 * page does nothing here; the constructor does not keep the fragment it receives.
 */
package app.follow.callback;

import androidx.viewpager.widget.ViewPager;

import com.app.follow.fragment.FollowFragment;

/**
 * 页面切换监听
 */
public class FollowPageChangeListener implements ViewPager.OnPageChangeListener {

    public FollowPageChangeListener(FollowFragment fragment) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
