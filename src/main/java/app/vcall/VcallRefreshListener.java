/*
 * Connects the swipe-to-refresh gesture to the video list activity by calling loadData with true.
 * The show-refresh task passes the same flag, while the scroll listener passes false.
 */
package app.vcall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

/**
 * スワイプ更新で動画リストを最初から読み込み直す。
 */
public class VcallRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SevenVcallVideoListActivity activity;

    public VcallRefreshListener(SevenVcallVideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.loadData(true);
    }
}
