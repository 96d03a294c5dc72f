package base.app.video;

import com.app.user.VideoFunctionActivity;

/**
 * The function videos page's first load, posted so it runs once the views are attached: the
 * spinner shows and the page loads from page 1.
 */
public class VideoFunctionInitTask implements Runnable {
    public final VideoFunctionActivity activity;

    public VideoFunctionInitTask(VideoFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.refreshData();
    }
}
