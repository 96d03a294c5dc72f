/*
 * Passes each pull-to-refresh gesture to the activity's refresh method. It does not set the
 * refreshing state because the layout shows its own spinner on a user pull.
 */
package app.global.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.global.view.GlobalVideoListActivity;

/**
 * GlobalVideoListActivity 的下拉刷新监听器
 * Pull-to-refresh listener of GlobalVideoListActivity
 */
public class VideoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    public final GlobalVideoListActivity activity;
    
    public VideoListRefreshListener(GlobalVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
