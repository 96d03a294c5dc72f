package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.WorldLiveFragment;

import app.user.callbacks.WorldLiveRefreshTask;

/**
 * Pull to refresh on the world live list: reloads the list from its head.
 */
public class WorldLiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WorldLiveFragment fragment;

    public WorldLiveRefreshListener(WorldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new WorldLiveRefreshTask(fragment).run();
    }
}
