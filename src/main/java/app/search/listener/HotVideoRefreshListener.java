/*
 * Forwards a swipe-to-refresh on HotLiveVideoListAct to loadData with true, the same call
 * HotVideoRefreshTask makes.
 */
package app.search.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.search.activity.HotLiveVideoListAct;

public class HotVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	public final HotLiveVideoListAct activity;

	public HotVideoRefreshListener(HotLiveVideoListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(true);
	}

}
