/*
 * Reloads the fan list from page 1 on pull-to-refresh, and while a load is already running it only
 * cancels the spinner and keeps the current page.
 */
package app.live.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.fragment.ExclusiveListFans;

public class ExclusiveFansRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExclusiveListFans fans;

    public ExclusiveFansRefreshListener(ExclusiveListFans fans) {
        this.fans = fans;
    }

    @Override
    public void onRefresh() {
        if (fans.loading) {
            fans.refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting the page here makes later load-more calls count up again from 1.
        fans.page = 1;
        fans.loadFans(fans.page);
    }
}
