/*
 * Requests the next page of fans on load-more, and while a load is already running it only stops
 * the refresh spinner and requests nothing.
 */
package app.live.listener;

import com.app.live.activity.fragment.ExclusiveListFans;
import com.app.live.view.OnLoadMoreListListener;

public class ExclusiveFansLoadMoreListener extends OnLoadMoreListListener {
    public final ExclusiveListFans fans;

    public ExclusiveFansLoadMoreListener(ExclusiveListFans fans) {
        this.fans = fans;
    }

    @Override
    public void onLoadMore() {
        if (fans.loading) {
            fans.refreshLayout.setRefreshing(false);
            return;
        }
        // The pre-increment saves the new page on the fragment first, so page 2 becomes 3 and page
        // 3 is loaded.
        fans.loadFans(++fans.page);
    }
}
