/*
 * Sends FollowFra view state 10 whenever the list's scroll state changes and ignores the per-frame
 * onScroll callbacks.
 */
package app.user.listeners;

import android.widget.AbsListView;

import com.app.user.fra.FollowFra;

public class FollowScrollListener implements AbsListView.OnScrollListener {
    public final FollowFra followFra;

    public FollowScrollListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A drag that turns into a fling and then stops calls this once for each of those states.
        followFra.updateViewState(10);
    }
}
