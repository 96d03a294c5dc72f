/*
 * On each load-more event, asks the fan-selection fragment for its next page, unless the
 * fragment's querying flag is set.
 */
package app.market.handler;

import com.app.live.view.OnLoadMoreListListener;
import com.app.market.FansSelectFragment;

public class FansSelectLoadMoreListener extends OnLoadMoreListListener {
    public final FansSelectFragment fragment;

    public FansSelectLoadMoreListener(FansSelectFragment fansSelectFragment) {
        this.fragment = fansSelectFragment;
    }

    @Override
    public void onLoadMore() {
        FansSelectFragment fansSelectFragment = this.fragment;
        if (!fansSelectFragment.querying) {
            // pageIndex is raised before the query call, e.g. from 2 to 3.
            fansSelectFragment.pageIndex++;
            fansSelectFragment.queryFollowList(false);
        }
    }
}
