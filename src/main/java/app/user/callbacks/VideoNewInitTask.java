/*
 * Starts the first load of the video page. It marks the request as started, shows the refresh
 * spinner and calls startQuery with 2; pull to refresh uses 1 instead.
 */
package app.user.callbacks;

import com.app.user.VideoNewFra;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 页面初始化时触发数据加载任务
 */
public class VideoNewInitTask implements Runnable {

    public final VideoNewFra fragment;

    public VideoNewInitTask(VideoNewFra videoFra) {
        this.fragment = videoFra;
    }

    @Override
    public void run() {
        LogHelper.d("VideoNewFra", "initData run");
        this.fragment.onNetRequestStart();
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.startQuery(0x2);
    }
}
