package base.app.live.listener;

import android.widget.ListView;

import com.app.live.activity.MyMomentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up the moments list loads the next page when there is one and no load is running;
 * otherwise the pull just ends.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final MyMomentActivity activity;

    public RefreshListener(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.z && !activity.B) {
            activity.loadMoments();
        } else {
            activity.x.onRefreshComplete();
        }
    }
}
