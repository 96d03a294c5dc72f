/*
 * Pages further into the exclusive list: on a load-more event with no load running, the fragment's
 * page counter advances and initData fetches that page.
 */
package app.live.listener;

import com.app.live.activity.fragment.ExclusiveListFragment;
import com.app.live.view.OnLoadMoreListListener;

public class ExclusiveLoadMoreListener extends OnLoadMoreListListener {
    public final ExclusiveListFragment fragment;
    public ExclusiveLoadMoreListener(ExclusiveListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onLoadMore() {
        // The loading flag stops a second event from bumping page again while a request is still
        // pending.
        if (!this.fragment.loading) {
            this.fragment.page++;
            this.fragment.initData();
        }
    }
}
