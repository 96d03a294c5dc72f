/*
 * A video list tab whose visibility check also looks at its parent tab inside a VideoListActivity.
 */
package com.app.user.lable;

import com.app.live.activity.VideoListActivity;
import com.app.user.VideoListFragment;
import com.app.user.fra.HomeTabBaseFragment;

public class LabelSubAllFragment extends VideoListFragment {
    @Override
    public boolean isTabShowing() {
        if (!isActivityAlive()) {
            return false;
        }
        if (!(getActivity() instanceof VideoListActivity)) {
            return true;
        }
        // Inside VideoListActivity the tab counts as showing only when it is visible to the user
        // and has a parent that is either not a HomeTabBaseFragment or is itself showing; with no
        // parent it is not showing.
        return (getParentFragment() == null ? false : !(getParentFragment() instanceof HomeTabBaseFragment) ? true : ((HomeTabBaseFragment) getParentFragment()).isTabShowing()) && isVisibleToUser;
    }

    @Override
    public void refreshData(boolean z) {
        super.refreshData(z);
    }
}
