package app.search.listener2;

import androidx.viewpager.widget.ViewPager;

import com.app.search.fragment.SearchDataFragmentV2;

/**
 * Keeps the search data page's current tab index on the page the pager shows, so a pull to
 * refresh reloads that tab.
 */
public class ActiveUserPageListener implements ViewPager.OnPageChangeListener {
    public final SearchDataFragmentV2 fragment;

    public ActiveUserPageListener(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
