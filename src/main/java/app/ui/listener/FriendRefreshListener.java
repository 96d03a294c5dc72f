/*
 * Wires MyFriendActivity's pull-to-refresh list to its loader. Pulling down restarts at page 1 and
 * reloads, but only when the activity is not already loading. Pulling up calls loadFriends without
 * touching page or checking the loading flag.
 */
package app.ui.listener;

import android.widget.ListView;

import com.app.user.personal.activity.MyFriendActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public final MyFriendActivity activity;

	public FriendRefreshListener(MyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.loading) {
            activity.page = 1;
            activity.loadFriends();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFriends();
	}
}
