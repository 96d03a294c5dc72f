/*
 * Runnable that shows the activity's refresh spinner, then reloads with loadData(true), starting a
 * refresh without a swipe.
 */
package app.search.listener;

import com.app.search.activity.HotLiveVideoListAct;

public class HotVideoRefreshTask implements Runnable {

	public final HotLiveVideoListAct activity;

	public HotVideoRefreshTask(HotLiveVideoListAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(true);
		this.activity.loadData(true);
	}

}
