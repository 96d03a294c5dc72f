/*
 * Home tab fragment that lists videos for source 108 in a two-column grid with pull-to-refresh.
 * refreshData shows the spinner and calls requestRefresh, which reloads the list through the
 * downloader and sends a banner request if none has been started. Downloaded lists reach the
 * adapter through the listener it registers under the source key, and handler messages with what
 * 101 go to handleUIChange. onDestroy removes that registration and may clear the shared cache for
 * the source.
 */
package com.app.homepage.fragment;

import app.pay.CommonUtils2;

import app.counter.VideoEntry;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;

import app.callback.DensityUtil;

import com.app.common.http.HttpManager;
import config.ScreenConfig;
import com.app.homepage.R;
import com.app.homepage.adapter.GenderVideoListAdapter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import app.net.request.BannerListRequest;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.fra.HomeTabBaseFragment;

import app.user.callbacks.UiHelper;

import homepage.video.VideoGirlBannerClickListener;
import homepage.video.VideoGirlDataCallback;
import homepage.video.VideoGirlRefreshListener;
import homepage.video.VideoGirlScrollListener;
import homepage.video.VideoGirlStartRefreshTask;

import java.util.Objects;

public class VideoGirlFragment extends HomeTabBaseFragment{

	public final static int DEFAULT_POSITION = 0;
	public VideoListDownloader dataLoader = new VideoListDownloader();
	/**
	 * Source id used both as the numeric list type and, as a string, as the key for downloader
	 * listeners, page position and cache.
	 */
	public int sourceId = 108;
	public SwipeRefreshLayout refreshLayout;
	public GenderVideoListAdapter adapter;
	public RecyclerView recyclerView;
	public TextView emptyView;
	public int tabIndex;
	/**
	 * Set before the banner request is sent; while true, requestRefresh sends no further banner
	 * request.
	 */
	public boolean requesting = false;
	/** Keeps the shared list cache of this source when the tab is destroyed. */
	public boolean keepDataCache = false;
	
	@Override
	public void onRefreshTick(StatReporter statReporter) {
		// Skips reporting until onCreateView has built the list and adapter.
		if (recyclerView == null || adapter == null) {
			return;
		}
		statReporter.reportViewList(tabIndex, recyclerView, adapter.getData(), "VideoGirlFragment");
		
		String key = CommonUtils2.appendIntAndString(new StringBuilder(), sourceId, "");
		statReporter.reportVideoList((byte) 0x1, HomePageDataMgr.DataType.HOME_PAGE, key, tabIndex, 
				recyclerView, adapter.getData(), 108, (byte) 0, "VideoGirlFragment");
	}

