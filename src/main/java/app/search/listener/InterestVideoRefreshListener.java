/*
 * Forwards a swipe-to-refresh on InterestVideoListAct to loadData with true, the same reload
 * InterestVideoRefreshTask triggers.
 */
package app.search.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.search.activity.InterestVideoListAct;

public class InterestVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	public final InterestVideoListAct activity;

	public InterestVideoRefreshListener(InterestVideoListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(true);
	}

}
