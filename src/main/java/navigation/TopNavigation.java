package navigation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's top tab bar: the pager it follows, the indicator, the badge and the listener
 * told about tab clicks.
 */
public interface TopNavigation {
    void setOnNavigationClickListener(TopNavigationClickListener listener);

    void setCurrentIndicatorTab(int id);

    void updateBadge(int total, int update, boolean isOpenInitiative);

    void clearBadge();

    void setViewPager(ViewPager viewPager);

    View getTabView(int type);
}
