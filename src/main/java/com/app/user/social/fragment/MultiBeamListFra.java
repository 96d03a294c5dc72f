/*
 * Fragment that shows a two-column grid of multi-beam videos under a banner of boosted users.
 * Video pages are fetched through VideoListDownloader under the key "70", taken from sourceType,
 * and the results come back as message 101 on messageHandler. Banner data comes from
 * ConfigHelper.queryBoostUsers and is applied on mBaseHandler. While the page is shown, that
 * request repeats every popupIntervalMs; onPageLeave cancels it and onPageBack reschedules it.
 * onCreateView must run before the refresh, query and page-leave methods, since they use the views
 * it looks up. The static instanceCount and the downloader's listener registry decide in onDestroy
 * whether the shared page cache may be cleared.
 */
package com.app.user.social.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.boost.BoostListResponse;
import app.boost.BoostUserInfo;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.jsbridge.StatReporter;
import app.social.listeners.MultiBeamRefreshListener;
import app.social.listeners.MultiBeamRefreshTouchListener;
import app.social.listeners.MultiBeamScrollListener;
import app.social.listeners.MultiBeamStartRefreshTask;
import app.social.listeners.MultiBeamTouchListener;
import app.social.listeners.MultiBeamVideoClickListener;
import app.user.callbacks.NetworkToastHelper;
import app.user.callbacks.UiHelper;
import text.StringConcat;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.user.VideoListDownloader;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.social.adapter.SocialBeamVideoAdapter;
import com.app.user.social.view.PartyBannerLayout;
import com.app.view.CustomViewPager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;
import java.util.Objects;

import app.util4.ConfigHelper;

public class MultiBeamListFra extends HomeTabBaseFragment implements HomeTabBaseFragment.PageStateListener{
    /**
     * Goes up in onCreate and down in onDestroy, so it counts live instances across the process.
     * onDestroy clears the shared cache only when this count reaches 0.
     */
    public static int instanceCount = 0;
    public RecyclerView videoList;
    public SocialBeamVideoAdapter adapter;
    public VideoListDownloader queryManager;

    /**
     * The decimal string of this value, "70", is the key for the downloader listener, the stored
     * list position and the video-list report.
     */
    public int sourceType = 70;
    public LinearLayout layoutContainer;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Lets only one boost request run at a time. It is volatile so that the callback's reset is
     * seen by later calls on any thread.
     */
    public volatile boolean querying = false;

    public PartyBannerLayout bannerLayout;
    /**
     * The configured number is multiplied by 1000: a value of 30 gives 30000 ms. It is read once
     * when the class initializes. The product is computed as an int before it widens to long, so
     * it overflows only above about 2,147,483 seconds.
     */
    public static final long popupIntervalMs = ConfigHelper.getInt("boost_pop-up_occasion", "is_partypop-up",30 ) * 1000;

