/*
 * Base class for tabs nested inside another home tab: such a tab counts as shown only when its
 * parent is shown and its own visibility hint is set, and its refreshData does nothing.
 */
package com.app.user.fra;

import androidx.fragment.app.FragmentActivity;

import com.app.live.activity.VideoListActivity;

/**
 * 首页子Tab基类
 */
public abstract class HomeTabChildBaseFragment extends HomeTabBaseFragment {

    @Override
    public void refreshData(boolean trigger) {
        
    }
    
    @Override
    public boolean isTabShowing() {
        if (!isActivityAlive()) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof VideoListActivity)) {
            return true;
        }
        boolean rootVisible;
        // With no parent the tab counts as hidden, while a parent that is not a home tab counts as
        // shown.
        if (getParentFragment() == null) {
            rootVisible = false;
        } else if (getParentFragment() instanceof HomeTabBaseFragment) {
            rootVisible = ((HomeTabBaseFragment) getParentFragment()).isTabShowing();
        } else {
            rootVisible = true;
        }
        boolean selfVis = rootVisible && isVisibleToUser;
        return selfVis;
    }
}
