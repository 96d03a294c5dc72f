package core.main.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoShortFra;

/**
 * A pull on the short-video page reloads its feed from page 1.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoShortFra fragment;

    public RefreshListener(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        VideoShortFra.triggerPullRefresh(fragment);
    }
}
