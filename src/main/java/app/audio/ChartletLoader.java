/*
 * Pages a sticker list from the server into a grid adapter. refresh chooses page 1 or the next
 * page, and requestPage sends a StickerListRequest for 50 items. Its callback posts message 1 with
 * the parsed page, or message 2 on failure, to uiHandler. uiHandler ends the pull-to-refresh,
 * hides loading, and appends the stickers to items2 before rebinding adapter. The loading flag is
 * set in requestPage and cleared only in uiHandler, so only one request runs at a time. The
 * handler casts items to ChartletFragment, and ImageLoadCallback casts host to VideoEditActivity.
 */
package app.audio;

import android.os.Handler;
import android.os.Message;

import com.app.common.http.HttpManager;
import com.app.live.activity.fragment.ChartletFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.api.ResultCallback;
import app.live.callback.StickerListRequest;
import app.live.chartlet.ChartletAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChartletLoader {

	public ChartletAdapter adapter;
	public FragmentHost items;
	public ActivityHost host;

	public int page;
	/**
	 * Set from the moment requestPage sends until uiHandler handles the reply; while it is set,
	 * further requestPage calls return without sending anything.
	 */
	public boolean loading;
	
	/**
	 * Stickers gathered across pages; cleared when page 1 arrives, then handed to adapter as its
	 * item list.
	 */
	public List<StickerListRequest.StickerItem> items2;
	
	public StickerListRequest request;

	/** Callers waiting on sticker pages; the edit screen drops them when it closes. */
	public List<StickerListRequest.Callback> requesters = new ArrayList<>();

	public Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 carries a StickerPage in obj and message 2 carries nothing; both clear
			// loading first so the next page can be requested.
			switch (msg.what) {
			case 1:
				loading = false;
				if (items != null) {
					ChartletFragment chartletFragment = (ChartletFragment) items;
					if (chartletFragment.chartletGrid != null) {
						chartletFragment.chartletGrid.onRefreshComplete();
					}
					chartletFragment.hideLoading();
				}
				if (msg.obj != null) {
					StickerListRequest.StickerPage getChartletResultObject = (StickerListRequest.StickerPage) msg.obj;
					// If the fragment is gone or hidden, the page is dropped after the loading
					// state has been reset, and items2 stays as it was.
					if (items == null || !((ChartletFragment) items).isVisible()) {
						return;
					}
					if (items2 == null) {
						items2 = new ArrayList<StickerListRequest.StickerItem>();
					}
					if (page == 1) {
						items2.clear();
					}
					if (items != null) {
						// hasNext > 0 turns on pulling from the end to load more (Mode.BOTH);
						// otherwise only the pull-from-start refresh remains.
						if (getChartletResultObject.hasNext > 0) {
							if (((ChartletFragment) items).chartletGrid != null) {
								((ChartletFragment) items).chartletGrid.setMode(PullToRefreshBase.Mode.BOTH);
							}
						} else {
							if (((ChartletFragment) items).chartletGrid != null) {
								((ChartletFragment) items).chartletGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
						}
					}
					if(getChartletResultObject.stickers != null) {
						items2.addAll(getChartletResultObject.stickers);
						if (adapter != null) {
							// The adapter is given this same list instance, so appends from later
							// pages show up after the notify.
							adapter.items = items2;
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			case 2:
				loading = false;
				if (items != null) {
					ChartletFragment chartletFragment = (ChartletFragment) items;
					if (chartletFragment.chartletGrid != null) {
						chartletFragment.chartletGrid.onRefreshComplete();
					}
					chartletFragment.hideLoading();
				}
				break;
			}
		};
	};

	public void refresh(boolean isFrommStart) {
		if (isFrommStart) {
			page = 1;
			requestPage();
		} else {
			// For example, after page 2 has loaded, a load-more call requests page 3.
			page = page + 1;
			requestPage();
		}
	}

	public final void requestPage() {
		if (loading) {
			return;
		}
		loading = true;
		// The page size is fixed at 50; results are handed to uiHandler as messages rather than
		// touching views here.
		request = new StickerListRequest(page, 50, new ResultCallback() {
			@Override
			public void onResult(int code, Object result) {
				Message message;
				if (code == 1) {
					StickerListRequest.StickerPage getChartletResultObject = (StickerListRequest.StickerPage) result;
					message = Message.obtain();
					message.obj = getChartletResultObject;
					message.what = 1;
					uiHandler.sendMessage(message);
				} else {
					uiHandler.sendEmptyMessage(2);
				}
			}
		});
		HttpManager.getInstance().sendMessage(request);
	}

	public interface FragmentHost {

	}

	public interface ActivityHost {
		
	}
}
