/*
 * Drives the video list fragment from RecyclerView scroll events. It records the scroll state,
 * calls scheduleRefresh(true) when scrolling stops and scheduleRefresh(false) while the list
 * moves, and requests the next 20 videos once the list reaches the bottom.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.utils.CommonsSDK;
import com.app.user.VideoListFragment;

import app.letter.chat.StatsReporter;

public class VideoListScrollListener extends RecyclerView.OnScrollListener
{
	public final VideoListFragment fragment;
	public VideoListScrollListener(VideoListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
		// Stores the raw scroll state constant (0 idle, 1 dragging, 2 settling), not a page
		// number.
		fragment.pageIndex2 = newState;
		if(newState == RecyclerView.SCROLL_STATE_IDLE)
		{
			if(CommonsSDK.isFrillFlavor())
			{
				// In this flavor the layout manager is cast to StaggeredGridLayoutManager, and the
				// size-2 arrays hold one position per span. When the first span's first visible
				// item is 0 or 1, span assignments are invalidated.
				int[] lastVisibleItems = new int[2];
				((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleItems);
				int[] firstVisibleItems = new int[2];
				((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
				if(firstVisibleItems[0] == 0 || firstVisibleItems[0] == 1)
				{
					fragment.staggeredLayoutManager.invalidateSpanAssignments();
				}
			}
			fragment.scheduleRefresh(true);
		}
		else
		{
			fragment.scheduleRefresh(false);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);
		// No load starts while a request is running or once there is no more data.
		if(fragment.isRequesting || !fragment.hasMoreData)
			return;
		if(StatsReporter.isScrolledToBottom(fragment.recyclerView))
		{
			int position = HomePageDataMgr.Holder.INSTANCE.getPosition("1");
			// A position of 1 skips loading. Otherwise the footer status is set to 0, the adapter
			// is redrawn, and 20 videos are queried from that position.
			if(position != 1)
			{
				fragment.adapter.setBottomStatus(0);
				fragment.adapter.isRefresh = false;
				fragment.adapter.notifyDataSetChanged();
				fragment.queryVideos(false,  position, 20, 4, false);
			}
		}
	}
}
