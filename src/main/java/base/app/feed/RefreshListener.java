package base.app.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoTagActivity;

/**
 * A pull on the tag page reloads it from page 1.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoTagActivity activity;

    public RefreshListener(VideoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
