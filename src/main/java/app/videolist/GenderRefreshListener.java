/*
 * Answers a pull-to-refresh gesture by starting the activity's data load. The layout already shows
 * its spinner for a user pull, so setRefreshing is not called here.
 */
package app.videolist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.view.card.activity.GenderVideoListActivity;

/**
 * 下拉刷新回调
 */
public class GenderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final GenderVideoListActivity activity;

    public GenderRefreshListener(GenderVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        GenderVideoListActivity.loadDataFor(activity);
    }
}
