/*
 * Shows channel 9's videos in a three-column grid on a home tab, loading pages through a
 * VideoListDownloader whose results come back to the handler as message 101. Pull to refresh,
 * toggle events, a pending refresh on resume and refreshData all lead to startQuery. startQuery
 * restarts paging at position 1 and asks continueQuery for 30 items, and continueQuery drops the
 * call while isRequesting is set. After a successful result, handleUIChange either starts a queued
 * refresh or clears the tab flag, then hands the message to the base class. onDestroy undoes the
 * EventBus registration and the adapter listener, and clears the channel cache unless state was
 * saved.
 */
package com.app.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;

import app.user.callbacks.BannerItemClickListener2;
import app.user.callbacks.BannerResultCallback;
import app.user.callbacks.UiHelper;
import app.user.callbacks.VideoNewInitTask;
import app.user.callbacks.VideoNewRefreshListener;
import app.user.callbacks.VideoNewScrollListener;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.VideoNewAdapter;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.view.CommonEmptyLayout;
import com.ralviria.recordlib.service.util.LogHelper;

import app.pay.CommonUtils2;

import registry.SingletonDispatcher;

import de.greenrobot.event.EventBus;

import gender.GenderEvent;
import gender.GenderHelper;

import hometab.HomeTabCallback;

import logging.LogUtils;

import app.net.request.BannerListRequest;

import app.holder2.ToggleParam;

