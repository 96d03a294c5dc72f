/*
 * Pull-to-refresh handler for the top-contribution list. K4 reloads from the start. S2 requests
 * the next rank page while page is under 10 and hasMoreData is set.
 */
package app.live.listener;

import android.os.Message;
import android.widget.ListView;

import com.app.live.activity.fragment.TopContributionFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TopContributionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final TopContributionFragment fragment;

    public TopContributionRefreshListener(TopContributionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void K4(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshFromStart();
    }

    @Override
    public void S2(PullToRefreshBase<ListView> refreshView) {
        // Otherwise page is only incremented. At page 10 it becomes 11, which also passes the page
        // > 10 test below and sends message 202.
        if (fragment.page < 10 && fragment.hasMoreData) {
            fragment.isFirstPage = false;
            fragment.requestRankList();
        } else {
            ++fragment.page;
        }
        if (fragment.hasMore || fragment.page > 10) {
            Message message = fragment.messageHandler.obtainMessage(202);
            fragment.messageHandler.sendMessage(message);
        }
    }
}
