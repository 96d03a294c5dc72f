/*
 * Wires MyFootprintsActivity's pull-to-refresh list to its loader. Pulling down restarts at page 1
 * and reloads, but only when the activity is not already loading. Pulling up calls loadFootprints
 * with page unchanged and no loading check.
 */
package app.ui.listener;

import android.widget.ListView;

import com.app.user.personal.activity.MyFootprintsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public final MyFootprintsActivity activity;

	public PullRefreshListener(MyFootprintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.loading) {
            activity.page = 1;
            activity.loadFootprints();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFootprints();
	}
}
