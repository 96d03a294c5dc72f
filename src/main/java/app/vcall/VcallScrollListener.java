/*
 * Watches the video grid's scroll state. When scrolling stops on the last item, with no load
 * running and another page available, it sets the adapter's bottom status, redraws the list and
 * loads more. On every state change it also tells the activity whether scrolling is idle.
 */
package app.vcall;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

/**
 * 末尾までスクロールして停止したら次のページを読み込み、スクロール停止状態を通知する。
 */
public class VcallScrollListener extends RecyclerView.OnScrollListener {
    public final SevenVcallVideoListActivity activity;

    public VcallScrollListener(SevenVcallVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int lastVisibleItem;
        if (newState == 0) {
            // The cast requires a GridLayoutManager, and any other manager type throws
            // ClassCastException.
            lastVisibleItem = ((GridLayoutManager)recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            // With 20 items, only a stop with item 19 visible qualifies. The isLoading and
            // hasNextPage checks keep repeated stops from starting duplicate loads or loads past
            // the last page.
            if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1
                    && !activity.isLoading
                    && activity.hasNextPage) {
                // The bottom status is set and the list redrawn before loadData is called.
                activity.adapter.setBottomStatus(0);
                activity.adapter.notifyDataSetChanged();

                activity.loadData(false);
            }
        }


        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // SCROLL_STATE_IDLE is 0, the same value as the check above, so an idle stop both
            // checks the list end and passes true here.
            activity.scheduleRefresh(true);
        } else {
            activity.scheduleRefresh(false);
        }
    }
}
