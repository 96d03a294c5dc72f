/*
 * Handles pull-to-refresh on the video list by reloading from the start, and ignores the gesture
 * while a refresh or a load is already running.
 */
package app.follow.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.follow.fragment.VideoDynamicFragment;

public class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final VideoDynamicFragment fragment;

    public VideoRefreshListener(VideoDynamicFragment frag) {
        fragment = frag;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing && !fragment.loading) {
            fragment.refreshing = true;
            // Item animations are turned off and the cursor is emptied, so loadData fetches from
            // the first page.
            fragment.recyclerView.setItemAnimator(null);
            fragment.lastId = "";
            fragment.loadData("");
        }
    }

}
