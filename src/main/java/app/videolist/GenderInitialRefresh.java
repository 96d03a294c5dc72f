/*
 * A runnable that shows the pull-to-refresh spinner and then starts the activity's data load, so a
 * load started from code looks like one started by a pull.
 */
package app.videolist;

import com.app.homepage.view.card.activity.GenderVideoListActivity;

/**
 * 延迟执行 - 初始刷新
 */
public class GenderInitialRefresh implements Runnable {

    public final GenderVideoListActivity activity;

    public GenderInitialRefresh(GenderVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        GenderVideoListActivity.loadDataFor(activity);
    }
}
