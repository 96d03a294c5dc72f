/*
 * Pages the notice list: when the list reaches its end, it asks the activity for the next page
 * from its stored cursor.
 */
package app.follow.listener;

import com.app.follow.activity.DynamicNoticeActivity;
import com.app.live.view.OnLoadMoreListListener;

public class DynamicNoticeLoadMoreListener extends OnLoadMoreListListener {
    public final DynamicNoticeActivity activity;

    public DynamicNoticeLoadMoreListener(DynamicNoticeActivity view) {
        activity = view;
    }

    @Override
    public void onLoadMore() {
        // Loads only when no request is in flight and totalCount equals 1; otherwise the
        // end-of-list event is dropped.
        if (!activity.loading && activity.totalCount == 1) {
            activity.loadMoreFooter.setLoadState(0);
            activity.loadNotices(activity.nextCursor);
        }
    }
}
