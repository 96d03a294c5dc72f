package fanstag;

import androidx.viewpager.widget.ViewPager;

import com.app.user.fansTag.MyFansTagActivity;

/**
 * Page changes of the fans-tag screen's two tabs: the selected page is kept as the screen's tab
 * (0 = my fan tags, 2 = my fans, the values its "extra_tab" uses).
 */
public class MyFansTagPageListener implements ViewPager.OnPageChangeListener {
    public final MyFansTagActivity activity;

    public MyFansTagPageListener(MyFansTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.initialTab = position == 1 ? 2 : MyFansTagActivity.DEFAULT_TAB;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
