package base.app.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoFunctionActivity;

/**
 * A pull on the function (activity) videos page reloads it from page 1.
 */
public class VideoFunctionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoFunctionActivity activity;

    public VideoFunctionRefreshListener(VideoFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
