/*
 * Runnable that switches the fragment's pager to the first cached GoldGameListFragment page, doing
 * nothing when the adapter, pager or matching page is absent.
 */
package com.app.record.game;

import com.app.user.fra.HomeTabChildBaseFragment;

public class GoldGameTabSelector implements Runnable{

    public final GameVideoListFragment fragment;

    public GoldGameTabSelector(GameVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pagerAdapter != null && fragment.viewPager != null) {
            int position = -1;
            if (fragment.pagerAdapter.fragmentCache != null && fragment.pagerAdapter.fragmentCache.size() != 0) {
                // Treats each cache index as the pager position; the first match wins, and -1
                // means no gold list page is cached.
                for (int i = 0; i < fragment.pagerAdapter.fragmentCache.size(); i++) {
                    HomeTabChildBaseFragment childFragment = fragment.pagerAdapter.fragmentCache.get(i);
                    if (childFragment instanceof GoldGameListFragment) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1) {
                fragment.viewPager.setCurrentItem(position);
            }
        }
    }
}
