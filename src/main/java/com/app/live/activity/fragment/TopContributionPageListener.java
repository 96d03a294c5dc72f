/*
 * Keeps the contribution ranking fragment in step with its ViewPager. Selecting a page switches
 * the fragment's current rank type and refreshes the reward header; the scroll callbacks do
 * nothing.
 */
package com.app.live.activity.fragment;

import androidx.viewpager.widget.ViewPager;

public class TopContributionPageListener implements ViewPager.OnPageChangeListener {
    public final TopContributionFragmentNew fragment;

    public TopContributionPageListener(TopContributionFragmentNew topContributionFragmentNew) {
        this.fragment = topContributionFragmentNew;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The page index is used directly as an index into rankTabs, so the tabs must be in page
        // order.
        TopContributionFragmentNew.RankTab rankTab = this.fragment.rankTabs.get(i);
        this.fragment.currentType = rankTab.type;
        this.fragment.updateRewardHeader(rankTab);
    }
}
