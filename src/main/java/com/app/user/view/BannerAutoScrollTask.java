/*
 * Runnable that restarts the banner recycler's auto-scroll loop and carries its saved position
 * over.
 */
package com.app.user.view;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.AutoScrollRecyclerView;

public class BannerAutoScrollTask implements Runnable {

    public final SeyHiBannersAnamition banner;

    public BannerAutoScrollTask(SeyHiBannersAnamition banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        AutoScrollRecyclerView autoViewPager = banner.bannerRecycler;
        int count = autoViewPager.savedPosition;
        int state = autoViewPager.getScrollState();
        // SCROLL_STATE_SETTLING means the list is still moving toward a final position, and in
        // that case the task leaves the loop untouched.
        if (state != RecyclerView.SCROLL_STATE_SETTLING) {
            autoViewPager.loopEnabled = false;
            autoViewPager.savedPosition = count;
            autoViewPager.pendingLoop = true;
            // The loop is stopped before it is started again, with loopEnabled cleared and
            // pendingLoop set just beforehand.
            autoViewPager.stopLoop();
            autoViewPager.startLoop();
        }
    }




}
