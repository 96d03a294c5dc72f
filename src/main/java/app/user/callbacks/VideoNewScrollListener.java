/*
 * Records each scroll state on the fragment and tells it to run its idle refresh only when
 * scrolling stops. On any scroll near the bottom, while no request runs and more data exists, it
 * sets the footer status to 0 and redraws the list. It then continues the query for the channel
 * with 30 and 4.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoNewFra;
import app.letter.chat.StatsReporter;

/**
 * 视频频道滚动监听，处理分页加载
 */
public class VideoNewScrollListener extends RecyclerView.OnScrollListener {

    public final VideoNewFra fragment;

    public VideoNewScrollListener(VideoNewFra videoFra) {
        this.fragment = videoFra;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stores the raw scroll state, not an item index, in firstIndex.
        this.fragment.firstIndex = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.scheduleRefresh(true);
        } else {
            this.fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is not checked here, unlike NearbyUserScrollListener, so any scroll callback near the
        // bottom can start a load.
        if (!this.fragment.isRequesting && this.fragment.hasMoreData && StatsReporter.isNearBottom(this.fragment.recyclerView)) {
            this.fragment.videoAdapter.setBottomStatus(0);
            this.fragment.videoAdapter.notifyDataSetChanged();
            this.fragment.continueQuery(false,
                    UiHelper.appendAndQuery(new StringBuilder(),
                            this.fragment.channelId, "", HomePageDataMgr.Holder.INSTANCE),
                    30, 4);
        }
    }
}
