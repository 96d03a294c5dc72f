package base.app.follow.listener;

import com.app.follow.fragment.DynamicChildFragment;
import com.app.view.EmptyLayout;

/**
 * The retry button of a feed list's empty view: loads the first page again.
 */
public class RetryClickListener implements EmptyLayout.TryErrorListener {
    public final DynamicChildFragment fragment;

    public RetryClickListener(DynamicChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTryError() {
        if (!fragment.isActivityAlive() || fragment.loading) {
            return;
        }
        fragment.firstPage = true;
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadData("");
    }
}
