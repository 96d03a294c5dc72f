package app.live.uplivend;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;

/**
 * The end page's pager listener while the swipe guide tip shows: once the user turns to another
 * page the tip has done its work and is hidden.
 */
public class PushStatsReporter implements ViewPager.OnPageChangeListener {
    public final NewUpLiveEndFragment fragment;

    public PushStatsReporter(NewUpLiveEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.guideTipImage != null) {
            fragment.guideTipImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
