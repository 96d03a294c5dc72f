/*
 * Reacts to a pull-to-refresh gesture on the playground screen by turning the refresh spinner on
 * and calling the activity's loadData with 1.
 */
package app.live.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.PlaygroundActivity;

public class PlaygroundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PlaygroundActivity activity;

    public PlaygroundRefreshListener(PlaygroundActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.activity.swipeRefresh.setRefreshing(true);
        this.activity.loadData(1);
    }
}
