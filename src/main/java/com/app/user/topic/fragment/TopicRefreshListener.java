package com.app.user.topic.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A swipe reloads the topic list from scratch.
 */
public class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TopicDetailVideoListFragment fragment;

    public TopicRefreshListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TopicDetailVideoListFragment.reloadFromScratch(fragment);
    }
}
