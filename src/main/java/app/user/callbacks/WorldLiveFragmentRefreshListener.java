/*
 * On swipe-to-refresh, posts a refresh task to the refresh layout's message queue instead of
 * running it inline, so the task runs on a later main-thread pass.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.WorldLiveFragment;

public class WorldLiveFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WorldLiveFragment fragment;

    public WorldLiveFragmentRefreshListener(WorldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.post(new WorldLiveRefreshTask(fragment));
    }
}
