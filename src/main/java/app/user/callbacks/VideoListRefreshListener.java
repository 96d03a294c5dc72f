/*
 * Turns a swipe-to-refresh gesture into a pullToRefresh2(false) call on the fragment, with no
 * checks of its own.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoListFragment;

public class VideoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final VideoListFragment fragment;

    public VideoListRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        VideoListFragment.MainHandler mainHandler = VideoListFragment.mainHandler;
        fragment.pullToRefresh2(false);
    }

}
