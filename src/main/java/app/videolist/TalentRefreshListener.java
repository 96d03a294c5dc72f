/*
 * Answers a pull-to-refresh gesture by starting the talent list's data load. The layout already
 * shows its spinner for a user pull, so setRefreshing is not called here.
 */
package app.videolist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.view.card.activity.TalentVideoListActivity;

/**
 * 下拉刷新回调
 */
public class TalentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TalentVideoListActivity activity;

    public TalentRefreshListener(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TalentVideoListActivity.loadDataFor(activity);
    }
}
