/*
 * Drives paging and auto-refresh for the multi-beam grid from the scroll state. When scrolling
 * stops on the last item, it shows the bottom status, redraws the list and asks the fragment for
 * the next page with continueQuery(false). Each state change then tells the fragment whether to
 * schedule a refresh: true only when idle.
 */
package app.social.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.social.fragment.MultiBeamListFra;

public class MultiBeamScrollListener extends RecyclerView.OnScrollListener {
    public final MultiBeamListFra fragment;

    public MultiBeamScrollListener(MultiBeamListFra fragment) {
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
                // the end; for example, with 20 items, stopping on index 19 loads more, and
                // stopping on 18 does not.
                if (!fragment.isRequesting && fragment.hasMoreData) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.continueQuery(false);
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
