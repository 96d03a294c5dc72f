package base.app.feed;

import com.app.user.VideoTagActivity;

/**
 * The tag page's first load, posted so it runs once the views are attached: the spinner shows and
 * the page reloads from page 1.
 */
public class RefreshTask implements Runnable {
    public final VideoTagActivity activity;

    public RefreshTask(VideoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.refreshData();
    }
}
