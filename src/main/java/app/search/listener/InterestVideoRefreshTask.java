/*
 * Runnable that turns on InterestVideoListAct's refresh spinner first, then calls loadData(true),
 * so a reload shows progress without any swipe.
 */
package app.search.listener;

import com.app.search.activity.InterestVideoListAct;

public class InterestVideoRefreshTask implements Runnable {

    public final InterestVideoListAct activity;

    public InterestVideoRefreshTask(InterestVideoListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        this.activity.loadData(true);
    }
}
