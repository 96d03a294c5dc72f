package base.app.home;

import com.app.user.VideoRecommendActivity;

/**
 * The recommended-videos page's first load, posted so it runs once the views are attached: the
 * spinner shows and the page loads from page 1.
 */
public class VideoRecommendLoadRunnable implements Runnable {
    public final VideoRecommendActivity activity;

    public VideoRecommendLoadRunnable(VideoRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        VideoRecommendActivity.callRefresh(activity);
    }
}
