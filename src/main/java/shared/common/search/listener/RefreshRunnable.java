package shared.common.search.listener;

import com.app.search.fragment.SearchDataFragment;
import com.app.search.view.SearchSwipeRefreshLayout;

/**
 * Posted when the search data page's view is (re)created: shows the refresh spinner and pulls the
 * list again.
 */
public class RefreshRunnable implements Runnable {
    public final SearchDataFragment fragment;

    public RefreshRunnable(SearchDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityAlive()) {
            return;
        }
        SearchSwipeRefreshLayout refreshLayout = SearchDataFragment.getRefreshLayout(fragment);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        SearchDataFragment.pullToRefresh(fragment);
    }
}
