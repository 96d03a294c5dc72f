/*
 * Links SwipeRefreshLayout's pull gesture to GlobalCountryFragment.refreshData for the held
 * fragment. It leaves the refreshing state alone because the layout shows its own spinner on a
 * user pull.
 */
package app.global.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.global.view.GlobalCountryFragment;

/**
 * GlobalCountryFragment 的下拉刷新监听器
 * Pull-to-refresh listener of GlobalCountryFragment
 */
public class CountryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    public final GlobalCountryFragment fragment;
    
    public CountryRefreshListener(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        GlobalCountryFragment.refreshData(fragment);
    }
}
