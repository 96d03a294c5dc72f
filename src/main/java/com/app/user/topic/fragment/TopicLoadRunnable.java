package com.app.user.topic.fragment;

/**
 * The first load of a topic list, posted once the list is laid out: shows the spinner and loads
 * from the head.
 */
public class TopicLoadRunnable implements Runnable {
    public final TopicDetailVideoListFragment fragment;

    public TopicLoadRunnable(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.requestData(true);
    }
}
