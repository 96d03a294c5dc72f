/*
 * Runs the video list fragment's first data load when posted, and does nothing if the activity is
 * gone. Depending on whether a prefetch is running and whether the adapter already has rooms, it
 * either waits, uses the existing list, or calls startQuery2(7). It then clears the prefetch flag.
 */
package app.user.callbacks;

import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoListFragment;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

public class VideoListInitTask implements Runnable
{
	public final VideoListFragment fragment;
	public VideoListInitTask(VideoListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.isActivityAlive())
		{
			LogHelper.d("VideoListFragment",
					"initData - post " + fragment.getThreadInfo());
			fragment.onNetRequestStart();

			List<VideoEntry> videoList = fragment.adapter.getLiveRoomList();
			final HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
			// loading means a prefetch of feed 1 is already running or has finished.
			boolean hasPreFetchFeature = mgr.loading;
			LogHelper.d("VideoListFragment", "VideoListFragment :: initData() data = "
					+ (videoList == null ? " null " : videoList.size()) + " mbQuerying = " + fragment.isRequesting
					+ " hasPreFetchFeature = " + hasPreFetchFeature);

			// With an empty list and a prefetch, the fragment is marked as requesting and the
			// spinner is shown. With a list already present and a prefetch, the load is wrapped
			// up: requesting is turned off, the spinner stops and a refresh is scheduled. Without
			// a prefetch, both cases query.
			if (videoList == null || videoList.isEmpty()) {
				if (hasPreFetchFeature) {
					fragment.isRequesting = true;
					fragment.refreshLayout.setRefreshing(true);
				} else {
					fragment.startQuery2(7);
				}
			} else {
				if(hasPreFetchFeature)
				{
					fragment.isRequesting = false;
					fragment.loadMoreIfNeeded();
					fragment.refreshLayout.setRefreshing(false);
					fragment.scheduleRefresh(true);
					fragment.onNetRequestEnd();
				} else {
					fragment.startQuery2(7);
				}
			}
			// Clearing the flag means a later run queries instead of relying on the same prefetch
			// again.
			if (hasPreFetchFeature) {
				mgr.loading = false;
			}
		}
	}
}
