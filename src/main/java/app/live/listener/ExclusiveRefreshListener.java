/*
 * Handles pull-to-refresh for the exclusive list by resetting the fragment to page 1 and reloading
 * through initData.
 */
package app.live.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.fragment.ExclusiveListFragment;

public class ExclusiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExclusiveListFragment fragment;
    public ExclusiveRefreshListener(ExclusiveListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        // While a load is in flight the spinner is just dismissed, so no second request starts and
        // page stays unchanged.
        if (fragment.loading) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.page = 1;
            fragment.initData();
        }
    }
}
