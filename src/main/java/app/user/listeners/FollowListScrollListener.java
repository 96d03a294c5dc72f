/*
 * Forwards every scroll-state change of a list to FollowFra as view state 10 and ignores the
 * per-frame onScroll callbacks.
 */
package app.user.listeners;

import android.widget.AbsListView;

import com.app.user.fra.FollowFra;

public class FollowListScrollListener implements AbsListView.OnScrollListener {
    public final FollowFra followFra;

    public FollowListScrollListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on each state transition, including the return to idle, not only when scrolling
        // starts.
        followFra.updateViewState(10);
    }
}
