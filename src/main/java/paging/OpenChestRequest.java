package paging;

import androidx.viewpager.widget.ViewPager;

import com.app.user.FavorActivity;

/**
 * Page changes of the relationship page's tabs (recommend / following / followers / friends /
 * groups). The page reports only its first tab's show (in onCreate); no report or action is named
 * for the other tabs, so a change does nothing.
 */
public class OpenChestRequest implements ViewPager.OnPageChangeListener {
    public final FavorActivity activity;

    public OpenChestRequest(FavorActivity activity) {
        this.activity = activity;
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