	@Override
	public void setupContent() {
		pageKey = "VideoGirlFragment";
	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	@Override
	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public void onLoadFinished() {
		// The empty hint also shows when the only item is an entry with rank 1020. For example,
		// one item of rank 1020 shows the hint, while two items hide it.
		if (adapter.getItemCount() == 0 || 
				(adapter.getItemCount() == 1 && adapter.getData().size() > 0 
				&& ((VideoEntry) adapter.getData().get(0)).rank == 1020)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleUIChange(Message msg) {
		super.handleUIChange(msg);
	}

	@Override
	public void refreshData(boolean scrollTop) {
		// Does nothing before the views exist or while a refresh is already showing, so repeated
		// pulls or taps do not start overlapping loads.
		if (recyclerView == null || refreshLayout == null || refreshLayout.isRefreshing()) {
			return;
		}
		if (scrollTop) {
			recyclerView.scrollToPosition(DEFAULT_POSITION);
		}
		refreshLayout.setRefreshing(true);
		requestRefresh();
	}

	@Override
	public void requestData() {
		// Queues the start of a refresh on the refresh layout's message queue instead of running
		// it now; refreshLayout must already be set by onCreateView.
		refreshLayout.post(new VideoGirlStartRefreshTask(this));
	}

	@Override
	public void setLoadStatus(int status) {
		if (adapter != null) {
			adapter.setBottomStatus(status);
		}
	}
	
	public AbsRecyclerViewAdapter.VideoAdapterListener videoListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo videoDataInfo, Bitmap bitmap, int start) {
            LiveVideoPlayerFragment.startLiveWithIds(act, videoDataInfo, dataLoader, bitmap, sourceId, -1, 108, 108);

            // Only the stream report depends on a non-null item; its page position is derived from
            // the source key and the clicked start index.
            if (videoDataInfo == null) {
                return;
            }
            byte labelType = reporter.resolveType(videoDataInfo, (byte) 0);
            reporter.reportStream("VideoGirlFragment", 108, videoDataInfo.vid, videoDataInfo.userId,
                    StatReporter.calcPagePosition("" + sourceId, start), (byte) 2,
                    StatReporter.parseLabelId(videoDataInfo), StatReporter.getLabelName(videoDataInfo), labelType, (byte) 2);
        }
    };
	
	public final void loadData(boolean isFreash) {
		// Nothing is requested when the login check fails or a list request is already in flight;
		// the flag is set before the query.
		if (!checkLoginStatus()) {
			return;
		}
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		if (isFreash) {
			// A fresh load resets the stored page position for this source to 1 before querying.
			HomePageDataMgr.Holder.INSTANCE.setPosition("" + sourceId, 1);
		}
		HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
    	// maxInfoId is read from the data manager for this source key and sent with a page size of
    	// 30; results come back through handler.
    	int maxInfoId = UiHelper.appendAndQuery(new StringBuilder(), sourceId, "", dataMgr);
		dataLoader.queryGirlVideoList(handler, isFreash, maxInfoId, 30, 0, 
				CommonUtils2.appendIntAndString(new StringBuilder(), sourceId, ""));
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is inflated once and reused, so later calls return the same tree without
		// registering the adapter or adding a decoration again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fra_video_girl, container, false);
			refreshLayout = mRootView.findViewById(R.id.swipe_refresh);
			if (refreshLayout instanceof MySwipeRefreshLayout) {
				((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
				((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
			}
			refreshLayout.setOnRefreshListener(new VideoGirlRefreshListener(this));

			recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
			adapter = new GenderVideoListAdapter(act, sourceId);
			adapter.setPageShowListener(visibilityChecker);
			adapter.setVideoAdapterListener(videoListener);
			String dataKey = CommonUtils2.appendIntAndString(new StringBuilder(), sourceId, "");
			// Registers the adapter under the source key so downloaded lists reach it; onDestroy
			// removes it with the same key.
			dataLoader.addListener(dataKey, adapter);
			GridLayoutManager layoutManager = new GridLayoutManager(act, 2);
			recyclerView.setLayoutManager(layoutManager);
			// Throws NullPointerException if the density helper is not set before dp2px is used.
			Objects.requireNonNull(ScreenConfig.getInstance().densityHelper);
			int border = DensityUtil.dp2px(1.0F);
			recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, border));
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(adapter);
			recyclerView.addOnScrollListener(new VideoGirlScrollListener(this));
			adapter.bannerListener = new VideoGirlBannerClickListener(this);
			emptyView = (TextView) mRootView.findViewById(R.id.video_new_on_result);
		}
		return mRootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataLoader != null) {
			String dataKey = CommonUtils2.appendIntAndString(new StringBuilder(), sourceId, "");
			dataLoader.removeListener(dataKey, adapter);
			String key = sourceId + "";
			// The shared cache is cleared only when no listeners remain for the source key and
			// keepDataCache is false, so a listener still registered elsewhere keeps its data.
			if (VideoListDownloader.getListeners(key) == null && adapter != null && !keepDataCache) {
				HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.dataKey);
				adapter.notifyDataSetChanged();
			}
		}
		if (handler != null) {
			// Drops pending messages so no 101 message reaches handleUIChange after destruction.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public boolean hasNetRequest() {
		return true;
	}

	@Override
	public String getDescription() {
		return "home_girl";
	}

	public final void requestRefresh() {
		// The list reload always runs, subject to loadData's own guards; the banner request goes
		// out only when none has been started.
		loadData(true);
        
        if (!requesting) {
            requesting = true;
            BannerListRequest request = new BannerListRequest(6, new VideoGirlDataCallback(this));
            HttpManager.getInstance().sendMessage(request);
        }
	}
	
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages arriving after the activity is gone are ignored; only what 101 is acted on.
			if (!isActivityAlive()) {
				return;
			}
			switch (msg.what) {
			case 101:
				handleUIChange(msg);
				break;

			default:
				break;
			}
		}
	};
}
