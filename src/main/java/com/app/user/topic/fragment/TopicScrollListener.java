package com.app.user.topic.fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;

/**
 * Loads the next page of the topic list when its bottom is reached, while more pages are left.
 */
public class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final TopicDetailVideoListFragment fragment;

    public TopicScrollListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.scheduleRefresh(newState == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!fragment.loading && fragment.hasMore && StatsReporter.reachedBottom(fragment.recyclerView)) {
            fragment.adapter.setBottomStatus(0);
            fragment.adapter.notifyDataSetChanged();
            fragment.requestData(false);
        }
    }
}
