/*
 * Keeps a HorizontalScrollView's auto-paging in step with a ViewPager: auto-scroll pauses while
 * the user drags and restarts once scrolling goes idle.
 */
package com.app.view;

import androidx.viewpager.widget.ViewPager;

public class PageChangeSyncListener implements ViewPager.OnPageChangeListener
{

    public final HorizontalScrollView scrollView;


    public PageChangeSyncListener(HorizontalScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollView.stopAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollView.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // With items present, a newly selected page updates the index and dot, drops any pending
        // message 1, and schedules the next automatic page from now.
        if (scrollView.items.size() > 0) {
            scrollView.selectedIndex = position;
            scrollView.scrollHandler.removeMessages(1);
            HorizontalScrollView.selectDot(scrollView, position);
            scrollView.scheduleNextPage();
        }
    }

}
