/*
 * Shows the followed-users feed as a two-column grid and keeps it in step with the shared
 * FollowDataManager and HomePageDataMgr singletons. onCreate registers this fragment as a UI
 * callback and adds requestResultListener, and onDestroy removes both. loadData2 sets the
 * manager's refresh flag and sends the first-page request. The listener sorts returned entries by
 * rank into HomePageDataMgr buckets keyed "10", "41" and "10_page_record_from_type".
 * VideoListDownloader.notifyListeners then pushes the combined key to the adapter, and the
 * fragment shows the list or an empty tip and schedules an exposure report that onRefreshTick
 * sends once per list display.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import app.callback.DensityUtil;

import app.counter.VideoEntry;

import app.live.callback.Placeholder;

import app.pk.compat.NonScreenFlagHolder;

import gender.GenderHelper;

import app.net.request.UserFollowersVideoRequest;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.search.view.SearchSwipeRefreshLayout;
import com.app.user.adapter.QuavoRiaAdapter;
import com.app.user.follow.manager.FollowDataManager;
import com.app.user.follow.manager.FollowListResultCallback;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.view.CommonEmptyLayout;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import app.user.callbacks.FollowAdapterCallback;
import app.user.callbacks.FollowRefreshListener;
import app.user.callbacks.FollowScrollListener;
import app.user.callbacks.LiveCoverPoster;
import app.user.callbacks.UiHelper;

import app.follow.FollowItemData;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页关注列表界面
 */

public class QuavoRiaFra extends HomeTabBaseFragment implements FollowDataManager.UICallback {

    /**
     * Used as the log tag and as the first argument of every reportStream call made from the click
     * listener.
     */
    private static final String TAG              = "QuavoRiaFra";
    public static final int     ZERO_VALUE       = 0;

    public QuavoRiaAdapter adapter;

    /**
     * The adapter is registered on this downloader under the combined key, so each notifyListeners
     * for that key reaches it; the same instance is handed to the player when a video is opened.
     */
    public VideoListDownloader adapterCache = new VideoListDownloader();

    public RecyclerView        recyclerView;

    public SwipeRefreshLayout  swipeRefreshLayout;

    public CommonEmptyLayout   emptyLayout;

    /**
     * Stays 0 unless the host is a VideoListActivity, where it becomes 6; it is also passed to the
     * player on click.
     */
    public byte                listType;

    public byte                listSubType;

    /**
     * Passed as the page position to both exposure reports in onRefreshTick; nothing in this class
     * assigns it.
     */
    public int pagePosition;

    /**
     * 是否需要统计关注列表的曝光，如需要，一次生命周期内，只做一次统计
     */
    public boolean             pendingExposure  = true;

