/*
 * Connects the recommend-follow activity's pull-to-refresh list to its loader: K4 calls
 * loadFollowList(true) and S2 calls loadFollowList(false), passing the flag straight through.
 */
package app.user.callbacks;

import com.app.user.AnchorRecommendFollowAct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    public final AnchorRecommendFollowAct activity;

    public PullRefreshListener(AnchorRecommendFollowAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void K4(PullToRefreshBase referView)
    {
        activity.loadFollowList(true);
    }

    @Override
    public void S2(PullToRefreshBase referView)
    {
        activity.loadFollowList(false);
    }
}
