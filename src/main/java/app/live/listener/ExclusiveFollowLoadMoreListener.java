/*
 * Requests the next page of followed users on load-more, and while a load is already running it
 * only stops the refresh spinner and requests nothing.
 */
package app.live.listener;

import com.app.live.activity.fragment.ExclusiveListFollow;
import com.app.live.view.OnLoadMoreListListener;

public class ExclusiveFollowLoadMoreListener extends OnLoadMoreListListener {
    public final ExclusiveListFollow follow;

    public ExclusiveFollowLoadMoreListener(ExclusiveListFollow follow) {
        this.follow = follow;
    }

    @Override
    public void onLoadMore() {
        if (follow.loading) {
            follow.refreshLayout.setRefreshing(false);
            return;
        }
        // The pre-increment stores the new page before loading, so page 1 becomes 2 and page 2 is
        // requested.
        follow.loadFollows(++follow.page);
    }
}
