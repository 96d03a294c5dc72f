/*
 * Hands a pull gesture to the activity's shared refresh entry, the same call the first-load
 * runnable makes.
 */
package base.app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoRecommendActivity;

/**
 * A pull on the recommended-videos page reloads it from page 1.
 */
public class VideoRecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoRecommendActivity activity;

    public VideoRecommendRefreshListener(VideoRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull already shows the layout's own spinner, so none is set here.
        VideoRecommendActivity.callRefresh(activity);
    }
}
