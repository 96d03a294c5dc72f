/*
 * Starts a refresh from code rather than a user pull, so it turns the spinner on itself before
 * running the same refreshData reload.
 */
package app.global.listener;

import com.app.user.global.view.GlobalCountryFragment;

/**
 * 显示刷新状态并刷新数据
 * Shows the refreshing state and reloads the data
 */
public class CountryRefreshRunnable implements Runnable {
    
    public final GlobalCountryFragment fragment;
    
    public CountryRefreshRunnable(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        GlobalCountryFragment.refreshData(fragment);
    }
}
