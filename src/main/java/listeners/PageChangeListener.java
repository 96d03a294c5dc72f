package listeners;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.audience.view.LiveAudienceDialog;

import java.util.ArrayList;

/**
 * The audience dialog's pager listener: keeps which page (fragment) is shown. The pages load on
 * their own, so nothing else is done on a page change.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final LiveAudienceDialog dialog;
    public final ArrayList<Fragment> fragments;
    public int currentPage;

    public PageChangeListener(LiveAudienceDialog dialog, ArrayList<Fragment> fragments) {
        this.dialog = dialog;
        this.fragments = fragments;
    }

    /** The fragment of the page shown, or null. */
    public Fragment getCurrentFragment() {
        return fragments != null && currentPage >= 0 && currentPage < fragments.size() ? fragments.get(currentPage) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
