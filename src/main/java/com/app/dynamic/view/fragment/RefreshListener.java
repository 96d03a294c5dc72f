package com.app.dynamic.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of a short video's gift rank (ShortVideoGiftRankFragment): asks for the
 * next page while the server says more are there, else just ends the pull.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ShortVideoGiftRankFragment fragment;

    public RefreshListener(ShortVideoGiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.hasMore) {
            fragment.listView.onRefreshComplete();
            return;
        }
        fragment.page++;
        fragment.requestGifts();
    }
}
