/*
 * Starts a refresh from code for the activity, so it shows the refreshLayout spinner first and
 * then runs the same refresh the pull listener uses.
 */
package app.global.listener;

import com.app.user.global.view.GlobalVideoListActivity;

/**
 * 显示刷新状态并刷新数据
 * Shows the refreshing state and reloads the data
 */
public class VideoListRefreshRunnable implements Runnable {
    
    public final GlobalVideoListActivity activity;
    
    public VideoListRefreshRunnable(GlobalVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.refresh();
    }
}
