package com.app.search.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down of the search data page's refresh layout: pulls the list again.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchDataFragment fragment;

    public RefreshListener(SearchDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SearchDataFragment.pullToRefresh(fragment);
    }
}
