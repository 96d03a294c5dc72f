package homepage.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.fragment.VideoGirlFragment;

/**
 * The girl tab's pull-down: reloads the list from its first page and the banner.
 */
public class VideoGirlRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoGirlFragment fragment;

    public VideoGirlRefreshListener(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestRefresh();
    }
}
