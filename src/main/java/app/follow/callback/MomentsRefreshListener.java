/*
 * Handles pull-to-refresh on the moments list: it restarts the feed from an empty cursor and sets
 * firstPage while that refresh is under way.
 */
package app.follow.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.follow.fragment.MomentsFragment;

/**
 * 刷新监听
 */
public class MomentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MomentsFragment fragment;

    public MomentsRefreshListener(MomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh already marked firstPage, so repeated pulls are ignored;
        // MomentsVideoLoadMoreListener also blocks paging while firstPage is set.
        if (fragment.firstPage) {
            return;
        }
        // While another load is running, the spinner is stopped and no request is sent.
        if (fragment.loading) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        fragment.firstPage = true;
        // The item animator is removed and any active player is released before the feed is
        // refetched.
        fragment.recyclerView.setItemAnimator(null);
        if (fragment.videoHolder != null) {
            fragment.videoHolder.release();
        }
        fragment.requestFeed("");
    }
}
