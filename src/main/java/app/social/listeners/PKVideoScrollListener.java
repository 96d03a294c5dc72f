/*
 * Drives paging and auto-refresh for the PK video grid. When scrolling stops on the last item, it
 * shows the bottom status, redraws the list and loads the next page with loadData(false). Each
 * state change then tells the fragment whether to schedule a refresh: true only when idle.
 */
package app.social.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.social.fragment.PKVideoListFra;

public class PKVideoScrollListener extends RecyclerView.OnScrollListener {
    public final PKVideoListFra fragment;

    public PKVideoScrollListener(PKVideoListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes that the list uses a GridLayoutManager.
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
            // 如果滚动到最后，加载更多数据
            if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                // These flags stop a second request while one is running and stop requests past
                // the end; for example, with 30 items, stopping on index 29 loads more.
                if (!fragment.isRequesting && fragment.hasMoreData) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadData(false);
                }
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }
}
