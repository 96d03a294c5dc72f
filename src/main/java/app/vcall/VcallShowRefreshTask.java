/*
 * Starts a full reload of the video list with the refresh spinner shown, packaged as a runnable
 * that can be posted.
 */
package app.vcall;

import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

/**
 * 更新インジケーターを表示して動画リストを読み込み直す。
 */
public class VcallShowRefreshTask implements Runnable {

    public final SevenVcallVideoListActivity activity;

    public VcallShowRefreshTask(SevenVcallVideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // setRefreshing does not call the refresh listener, so loadData has to be called directly
        // after it.
        activity.refreshLayout.setRefreshing(true);
        activity.loadData(true);
    }
}
