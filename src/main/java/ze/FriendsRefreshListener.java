/*
 * Refresh listener for the friends list. S2 requests another page of recommended friends while the
 * activity's hasMore is true, and otherwise schedules a refresh; K4 has an empty body.
 */
package ze;

import android.widget.ListView;

import com.app.user.recommend.view.activity.FindFriendsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import recommend.RecommendRepository;

public class FriendsRefreshListener implements PullToRefreshBase.f<ListView> {

    public final FindFriendsActivity activity;

    public FriendsRefreshListener(FindFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void S2(PullToRefreshBase<ListView> view) {
        if (activity.hasMore) {
            RecommendRepository mRepo = RecommendRepository.SingletonHolder.INSTANCE;
            // Passes "recommend", 30 and the current pageNo; FriendsLoadCallback moves pageNo on
            // when the reply arrives.
            mRepo.loadRecFriends("recommend", 30,
                    activity.pageNo, true, new FriendsLoadCallback(activity));
        } else {
            FindFriendsActivity.scheduleRefresh(activity);
        }
    }

    @Override
    public void K4(PullToRefreshBase<ListView> view) {
    }

}
