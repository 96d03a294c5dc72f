package boost;

import com.app.live.boost.view.BoostListFragment;

/** The boost list's first load: shows the refresh spinner and loads page 1. */
public class BoostRefreshTask implements Runnable {
    public final BoostListFragment fragment;

    public BoostRefreshTask(BoostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.page = 1;
        fragment.loadInvites();
    }
}
