/*
 * On pull to refresh, calls startQuery with 1, while the first load in VideoNewInitTask uses 2.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoNewFra;

/**
 * 视频频道下拉刷新回调
 */
public class VideoNewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final VideoNewFra fragment;

    public VideoNewRefreshListener(VideoNewFra videoFra) {
        this.fragment = videoFra;
    }

    @Override
    public void onRefresh() {
        this.fragment.startQuery(0x1);
    }
}