    @Override
    public void onRefreshTick(StatReporter statReporter) {
        // Reports are skipped until onCreateView has created both the list and the adapter. The
        // same list is then reported twice: once as a view list and once as a video list under the
        // "70" key.
        if(videoList != null && adapter != null) {
            statReporter.reportViewList(videoList.getScrollState(),
                    videoList, adapter.getData(), "MultiBeamListFra");
            statReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE,
                    StringConcat.appendIntAndString(new StringBuilder(), sourceType, ""), videoList.getScrollState(),
                    videoList, adapter.getData(), 102, (byte) 0, "MultiBeamListFra");
        }
    }

    @Override
    public void setupContent() {
        pageKey = "MultiBeamListFra";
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
        // Uses the adapter's item count, including any footer the adapter adds. It assumes
        // onCreateView already created the adapter and the empty view.
        if (adapter.getItemCount()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleUIChange(Message message) {
        super.handleUIChange(message);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Goes straight to the superclass, which has the same effect as handleUIChange here,
        // because that override only delegates.
        super.handleUIChange(msg);
    }
    public Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            queryBeamList();
        }
    };

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. Messages
     * that arrive after the activity is gone are dropped. Only what == 101, the id given to
     * queryNineVcallVideoList, is passed on.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (!isActivityAlive()) {
                return;
            }
            if (message.what == 101) {
                handleUIChange(message);
            }
        }
    };


    public final void queryBeamList() {
        // Does nothing while the party feature is off or while a request is already running.
        if(!ConfigHelper.isPartyEnabled()){
            return;
        }

        if(querying){
            return;
        }

        querying = true;
        ConfigHelper.queryBoostUsers(1,10, "", new ResultCallback() {
            @Override
            public void onResult(int code, final Object value) {
                // If the result arrives after the activity has died, querying stays true, and
                // later calls on this instance then return early.
                if(!isActivityAlive()){
                    return;
                }
                querying = false;
                if(code != 1){
                    return;
                }

                if (!(value instanceof BoostListResponse)) {
                    return;
                }


                // The response is applied on mBaseHandler, so the activity and the banner are
                // checked again, because the activity may have died in the meantime.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!isActivityAlive()){
                            return;
                        }
                        if(bannerLayout==null){
                            return;
                        }


                        final BoostListResponse response = (BoostListResponse) value;
                        List<BoostUserInfo> userInfoList = response.list;
                        bindBanner(MultiBeamListFra.this, userInfoList);
                        // The list is also kept in ConfigHelper.cachedBoostList, so other code can
                        // read the latest boost users without a new request.
                        ConfigHelper.cachedBoostList = userInfoList;
                        // Removing before posting keeps at most one poll pending, so repeated
                        // results do not stack timers.
                        mBaseHandler.removeCallbacks(queryRunnable);
                        mBaseHandler.postDelayed(queryRunnable, popupIntervalMs);
                    }
                });
            }
        });
    }

    @Override
    public void onPageBack(int screenState, long duration) {
        if(!ConfigHelper.isPartyEnabled()){
            return ;
        }

        // Subtracts the time spent away from the interval. With a 30000 ms interval and 12000 ms
        // away, the next poll runs in 18000 ms; after 45000 ms away, the result is negative and it
        // queries at once.
        long millis = popupIntervalMs - duration;
        if(millis > 0){
            mBaseHandler.removeCallbacks(queryRunnable);
            mBaseHandler.postDelayed(queryRunnable, millis);
        } else {
            queryBeamList();
        }
    }

    /**
     * Hides the banner when the party feature is off or the list is null or empty; otherwise it
     * shows the banner and hands it the list. fra.bannerLayout must be non-null, which
     * queryBeamList checks before calling this.
     */
    public static void bindBanner(MultiBeamListFra fra, List<BoostUserInfo> boostList) {
        if(!ConfigHelper.isPartyEnabled()){
            fra.bannerLayout.setVisibility(View.GONE);
            return;
        }

        if(boostList==null){
            fra.bannerLayout.setVisibility(View.GONE);
            return;
        }

        if(boostList.size()==0){
            fra.bannerLayout.setVisibility(View.GONE);
        }else {
            fra.bannerLayout.setVisibility(View.VISIBLE);
            fra.bannerLayout.setData(boostList);
        }

    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already inflated root is reused, but the view lookups, adapter and downloader are
        // still created again on every call.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.fra_beam_video_layout, container, false);
        }
        layoutContainer = mRootView.findViewById(R.id.ll_layout);
        bannerLayout= mRootView.findViewById(R.id.party_banner_layout);
        videoList = mRootView.findViewById(R.id.pk_video_list);
        emptyView = mRootView.findViewById(R.id.pk_video_empty);
        refreshLayout = mRootView.findViewById(R.id.pk_video_refresh);
        Context context = getContext();
        adapter = new SocialBeamVideoAdapter(context);
        adapter.setPageShowListener(visibilityChecker);
        adapter.setVideoAdapterListener(new MultiBeamVideoClickListener(this));
        queryManager = new VideoListDownloader();
        // Registers the adapter under "70" so that downloaded pages reach it; onDestroy removes it
        // with the same key.
        queryManager.addListener(StringConcat.appendIntAndString(new StringBuilder(), sourceType, ""), adapter);
        videoList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        videoList.setItemAnimator(null);
        // Throws NullPointerException if the shared store is not yet set, before the list gets its
        // decoration or adapter.
        Objects.requireNonNull(SharedHolder.getInstance().store);
        videoList.addItemDecoration(new FeatureItemOffsetDecoration(2,
                DensityUtil.dpToPx(1.0F)));
        videoList.setAdapter(adapter);
        // Swipe-refresh and pager swiping start off while this page is active; onPageLeave turns
        // both back on.
        setRefreshAndPagingEnabled(false);
        refreshLayout.setOnRefreshListener(new MultiBeamRefreshListener(this));
        videoList.setOnTouchListener(new MultiBeamTouchListener(this));

        RecyclerView boostList = bannerLayout.findViewById(R.id.boost_list);
        if (boostList!=null){
            boostList.setOnTouchListener(new MultiBeamRefreshTouchListener(this));
        }

        videoList.addOnScrollListener(new MultiBeamScrollListener(this));
        return mRootView;
    }

    /**
     * Toggles swipe-refresh and, when the container sits directly in a CustomViewPager, horizontal
     * paging too. The instanceof test also covers a null parent.
     */
    public final void setRefreshAndPagingEnabled(boolean enable) {
        refreshLayout.setEnabled(enable);
        // 打开或关闭首页的左右滑动
        if (layoutContainer.getParent() != null && layoutContainer.getParent() instanceof CustomViewPager) {
            ((CustomViewPager) layoutContainer.getParent()).setPagingEnabled(enable);
        }
    }

    @Override
    public void refreshData(boolean scrollToTop) {
        // Skips the call while a refresh is already running, so two refreshes never overlap. The
        // refresh task is posted to refreshLayout, so it runs from the view's message queue and
        // not during this call.
        if ((videoList != null)
                && (refreshLayout != null)
                && (!refreshLayout.isRefreshing())) {
            if (scrollToTop){
                videoList.scrollToPosition(0);
            }
            LogHelper.d("MultiBeamListFra", "initData");
            refreshLayout.post(new MultiBeamStartRefreshTask(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStateListeners.put(getPageName(), this);
        instanceCount++;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {
        LogHelper.d("MultiBeamListFra", "initData");
        refreshLayout.post(new MultiBeamStartRefreshTask(this));
    }

    /**
     * Requires login and no request already running. isRequesting is set here and must be cleared
     * by the result handling before another page can load. A first-page call resets the stored
     * position for "70" to 1, and each request asks for 30 items from the start count that
     * UiHelper.appendAndQuery returns.
     */
    public final void continueQuery(boolean first) {

        LogHelper.d("MultiBeamListFra", "continueQuery bFromHead = " + first + ", mbQuerying = " + isRequesting);
        if (!checkLoginStatus()) {
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (first) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("" + sourceType, 1);
        }


        int nStartCount = UiHelper.appendAndQuery(new StringBuilder(), sourceType, "", HomePageDataMgr.Holder.INSTANCE);
        queryManager.queryNineVcallVideoList(2, messageHandler, first, nStartCount, 30,
                StringConcat.appendIntAndString(new StringBuilder(), sourceType, ""), 101, dataCallback);

        long lastTriggerTime = System.currentTimeMillis();
    }

    @Override
    public void setLoadStatus(int loadStatus) {
        if (adapter != null) {
            adapter.setBottomStatus(loadStatus);
        }
    }

    @Override
    public void reportPageStatus() {
        NetworkToastHelper.showNetworkUnstable("MultiBeamListFra");
    }

    @Override
    public void onPageLeave(int duration) {
        // Gives swiping back to the pager and the refresh layout for the other tabs, and cancels
        // any pending banner poll.
        setRefreshAndPagingEnabled(true);
        mBaseHandler.removeCallbacks(queryRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The shared cache for the adapter's page is cleared only when three things hold: no listener
     * remains under "70", this is the last instance, and no state was saved. A fragment that will
     * be restored from saved state therefore keeps its data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount--;

        if (queryManager != null) {
            queryManager.removeListener(StringConcat.appendIntAndString(new StringBuilder(), sourceType, ""), adapter);
            if (null == VideoListDownloader.getListeners("" + sourceType)) {
                if (adapter != null && instanceCount == 0 && !hasSavedState){
                    HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.pageKey);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (messageHandler != null) {
            // Drops every queued callback and message so that a late message 101 cannot reach a
            // destroyed fragment.
            messageHandler.removeCallbacksAndMessages(null);
        }

        pageStateListeners.remove(getPageName());
    }
}
