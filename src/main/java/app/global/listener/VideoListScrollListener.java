/*
 * Watches the video list scroll state for GlobalVideoListActivity and allows pull-to-refresh only
 * while the list is idle. When it goes idle with the final row visible and hasMore false, it sets
 * bottom status 0 and redraws the list. It then asks for 30 more videos, starting at the position
 * HomePageDataMgr holds for key "16".
 */
package app.global.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.global.view.GlobalVideoListActivity;

/**
 * RecyclerView 滚动监听器：滚动到底部时加载更多视频
 * RecyclerView scroll listener: loads more videos when scrolled to the bottom
 */
public class VideoListScrollListener extends RecyclerView.OnScrollListener {
    
    public final GlobalVideoListActivity activity;
    
    public VideoListScrollListener(GlobalVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // listPosition receives the raw scroll-state constant.
        activity.listPosition = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast means this listener only works with a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = manager.findLastVisibleItemPosition();
            if (lastItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                if (!activity.hasMore) {
                    activity.adapter.setBottomStatus(0);
                    activity.adapter.notifyDataSetChanged();
                    // The start offset is read from the data manager on each call, so it reflects
                    // whatever position earlier loads left there.
                    activity.loadVideos(false, HomePageDataMgr.Holder.INSTANCE.getPosition("16"), 30);
                }
            }
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
