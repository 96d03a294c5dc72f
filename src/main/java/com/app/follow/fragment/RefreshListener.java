package com.app.follow.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull to refresh of a feed list (DynamicChildFragment): loads the first page again, unless
 * a load, like or delete is running.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DynamicChildFragment fragment;

    public RefreshListener(DynamicChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.loading) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        fragment.firstPage = true;
        fragment.loadData("");
    }
}
