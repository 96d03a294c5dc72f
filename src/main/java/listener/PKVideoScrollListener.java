/*
 * Starts paging from the activity when scrolling settles at the end of the list. On every
 * scroll-state change it also calls scheduleRefresh, with true when scrolling has stopped and
 * false otherwise.
 */
package listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.rendabex.ui.PKVideoListActivity;

public class PKVideoScrollListener extends RecyclerView.OnScrollListener
{
    public final PKVideoListActivity activity;

    public PKVideoScrollListener(PKVideoListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Load the next page once the last item is visible and scrolling has stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                ((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1
                && !activity.loading &&
                activity.hasMore) {

            // The footer is set to state 0 and redrawn before the request so it shows loading at
            // once; with 20 items the trigger is last visible position 19, and the layout manager
            // must be a GridLayoutManager or the cast throws.
            activity.adapter.setBottomStatus(0);
            activity.adapter.notifyDataSetChanged();

            activity.loadVideos(false);
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.scheduleRefresh(true);
        } else {
            activity.scheduleRefresh(false);
        }
    }
}
