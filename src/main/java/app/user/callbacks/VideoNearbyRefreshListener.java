/*
 * Pull-to-refresh listener for the nearby fragment: each swipe calls showBannerIfEnabled and then
 * bindChildCallbacks, in that order.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.VideoNearbyFraV2;

public class VideoNearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoNearbyFraV2 fragment;

    public VideoNearbyRefreshListener(VideoNearbyFraV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.showBannerIfEnabled();
        fragment.bindChildCallbacks();
    }
}
