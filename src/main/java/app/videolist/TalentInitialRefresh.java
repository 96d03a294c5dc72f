/*
 * A runnable that shows the pull-to-refresh spinner and then starts the talent list's data load,
 * so a load started from code looks like one started by a pull.
 */
package app.videolist;

import com.app.homepage.view.card.activity.TalentVideoListActivity;

/**
 * 延迟执行 - 初始刷新
 */
public class TalentInitialRefresh implements Runnable {

    public final TalentVideoListActivity activity;

    public TalentInitialRefresh(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        TalentVideoListActivity.loadDataFor(activity);
    }
}
