/*
 * Watches the fragment's list scroll state and turns pull-to-refresh off while the list moves.
 * When scrolling stops, it turns pull-to-refresh back on. At the same time, if the last visible
 * position is the final row and hasMore is false, it sets bottom status 0, redraws the list and
 * calls loadData(false).
 */
package app.global.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.global.view.GlobalCountryFragment;

/**
 * RecyclerView 滚动监听器：滚动到底部时加载更多
 * RecyclerView scroll listener: loads more when scrolled to the bottom
 */
public class CountryScrollListener extends RecyclerView.OnScrollListener {
    
    public final GlobalCountryFragment fragment;
    
    public CountryScrollListener(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // pageIndex receives the raw scroll-state constant.
        fragment.pageIndex = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast means this listener only works with a LinearLayoutManager; any other layout
            // manager throws here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // With 20 rows, only a last visible position of 19 passes this check.
            if (lastItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                if (!fragment.hasMore) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadData(false);
                }
            }
            fragment.swipeRefresh.setEnabled(true);
        } else {
            fragment.swipeRefresh.setEnabled(false);
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
