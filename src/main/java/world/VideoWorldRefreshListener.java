/*
 * Turns a swipe-down gesture into a refresh of the fragment's list for its current country code;
 * unlike card event 35 it checks neither blocked nor isRequesting first.
 */
package world;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.World.VideoWorldFra;

public class VideoWorldRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final VideoWorldFra fragment;

    public VideoWorldRefreshListener(VideoWorldFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        fragment.pullToRefresh(fragment.countryCode);
    }
}