    /**
     * Runs on the main looper, so parseVideoReq and the refresh it schedules touch views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive while the activity is finishing, since queued messages are
            // only dropped in onDestroy.
            if (!isActivityAlive()) return;
            LogHelper.d(TAG, "handleMessage" + getThreadInfo());
            parseVideoReq(msg);
            // Only QueryResult payloads re-arm the exposure flag and schedule a tick; any other
            // message is ignored by parseVideoReq and stops here.
            if (msg.obj != null && (msg.obj instanceof VideoListDownloader.QueryResult)) {
                pendingExposure = true;
                scheduleRefresh(true); // 关注列表展示后，开始曝光统计
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(
                             LayoutInflater inflater,
                             @Nullable
                             ViewGroup container,
                             @Nullable
                             Bundle savedInstanceState) {
        // The view is built once and mRootView is reused on later calls, so the adapter and
        // listeners are not created or registered twice.
        if (mRootView == null) {
            // 填充布局
            mRootView = inflater.inflate(R.layout.fra_video_follow_new, null);
            LogHelper.d(TAG, "initView" + getThreadInfo());
            // 初始化
            if (act instanceof VideoListActivity) {
                listType = 6;
                listSubType = 6;
            }

            // cardStyle and cardSize are byte copies taken here, so listType must already be
            // final; a later change to listType would not reach the adapter.
            adapter = new QuavoRiaAdapter(act);
            adapter.cardStyle = listType;
            adapter.cardSize = listSubType;
            adapter.cardCallback = new FollowAdapterCallback(this);
            swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
            // Pull-to-refresh is only switched on explicitly when the layout is the search
            // subclass; a plain SwipeRefreshLayout keeps its default enabled state.
            if (swipeRefreshLayout instanceof SearchSwipeRefreshLayout) {
                ((SearchSwipeRefreshLayout) swipeRefreshLayout).setRefreshEnable(true);
                swipeRefreshLayout.setEnabled(true);
            }
            // 设置下拉刷新监听器
            swipeRefreshLayout.setOnRefreshListener(new FollowRefreshListener(this));
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            emptyLayout = (CommonEmptyLayout) mRootView.findViewById(R.id.empty_layout);

            // Paired with removeListener under the same key in onDestroy; a different key on
            // either side would leave the adapter registered after destruction.
            adapterCache.addListener("10_page_record_from_type", adapter);
            adapter.setPageShowListener(visibilityChecker);
            adapter.setVideoAdapterListener(videoClickListener);

            // Span count 2 here matches the 2 given to the item decoration, which spaces items by
            // 1dp converted to pixels.
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            recyclerView.addItemDecoration(
                    new FeatureItemOffsetDecoration(2, DensityUtil.dp2px(1F)));
            // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
            // change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new FollowScrollListener(this));
        }
        LogHelper.d(TAG, "onCreateView" + getThreadInfo());
        return mRootView;
    }

    public AbsRecyclerViewAdapter.VideoAdapterListener videoClickListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {

    @Override
    public void onVideoItemClicked(
            VideoDataInfo info,
            Bitmap bitmap,
            int i) {
        LogHelper.d(TAG, "click video" + getThreadInfo());
        // An index past the end of the HOME_PAGE list for "10" belongs to the other section. For
        // example, with 5 items under "10", clicking index 5 switches both page and report type
        // from 10 and 6 to 41.
        int pageType = 10;
        int reportType = 6;
        if (i >= HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, String.valueOf(pageType)).size()) {
            reportType = 41;
            pageType = 41;
        }
        // Playback starts only when a video source is present, but the click is reported to stats
        // either way.
        if (!TextUtils.isEmpty(info.videoSource)) {
            if (isTwooProduct()) {
                new LiveCoverPoster(QuavoRiaFra.this, info, bitmap, pageType, reportType).start(true);
            } else {
                LiveVideoPlayerFragment.startLiveWithIds(act, info, adapterCache,bitmap,pageType,-1,listType,reportType);
            }
        }

        // 7 marks an entry that has a guest user; without one the value is 0.
        byte boxStyle = 7;
        if (TextUtils.isEmpty(info.guestUname)) {
            boxStyle = 0; // 单人模式关注（非连麦）
        }

        reporter.reportStream(TAG,
                2,
                info.vid,
                info.userId,
                StatReporter.calcPagePosition("10",i),
                (byte) 4,
                StatReporter.parseLabelId(info), StatReporter.getLabelName(info),
                boxStyle,
                (byte) 2);
    }
    };

    /**
     * 上报页面tick
     *
     * @param reporter StatReporter
     */
    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Both reports share one flag, which is cleared only after the second report runs with a
        // recyclerView and adapter present. If either view is missing, both reports are retried on
        // the next tick.
        if (pendingExposure) {
            if (recyclerView != null && adapter != null) {
                reporter.reportVideoList((byte) 1,
                        HomePageDataMgr.DataType.HOME_PAGE,
                        "10", pagePosition, recyclerView, adapter.getRecordList(),
                        2,
                        (byte) 0,
                        "QuavoRiaFra_\u5c0f\u5e08\u5085");
            }
        }

        if (pendingExposure) {
            if (null != recyclerView && null != adapter) {
                //上报关注列表曝光
                reporter.reportViewList(pagePosition,
                        recyclerView, adapter.getRecordList(),
                        "QuavoRiaFra_\u76f4\u64ad\u548c\u52a8\u6001");

                pendingExposure = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart" + getThreadInfo());
    }

    @Override
    public void setupContent() {
        // Fixed key for this tab, independent of the host activity.
        pageKey = "QuavoRiaFra";
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop" + getThreadInfo());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogHelper.d(TAG, "onDestroyView" + getThreadInfo());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy" + getThreadInfo());

        // The callbacks map is keyed by the id stored in fragmentId during onCreate, so removal
        // needs that exact Integer.
        FollowDataManager manager = FollowDataManager.Holder.INSTANCE;
        manager.listeners.remove(requestResultListener);
        manager.callbacks.remove(Integer.valueOf(fragmentId));

        // 注销事件订阅
        EventBus.getDefault().unregister(this);
        // Adapter data is dropped only when the fragment saved no state. Otherwise the cached list
        // survives for the next view.
        if (adapter != null && !hasSavedState) {
            adapter.clearRecordCache();
            adapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Drops queued QueryResult messages so parseVideoReq cannot schedule work after
        // destruction.
        handler.removeCallbacksAndMessages(null);

        if (adapterCache != null) {
            adapterCache.removeListener("10_page_record_from_type", adapter);
        }

        // Runs after the adapter is unregistered, resetting the reported-id list for any later
        // instance of the view.
        clearReportedIds();
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    /**
     * Event delivered on the main thread; it reloads the first page only while the activity is
     * usable and no refresh is already running.
     */
    public void onEventMainThread(NonScreenFlagHolder msg) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (msg != null && !FollowDataManager.Holder.INSTANCE.isRefreshing()) {
                loadData2();
            }
        }
    }

