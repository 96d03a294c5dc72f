/*
 * Ties the label sub-page's RecyclerView scrolling to refresh scheduling and paging. Each state
 * change is stored in the fragment and toggles scheduleRefresh. Reaching the bottom loads the next
 * page unless a request is running or no data remains.
 */
package label;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.lable.LabelSubCommonFragment;

public class LabelScrollListener extends RecyclerView.OnScrollListener {

    public final LabelSubCommonFragment fragment;

    public LabelScrollListener(LabelSubCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.pageId = newState;
        // State 0 is RecyclerView's idle state; dragging and settling both pass false.
        if (newState == 0) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The guard stops a second page request while one is in flight or after the last page.
        if (fragment.isRequesting || !fragment.hasMoreData) {
            return;
        }
        if (StatsReporter.isScrolledToBottom(fragment.recyclerView)) {
            // The footer status is set and the list redrawn before the query, so the bottom row
            // changes as the load starts.
            fragment.adapter.setBottomStatus(0);
            fragment.adapter.notifyDataSetChanged();
            fragment.queryPage(HomePageDataMgr.Holder.INSTANCE.getPosition(
                    fragment.buildQueryKey()), 2);
        }
    }
}
