/*
 * Tells the fragment to run its idle refresh when scrolling stops and to hold it otherwise. When a
 * scroll brings the list near the bottom, it loads the next page of nearby users. That load
 * refreshes location on a CPU thread and queries with the cached location, page index and gender
 * type. Results go to a new NearbyUserListener.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.NearbyUserListener;
import com.app.user.VideoNearbyUserSubFragment;
import app.location.LocationService;
import app.letter.chat.StatsReporter;
import app.ui.toast.ThreadUtils;

/**
 * 附近用户列表滚动监听，处理停止滚动信号和上拉加载更多
 */
public class NearbyUserScrollListener extends RecyclerView.OnScrollListener {

    public final VideoNearbyUserSubFragment fragment;

    public NearbyUserScrollListener(VideoNearbyUserSubFragment hostFragment) {
        this.fragment = hostFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.scheduleRefresh(true);
        } else {
            this.fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // No load starts while a request is in flight, when no more data is expected, away from
        // the bottom, or when dy is zero.
        if (this.fragment.isRequesting || !this.fragment.hasMoreData
                || !StatsReporter.isNearBottom(this.fragment.recyclerView) || dy == 0) {
            return;
        }

        // The refresh is posted to another thread, so the query below does not wait for it. The
        // query reads whatever location is cached at this moment.
        ThreadUtils.postCpu(new NearbyUserCacheTask(this.fragment));
        NearbyUserListener queryListener = new NearbyUserListener(this.fragment);
        this.fragment.dataLoader.queryNearbyUserInfo(this.fragment.mainHandler, false,
                this.fragment.pageIndex3, this.fragment.getGenderType(),
                LocationService.instance.getCachedLocation(), queryListener);
    }
}
