/*
 * Pull-to-refresh listener for FollowFra's list: pulling down does nothing, and pulling up reruns
 * the current search with its keyword and true, but only when a search task exists.
 */
package com.app.user.fra;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FollowFraRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final FollowFra fragment;

    public FollowFraRefreshListener(FollowFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.searchTask != null) {
            FollowFra.doSearch(fragment, fragment.searchTask.keyword, true);
        }
    }
}
