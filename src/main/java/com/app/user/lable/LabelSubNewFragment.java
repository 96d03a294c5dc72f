/*
 * A newest-videos tab whose visibility check also looks at its parent tab when hosted in a
 * VideoListActivity.
 */
package com.app.user.lable;

import com.app.live.activity.VideoListActivity;
import com.app.user.VideoNewFra;
import com.app.user.fra.HomeTabBaseFragment;

public class LabelSubNewFragment extends VideoNewFra {
    @Override
    public boolean isTabShowing() {
        if (!isActivityAlive()) {
            return false;
        }
        if (!(getActivity() instanceof VideoListActivity)) {
            return true;
        }
        // In a VideoListActivity the tab is showing only while visible to the user and its parent
        // either isn't a HomeTabBaseFragment or is showing; a missing parent means not showing.
        return (getParentFragment() == null ? false : !(getParentFragment() instanceof HomeTabBaseFragment) ? true : ((HomeTabBaseFragment) getParentFragment()).isTabShowing()) && isVisibleToUser;
    }

    @Override
    public void refreshData(boolean z) {
        super.refreshData(z);
    }
}
