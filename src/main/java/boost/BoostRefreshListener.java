package boost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.boost.view.BoostListFragment;

/**
 * Pulling down the boost invite list reloads it from the first page.
 */
public class BoostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BoostListFragment fragment;

    public BoostRefreshListener(BoostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadInvites();
    }
}
