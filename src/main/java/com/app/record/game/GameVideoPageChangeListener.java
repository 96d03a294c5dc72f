/*
 * Reacts to page changes in the fragment's pager by hiding the gold game activity layout on video
 * sub-pages and loading it on the gold game list page.
 */
package com.app.record.game;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.user.fra.HomeTabChildBaseFragment;

public class GameVideoPageChangeListener implements ViewPager.OnPageChangeListener {

    public final GameVideoListFragment fragment;

    public GameVideoPageChangeListener(GameVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pagerAdapter != null && fragment.goldGameActLayout != null) {
            // Reads the pager's current item rather than the position argument; a page missing
            // from the adapter's cache matches neither type, so the layout stays as it was.
            int index = fragment.viewPager.getCurrentItem();
            HomeTabChildBaseFragment realFragment = fragment.pagerAdapter.getCachedFragment(index);
            if (realFragment instanceof GameVideoSubFragment) {
                fragment.goldGameActLayout.setVisibility(View.GONE);
                return;
            }
            if (realFragment instanceof GoldGameListFragment) {
                fragment.loadGoldGameAct();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
