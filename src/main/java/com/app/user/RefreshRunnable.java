/*
 * Runnable posted to the swipe layout that turns on the refresh spinner and then starts the
 * fragment's pull-to-refresh.
 */
package com.app.user;

public class RefreshRunnable implements Runnable {

    public final VideoShortFra fragment;

    public RefreshRunnable(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        VideoShortFra.triggerPullRefresh(fragment);
    }
}
