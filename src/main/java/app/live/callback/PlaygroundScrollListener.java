/*
 * Watches the playground list's scrolling. When the list settles at the top it rebalances the
 * staggered grid, and pull-to-refresh is allowed only while the list is idle. Near the end it
 * starts loading more, but only when the activity's loading and noMoreData flags are both clear.
 */
package app.live.callback;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.PlaygroundActivity;

import app.letter.chat.StatsReporter;

public class PlaygroundScrollListener extends RecyclerView.OnScrollListener {
    public final PlaygroundActivity activity;

    public PlaygroundScrollListener(PlaygroundActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is the idle state, reached once scrolling has stopped.
        if (newState == 0) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // findFirstVisibleItemPositions fills one slot per span, and this array is sized for
            // two spans.
            int[] firstItems = new int[2];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstItems);
            // When the first span starts at item 0 or 1 the grid is back at the top, and span
            // assignments are invalidated so items are laid out afresh.
            if (firstItems[0] == 0 || firstItems[0] == 1) {
                this.activity.layoutManager.invalidateSpanAssignments();
            }
        }
        // Refresh is disabled while dragging or settling, so a swipe inside a scroll does not
        // start a reload.
        if (newState == 0) {
            this.activity.swipeRefresh.setEnabled(true);
        } else {
            this.activity.swipeRefresh.setEnabled(false);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        PlaygroundActivity playgroundActivity = this.activity;
        if (!playgroundActivity.loading && !playgroundActivity.noMoreData && StatsReporter.canLoadMore(playgroundActivity.recyclerView)) {
            // The footer status is reset and every item rebound before requestList is called with
            // the position recorded for slot "42".
            this.activity.adapter.setBottomStatus(0);
            this.activity.adapter.notifyItemRangeChanged(0, this.activity.adapter.getItemCount());
            this.activity.requestList(false, HomePageDataMgr.Holder.INSTANCE.getPosition("42"), 30, 4);
        }
    }
}
