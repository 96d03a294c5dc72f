/*
 * When onLoadMore fires, starts the next discover page only while no load is running and pageIndex
 * is not 0, first setting load state 0 and refreshing the adapter.
 */
package discover;

import com.app.live.discover.DiscoverActivity;
import com.app.live.view.OnLoadMoreListListener;

public class LoadMoreListener2 extends OnLoadMoreListListener {

    public final DiscoverActivity activity;

    public LoadMoreListener2(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!activity.loading && activity.pageIndex != 0) {
            activity.loadMoreSection.setLoadState(0);
            activity.adapter.notifyDataSetChanged();
            activity.loadDiscoverData();
        }
    }

}