    /**
     * 数据获取成功处理
     *
     * @param msg 消息
     */
    private void parseVideoReq(Message msg) {
        LogHelper.d(TAG, "parseVideoReq msg = " + msg);
        if (msg.obj instanceof VideoListDownloader.QueryResult) {
            VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
            // 1000 with more pages only ends the load-more state. Without more pages it starts a
            // new follow-data request after clearing flag bits 0x1 and 0x400. 1001 only ends
            // load-more, and any other code is ignored.
            switch (msg.what) {
                case 1000: {
                    if (result.hasNextPage) {
                        FollowDataManager.Holder.INSTANCE.finishLoadingMore();
                    } else {
                        onNetRequestStart();
                        FollowDataManager manager = FollowDataManager.Holder.INSTANCE;
                        // Clears only bits 0x1 and 0x400 and keeps the rest; for example flags
                        // 0x405 becomes 0x004.
                        manager.flags = manager.flags & ~1 & ~0x400;
                        manager.requestFollowData(false, null);
                    }
                }
                break;

                case 1001: {
                    FollowDataManager.Holder.INSTANCE.finishLoadingMore();
                }
                break;
            }
        }
    }

    // 展示关注video信息
    public FollowDataManager.ListResultListener requestResultListener = new FollowDataManager.ListResultListener() {

        @Override
        public void onResult4(int pageNum, List<VideoEntry> dataList) {
            // The request is marked finished before the liveness check, so the request state is
            // closed even when the result is then discarded.
            onNetRequestEnd();
            if (!isActivityAlive()) return;
            LogHelper.d(TAG, " onDataRequestResult() params: list = [" + dataList.size() + "]" + getThreadInfo());

            // Page 1 is treated as a pull refresh: it clears bit 4 (set by loadData2) and empties
            // the adapter cache. Later pages remove the first dividers and close the load-more
            // state.
            if (pageNum == 1) {
                // 下拉刷新
                FollowDataManager manager = FollowDataManager.Holder.INSTANCE;
                if (manager.isRefreshing()) {
                    manager.flags &= ~4;
                    manager.dispatchEvent(FollowDataManager.UICallback.Event.ON_END_REFRESH);
                }

                adapter.clearRecordCache();
            } else {
                // 加载更多
                HomePageDataMgr.Holder.INSTANCE.removeFirstDivider("10");
                HomePageDataMgr.Holder.INSTANCE.removeFirstDivider("10_page_record_from_type");
                FollowDataManager.Holder.INSTANCE.finishLoadingMore();
            }

            // Iterates over a copy, so the incoming list itself is not walked by the loop.
            ArrayList<VideoEntry> templateList = new ArrayList<>();
            templateList.addAll(dataList);
            for (int i = 0; i < templateList.size(); i++) {
                VideoEntry entry = templateList.get(i);
                if (entry == null) {
                    continue;
                }
                // Every handled rank is also added under the combined key. Rank 1 with count 1 and
                // rank 1049 with payload type "9" go to "41", the other handled entries go to
                // "10", and ranks other than 1031, 1, 1049 and 1063 are dropped.
                if (entry.rank == 1031) {
                    HomePageDataMgr.Holder.INSTANCE.addEntry1031("10", entry);
                    HomePageDataMgr.Holder.INSTANCE.addEntry1031("10_page_record_from_type", entry);
                } else if (entry.rank == 1) {
                    if (entry.count == 1) {
                        HomePageDataMgr.Holder.INSTANCE.addFirstVideo("41", entry);
                        HomePageDataMgr.Holder.INSTANCE.addFirstVideo("10_page_record_from_type", entry);
                    } else {
                        HomePageDataMgr.Holder.INSTANCE.addFirstVideo("10", entry);
                        HomePageDataMgr.Holder.INSTANCE.addFirstVideo("10_page_record_from_type", entry);
                        // Before the manager is initialized, the divider added alongside a
                        // multi-video rank 1 entry is removed at once.
                        if (!FollowDataManager.Holder.INSTANCE.isInitialized()) {
                            HomePageDataMgr.Holder.INSTANCE.removeFirstDivider("10");
                            HomePageDataMgr.Holder.INSTANCE.removeFirstDivider("10_page_record_from_type");
                        }
                    }
                } else if (entry.rank == 1049) {
                    // The payload is cast without a type check, so a rank-1049 entry must carry
                    // FollowItemData. type must be non-null whenever the payload is present.
                    FollowItemData itemData = (FollowItemData) entry.payload;
                    if (itemData != null && itemData.type.equals("9")) {
                        HomePageDataMgr.Holder.INSTANCE.addEntry1049("41", entry);
                    }else{
                        HomePageDataMgr.Holder.INSTANCE.addEntry1049("10", entry);
                    }
                    HomePageDataMgr.Holder.INSTANCE.addEntry1049("10_page_record_from_type", entry);
                } else if (entry.rank == 1063) {
                    HomePageDataMgr.Holder.INSTANCE.appendPlaceholder("10");
                    HomePageDataMgr.Holder.INSTANCE.appendPlaceholder("10_page_record_from_type");
                }
            }

            // Section "10" and the combined key get position 2 when the manager holds a type-ten
            // record; the same happens for "41" with type-nine records.
            if (FollowDataManager.Holder.INSTANCE.hasTypeTenRecord()) {
                HomePageDataMgr.Holder.INSTANCE.setPosition(String.valueOf(10), 2);
                HomePageDataMgr.Holder.INSTANCE.setPosition("10_page_record_from_type", 2);
            }

            if (FollowDataManager.Holder.INSTANCE.hasTypeNineRecord()) {
                HomePageDataMgr.Holder.INSTANCE.setPosition(String.valueOf(41), 2);
                HomePageDataMgr.Holder.INSTANCE.setPosition("10_page_record_from_type", 2);
            }

            // 更新
            VideoListDownloader.notifyListeners("10_page_record_from_type");

            // 没有数据，显示空布局
            if (adapter.getItemCount() == 0) {
                showEmptyTip();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            // Schedules the tick that reports exposure for the list just shown.
            scheduleRefresh(true);

        }

    };

    /**
     * 未在刷新时加载关注页面数据
     *
     * @param isRefresh  boolean
     */
    @Override
    public void refreshData(boolean isRefresh) {
        // isRefresh is ignored; any call reloads page 1 unless a refresh is already in flight.
        if (!FollowDataManager.Holder.INSTANCE.isRefreshing()) {
            loadData2();
        }
    }

    /**
     * 页面刷新，重新请求数据
     */
    @Override
    public void onPageRefresh() {
        // The refresh decision comes from the helper for the current gender code, not from this
        // fragment's own state.
        boolean isShouldResquest = HomePageDataMgr.Holder.INSTANCE.getHelper(GenderHelper.getGenderCode()).needsRefresh();
        // tab是否需要重新请求
        if (isShouldResquest) {
            initData();
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Twooo flavor reacts here. It consumes needRefresh before loading, so one
        // request happens per flag set.
        if(CommonsSDK.isTwoooFlavor()) {
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            if (dataMgr.needRefresh) {
                dataMgr.needRefresh = false;
                LogHelper.d(TAG, "onResume refresh page after follow other");
                // check if quest already in process
                if (!FollowDataManager.Holder.INSTANCE.isRefreshing()) {
                    loadData2();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 请求关注页面数据请求接口
     */
    @Override
    public void requestData() {
        initData();
    }

    @Override
    public void onStartRefresh() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onEndRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStartLoad() {
        if (adapter != null) {
            // Bottom status 0 while more items load, 1 once loading ends; the full notify redraws
            // the footer row.
            adapter.setBottomStatus(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEndLoad() {
        if (adapter != null) {
            adapter.setBottomStatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setLoadStatus(int bottomStatus) {
        if (adapter != null) {
            adapter.setBottomStatus(bottomStatus);
        }
    }

    /**
     * 触发数据请求，第一页
     */
    public void loadData2() {
        // Ids are cleared on every call, even when the request is skipped below.
        clearReportedIds();
        FollowDataManager manager = FollowDataManager.Holder.INSTANCE;
        // A refresh or load-more already in flight makes this call a no-op apart from stopping the
        // spinner, so requests never overlap.
        if (manager.isRefreshing() || manager.isLoadingMore()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            return;
        }

        onNetRequestStart();

        // 刷新操作
        if (!manager.isRefreshing()) {
            // Bit 4 is the refresh-in-progress bit that onResult4 clears for page 1;
            // ON_START_REFRESH scrolls to the top and shows the spinner through onStartRefresh.
            manager.flags |= 4;
            manager.dispatchEvent(FollowDataManager.UICallback.Event.ON_START_REFRESH);
        }
        // Clears bits 0x1, 0x2 and 0x400 before the request; for example 0x407 becomes 0x004.
        manager.flags = manager.flags & ~1 & ~2 & ~0x400;
        // The result returns through FollowListResultCallback to the manager, which then reaches
        // requestResultListener.
        UserFollowersVideoRequest request = new UserFollowersVideoRequest(1, 30, new FollowListResultCallback(manager));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Key of this fragment in the manager's callbacks map, set in onCreate and removed in
     * onDestroy.
     */
    public int fragmentId;

    /**
     * Emptied by clearReportedIds on each first-page load and on destroy; this class never adds to
     * it.
     */
    public List<String> reportedIds = new ArrayList<>();

    public final void clearReportedIds() {
        ContentValues cv = new ContentValues();
        cv.put("count1", reportedIds.size());
        reportedIds.clear();
    }

    @Override
    public void onDataChanged(List<VideoEntry> data) {
        if (!isActivityAlive()) return;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.homeData.remove("10_page_record_from_type");
        dataMgr.liveRoomData.remove("10_page_record_from_type");
        dataMgr.clearIndexes("10_page_record_from_type");
        if (data != null && data.size() > 0) {

            // Each rank 1 entry has its first divider removed right after it is added, unlike
            // onResult4, which does this only before the manager is initialized.
            for (int i = 0; i < data.size(); i++) {
                VideoEntry entry = data.get(i);
                if (entry.rank == 1) {
                    HomePageDataMgr.Holder.INSTANCE.addFirstVideo("10_page_record_from_type", entry);
                    HomePageDataMgr.Holder.INSTANCE.removeFirstDivider("10_page_record_from_type");
                } else if (entry.rank == 1049) {
                    HomePageDataMgr.Holder.INSTANCE.addEntry1049("10_page_record_from_type", entry);
                }
            }
            HomePageDataMgr.Holder.INSTANCE.setPosition("10_page_record_from_type", 2);
        } else {
            dataMgr.setPosition("10_page_record_from_type", 1);
        }

        // 刷新列表
        VideoListDownloader.notifyListeners("10_page_record_from_type");

        // 处理空数据的逻辑
        if (adapter.getItemCount() == 0) {
            showEmptyTip();
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Requires onCreateView to have run, since emptyLayout is dereferenced without a null check.
     */
    public final void showEmptyTip() {
        ServerFrescoImage img = emptyLayout.icon;
        if (img != null) {
            UiHelper.loadFrescoImage(img, 3, "blankpages_follow_img.webp",
                    img.buildUrl("blankpages_follow_img.webp"));
        }
        emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.home_follow_empty_tip));
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        LogHelper.d(TAG, "initData" + getThreadInfo());
        // Posting to the refresh layout defers the load until the view's message queue runs;
        // swipeRefreshLayout must already exist, so this needs onCreateView first.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                loadData2();
            }

        });

    }

    @Override
    public void onCreate(@Nullable
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate" + getThreadInfo());
        // 读取公共参数参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, pageIndex keeps its inherited value.
            pageIndex = bundle.getInt("show_position");
        }

        // Paired with unregister in onDestroy; both onEventMainThread overloads receive events
        // only while registered.
        EventBus.getDefault().register(this);

        // 注册UI回调和数据结果监听
        FollowDataManager manager = FollowDataManager.Holder.INSTANCE;
        // Each fragment instance takes the next counter value as its callback key. Two instances
        // therefore keep separate entries, while the shared listener is added only once.
        manager.requestCounter.incrementAndGet();
        int id = manager.requestCounter.get();
        manager.callbacks.put(id, this);
        fragmentId = id;
        if (!manager.listeners.contains(requestResultListener)) {
            manager.listeners.add(requestResultListener);
        }
    }

    /**
     * A Placeholder event triggers the same guarded first-page reload as refreshData.
     */
    public void onEventMainThread(Placeholder placeholder) {
        if (!isActivityAlive()) {
            return;
        }
        refreshData(true);
    }

    @Override
    public String getDescription() {
        return "home_follow";
    }

}
