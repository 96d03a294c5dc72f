/*
 * Loads data for whichever invite page becomes selected. Page 0 calls initData on the following
 * fragment and page 1 on the followers fragment. Any other position and both scroll callbacks do
 * nothing.
 */
package app.letter.listener;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.activity.GroupInviteActivity;

public class GroupInvitePageListener implements ViewPager.OnPageChangeListener {
    public final GroupInviteActivity activity;
    public GroupInvitePageListener(GroupInviteActivity activity) { this.activity = activity; }

    @Override public void onPageScrollStateChanged(int state) { }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override public void onPageSelected(int position) {
        if (position == 0) {
            activity.followingFragment.initData();
        } else if (position == 1) {
            activity.followersFragment.initData();
        }
    }
}
