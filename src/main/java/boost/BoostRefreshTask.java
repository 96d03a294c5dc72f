package boost;

import com.app.live.boost.view.BoostListFragment;

/**
 * The boost invite list's first load once laid out: shows the refresh spinner and loads the first
 * page.
 */
public class BoostRefreshTask implements Runnable {
    public final BoostListFragment fragment;

    public BoostRefreshTask(BoostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(true);
        }
        fragment.page = 1;
        fragment.loadInvites();
    }
}