public class VideoNewFra extends HomeTabBaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public VideoNewAdapter videoAdapter;
    /**
     * Index of the first list item, handed to both stat reports in onRefreshTick.
     */
    public int firstIndex;
    public VideoListDownloader dataLoader = new VideoListDownloader();
    /**
     * Set when the banner list request is sent; while it stays set, startQuery sends no further
     * banner request.
     */
    public boolean requesting = false;
    /**
     * When set, onResume starts a refresh, and the next successful result clears it along with the
     * tab flag.
     */
    public boolean pendingRefresh = false;
  
    /**
     * Set by onResume when a refresh is already running, so the next successful result starts
     * another one.
     */
    public boolean refreshWhenIdle = false;
 

    public CommonEmptyLayout emptyLayout;
  
    /**
     * Set to 9 in onCreateView; its string form is the key for the data cache, the adapter
     * listener and the paging position.
     */
    public int channelId;
  
    public HomeTabCallback homeCallback;
    
    /**
     * Drops every message once the activity is no longer alive; only message 101, the list query
     * result, is acted on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActivityAlive()) {
                return;
            }
            switch(msg.what) {
                case 101:
                    handleUIChange(msg);
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public RecyclerView.Adapter getAdapter() {
        return videoAdapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void setLoadStatus(int status) {
        // Before onCreateView builds the adapter, the status is silently ignored.
        if(videoAdapter != null) {
            videoAdapter.setBottomStatus(status);
        }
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
    public void onResume() {
        super.onResume();
        // If a refresh is already spinning, the new one is queued instead of starting a second
        // query; with no refresh layout yet, nothing happens and the flag stays set.
        if (pendingRefresh) {
            if (refreshLayout != null) {
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    startQuery(1);
                } else {
                    refreshWhenIdle = true;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive ToggleParam and GenderEvent
        // posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The channel cache is cleared only when the fragment saved no state, so a fragment to be restored keeps
        // its list.
        if (videoAdapter != null && !hasSavedState) {
            videoAdapter.dataMgr.clearCache("" + videoAdapter.channelId);
            videoAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();
        }
        if (dataLoader != null) {
            dataLoader.removeListener(CommonUtils2.appendIntAndString(new StringBuilder(),
                    channelId, ""),
                    videoAdapter);
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Passing null clears every pending message, so no query result reaches handleUIChange
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    @Override
    public String getDescription() {
        return "home_new";
    }

    @Override
    public void onPageRefresh() {
        // Nothing loads until the home page data helper for the current gender code is ready;
        // requestData skips this check.
        if (HomePageDataMgr.Holder.INSTANCE.getHelper(GenderHelper.getGenderCode()).isReady()) {
            LogHelper.d("VideoNewFra", "initData");
            // Posting defers the init task to the main thread queue instead of running it during
            // this call.
            refreshLayout.post(new VideoNewInitTask(this));
        }
    }

    @Override
    public void onRefreshTick(StatReporter statHandler) {
        if (recyclerView == null || videoAdapter == null) {
            return;
        }

        statHandler.reportViewList(firstIndex, recyclerView, videoAdapter.getItems(),
                "VideoNewFraLive");

        statHandler.reportVideoList((byte)1, 
                HomePageDataMgr.DataType.HOME_PAGE,
                channelId + "", 
                this.firstIndex,
                recyclerView, 
                videoAdapter.getItems(),
                17, 
                (byte)0, "VideoNewFraLive");
    }

    public final void startQuery(int source) {
        LogHelper.d("VideoNewFra", "pullToRefresh source = " + source);
        LogUtils.appendAndLog(
                new StringBuilder().append("startQuery mbQuerying = "), isRequesting, "VideoNewFra");
        // A refresh while a list request is in flight only logs, though the banner check below
        // still runs. Otherwise paging restarts at position 1 and 30 items are requested from the
        // index that UiHelper.appendAndQuery computes for the channel.
        if (!isRequesting) {
            hasMoreData = true;
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            dataMgr.setPosition(channelId + "", 1);
            continueQuery(true,
                    UiHelper.appendAndQuery(new StringBuilder(), channelId, "",
                            dataMgr),
                    30, 1);
        }
      
        // Banner list is requested only once
        if (!SingletonDispatcher.getInstance().accept(3) && !requesting) {
            requesting = true;
            BannerListRequest bannerListReq = new BannerListRequest(104,
                    new BannerResultCallback(this));
            HttpManager.getInstance().sendMessage(bannerListReq);
        }
    }

    /**
     * A toggle change refreshes the list and scrolls back to the top, unless the activity is gone.
     */
    public void onEventMainThread(ToggleParam toggleEvent) {
        if (toggleEvent == null || !isActivityAlive()) {
            return;
        }
        this.refreshData(true);
    }
  
    public void onEventMainThread(GenderEvent event) {
    }
  
    @Override
    public void setupContent() {
        pageKey = "VideoNewFra";
    }

    @Override
    public void requestData() {
        LogHelper.d("VideoNewFra", "initData");
        refreshLayout.post(new VideoNewInitTask(this));
    }
  
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
        // The root view is built once and kept, so a recreated view reuses the same views, adapter
        // and listener registration.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_video_new,
                    container, false);
            refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
            if (refreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
            }
            refreshLayout.setOnRefreshListener(new VideoNewRefreshListener(this));
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            this.videoAdapter = new VideoNewAdapter(act);
            this.videoAdapter.setPageShowListener(visibilityChecker);
            this.videoAdapter.bannerListener = new BannerItemClickListener2(this);
            this.videoAdapter.setVideoAdapterListener(itemListener);
            // Set before addListener because the listener key is built from it.
            channelId = 9;
            this.dataLoader.addListener(channelId + "", this.videoAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 3));
            NewItemOffsetDecoration recyclerOffset = new NewItemOffsetDecoration();
            recyclerView.addItemDecoration(recyclerOffset);
            recyclerView.setAdapter(this.videoAdapter);
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new VideoNewScrollListener(this));
            emptyLayout = (CommonEmptyLayout) mRootView.findViewById(R.id.empty_layout);
        }
        return mRootView;
    }

    public void continueQuery(boolean fromHead, int firstIndex, int count, int channelId) {
        LogHelper.d("VideoNewFra",
                CommonUtils2.newBuilderWith("continueQuery mbQuerying = ").append(isRequesting)
                .append(", bFromHead = ").append(fromHead).toString());
        // isRequesting is raised before dispatch, so a second call made while this one is pending
        // returns at once. The downloader gets the gender code as a string and answers on handler.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        dataLoader.queryNewVideoInfo(handler, fromHead, firstIndex, count,
                GenderHelper.getGenderCode() + "", channelId, dataCallback);
    }
  
    
    
    @Override
    public void onLoadFinished() {
        // A count of 0 or 1 shows the empty layout; for example, one item still shows it and two
        // items hide it.
        if (videoAdapter.getItemCount() <= 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
             emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        handleUIChange(msg);
    }

    @Override
    public void handleUIChange(Message message) {
        // Only a QueryResult with resultCode 1 runs the refresh logic; failures and other messages
        // go straight to the base class.
        if (message != null && message.obj instanceof VideoListDownloader.QueryResult
                && ((VideoListDownloader.QueryResult) message.obj).resultCode == 1) {
            // A queued refresh takes precedence, and pendingRefresh then stays set until a later
            // success.
            if (refreshWhenIdle) {
                refreshLayout.setRefreshing(true);
                startQuery(1);
            } else if (pendingRefresh) {
                pendingRefresh = false;
                if(homeCallback != null) {
                    ((HomePageFra) homeCallback).updateTabFlag("VideoNewFra", false);
                }
            }
        }
        super.handleUIChange(message);
    }

    @Override
    public void refreshData(boolean scrollToTop) {
        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        // Calls are ignored while a refresh is already showing, so repeated calls don't stack
        // queries; source 3 only appears in the log.
        if (!refreshLayout.isRefreshing()) {
            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
            }
            refreshLayout.setRefreshing(true);
            startQuery(3);
        }
    }
    
    
    public AbsRecyclerViewAdapter.VideoAdapterListener itemListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo dataInfo, Bitmap bmpHead, int position) {
            // The player opens only for items with a non-empty videoSource, but the click is
            // reported either way.
            if (!TextUtils.isEmpty(dataInfo.videoSource)) {
                LiveVideoPlayerFragment.startLiveWithIds(act, dataInfo, dataLoader,
                        bmpHead, 9, -1, 2, 2);
            }
          
            byte type = reporter.resolveType(dataInfo, (byte) 0);
            reporter.reportStream("VideoNewFra", 17,
                    dataInfo.vid, dataInfo.userId,
                    StatReporter.calcPagePosition(
                            "9",
                            position),
                    (byte) 3,
                    StatReporter.parseLabelId(dataInfo),
                    StatReporter.getLabelName(dataInfo),
                    type, (byte)2);
        }
    };

}
