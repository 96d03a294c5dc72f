/*
 * Reloads the follow list from page 1 on pull-to-refresh, and while a load is already running it
 * only cancels the spinner and leaves the page as it was.
 */
package app.live.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.fragment.ExclusiveListFollow;

public class ExclusiveFollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExclusiveListFollow follow;

    public ExclusiveFollowRefreshListener(ExclusiveListFollow follow) {
        this.follow = follow;
    }

    @Override
    public void onRefresh() {
        if (follow.loading) {
            follow.refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting the page here makes later load-more calls continue counting from 1.
        follow.page = 1;
        follow.loadFollows(follow.page);
    }
}
