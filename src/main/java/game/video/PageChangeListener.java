/*
 * Refreshes the game video list activity each time its pager selects a page; scroll progress and
 * scroll state changes do nothing here.
 */
package game.video;

import androidx.viewpager.widget.ViewPager;

import com.app.record.game.GameVideoListActivity;

/** The game video list's pager: the page turned to is refreshed. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final GameVideoListActivity activity;

    public PageChangeListener(GameVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not passed on; the activity works out which page is current.
        activity.refreshCurrentPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
