/*
 * Drives paging for the follow list. Each scroll state change is recorded on the fragment. When
 * scrolling stops with the last item visible, it may start a further load through the shared
 * FollowDataManager. It then tells the fragment whether to run its idle refresh: true when idle,
 * false while dragging or settling.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.QuavoRiaFra;
import com.app.user.follow.manager.FollowDataManager;

/**
 * 关注Fragment的滚动监听, 处理分页加载
 */
public class FollowScrollListener extends RecyclerView.OnScrollListener {

    public final QuavoRiaFra fragment;

    public FollowScrollListener(QuavoRiaFra followFra) {
        this.fragment = followFra;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stores the raw scroll state, not an item position, in pagePosition.
        this.fragment.pagePosition = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only a stop on the very last item counts as reaching the end. For example, with 20
            // items the last visible position must be 19.
            if (lm.findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1) {

                FollowDataManager dataManager = FollowDataManager.Holder.INSTANCE;
                // A load starts only when no refresh or load-more is running and a type ten or
                // type nine record exists.
                if (!dataManager.isRefreshing() && !dataManager.isLoadingMore()
                        && (dataManager.hasTypeTenRecord() || dataManager.hasTypeNineRecord())) {
                    if (!dataManager.isRefreshing() && !dataManager.isLoadingMore()) {
                        if (!dataManager.isLoadingMore()) {
                            // Sets the bit with value 8 in the manager's flags and sends
                            // ON_START_LOAD to its UI callbacks before the query goes out.
                            dataManager.flags |= 8;
                            dataManager.dispatchEvent(FollowDataManager.UICallback.Event.ON_START_LOAD);
                        }
                        // Type ten records take priority once the manager is initialized: 30
                        // follow videos are asked for from the stored position of key "10",
                        // answered with what 1000. Otherwise type nine records load recommended
                        // videos for key "41", answered with what 1001.
                        if (dataManager.hasTypeTenRecord() && dataManager.isInitialized()) {
                            int offset = HomePageDataMgr.Holder.INSTANCE.getPosition(String.valueOf(10));
                            this.fragment.adapterCache.queryFollowVideoInfo(
                                    this.fragment.handler, 1000, false, offset, 30, 0x1);
                        } else if (dataManager.hasTypeNineRecord()) {
                            int offset = HomePageDataMgr.Holder.INSTANCE.getPosition(String.valueOf(41));
                            this.fragment.adapterCache.queryFollowRecommendVideoInfo(
                                    this.fragment.handler, 1001, false, String.valueOf(41), offset, 0x1, null);
                        }
                    }
                }
            }
            // Runs on every idle stop, whether or not a load started.
            this.fragment.pendingExposure = true;
            this.fragment.scheduleRefresh(true);
        } else {
            this.fragment.pendingExposure = false;
            this.fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
