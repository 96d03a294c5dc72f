package boost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.boost.view.BoostListFragment;

/**
 * Pull-to-refresh of the boost list: loads page 1 again, unless a load is already running, in
 * which case the spinner is stopped at once since that load will not clear it for this gesture.
 */
public class BoostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BoostListFragment fragment;

    public BoostRefreshListener(BoostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.loading) {
            fragment.page = 1;
            fragment.loadInvites();
            return;
        }
        fragment.refreshLayout.setRefreshing(false);
    }
}
