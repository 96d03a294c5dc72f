/*
 * Shows a three-column grid of videos. The grid holds either a location-based list (type 11) or a
 * hot/new live list (type 13), chosen from the location provider's status each time the view is
 * restored or reloaded. A reload goes through refreshData(), which picks the type, prepares the
 * shared HomePageDataMgr entry and fires a query through VideoListDownloader with the fragment's
 * handler and dataCallback. Results come back as messages 101 or 102 and pass through
 * handleUIChange to the base class. isRequesting stops overlapping queries, while pendingRefresh,
 * pendingSwitch and resumeRefresh hold refresh requests that arrive while one is already showing.
 */
package com.app.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.counter.IndexMap;
import app.counter.VideoEntry;
import base.common.core.LocateClickListener;
import base.common.core.NearbyScrollListener;
import gender.GenderHelper;
import base.common.home.HomeMessageEvent;
import hometab.HomeTabCallback;
import base.common.live.event.tab.RefreshHomePageTabEvent;
import app.location.LocationService;
import app.util2.PrefsStore;
import base.app.router.DefaultRouter;
import app.jsbridge.StatReporter;
import base.common.service.EnterCallback;
import base.app.service.ServiceLocator;
import app.context.AppState;
import app.callback.MediaUtils;
import app.ui.toast.ThreadUtils;
import de.greenrobot.event.EventBus;

import com.app.LiveMeCommonFlavor;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.VideoNearbyAdapter;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoNearbyFra extends HomeTabBaseFragment implements View.OnClickListener {

    private static final String TAG = "VideoNearbyFra";

    /////核心
    public VideoListDownloader queryManager = new VideoListDownloader();
    /** Set once the page has sent its first list query. */
    public boolean hasRequested;

    /**
     * Built once in onCreateView and handed the type and locate status on every reload; onDestroy
     * keeps it alive when hasSavedState is set.
     */
    public VideoNearbyAdapter adapter;

    /**
     * Shown for the nearby type when the adapter holds nothing or only the location card; always
     * hidden for type 13 and at the start of each reload.
     */
    public TextView resultView;

    /**
     * Its refreshing flag doubles as the busy marker that refresh, refreshData(boolean) and
     * switchType check before starting another load.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    /////搜索条件

    // 11 = nearby list, 13 = hot/new live list
    public int type;

    public GenderSelectDialog genderDialog;

    /**
     * Cached location, read just before each nearby query and passed to queryNearbyVideoInfo; the
     * hot/new query does not use it.
     */
    public Location location;
    /**
     * Page identifier handed to both stat reports in onRefreshTick.
     */
    public int pageFlag;

    public VideoNearbyFra() {
        SelectedMenu menu = SelectedMenu.All;
    }

    ///////生命周期
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEventMainThread handlers receive
        // events for the whole fragment lifetime, not only while a view exists.
        EventBus.getDefault().register(this);
        LogHelper.d(TAG, "onCreate" + getThreadInfo());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogHelper.d(TAG, "onCreateView" + getThreadInfo());
        // The root view is inflated and wired only once; a later onCreateView on the same instance
        // returns the existing view with its adapter and listeners intact.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_video_nearby, container, false);
            LogHelper.d(TAG, "initView" + getThreadInfo());
            resultView = (TextView) mRootView.findViewById(R.id.video_nearby_on_result);
            swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
            // The custom layout needs setup and enabling before pulls work; a plain
            // SwipeRefreshLayout skips this.
            if (swipeRefreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) swipeRefreshLayout).setup();
                ((MySwipeRefreshLayout) swipeRefreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) swipeRefreshLayout).setRefreshEnable(true);
            }
            // A pull goes straight to the reload without moving the scroll position, since the
            // layout has already set its own refreshing state.
            swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            adapter = new VideoNearbyAdapter(act);
            adapter.setPageShowListener(visibilityChecker);
            adapter.setOnLocateClickListener(new LocateClickListener(this));
            adapter.setVideoAdapterListener(videoAdapterListener);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 3));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new NewItemOffsetDecoration());
            // With no item animator, the notifyDataSetChanged on each reload redraws without
            // animation.
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new NearbyScrollListener(this));
        }
        return mRootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Status 2 or 3 gives type 13 and status 0 or 1 gives type 11; any other value leaves type
        // as it was. Status 3 also starts a location refresh on a background thread.
        locateStatus = LocationService.instance.provider.checkStatus();
        if (locateStatus == 3) {
            ThreadUtils.runInBackground(new RefreshLocationTask());
        }

        if (locateStatus == 2 || locateStatus == 3) {
            type = 13;
        } else if (locateStatus == 0 || locateStatus == 1) {
            type = 11;
        }

        // The flavor check overrides the status and forces the nearby list.
        if (CommonsSDK.isTwoooFlavor()) {
            type = 11;
        }

        // Guarded because the adapter is only created in onCreateView.
        if (adapter != null) {
            adapter.setType(type);
            adapter.setLocateStatus(locateStatus);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void requestData() {
        LogHelper.d(TAG, "requestDataAfterRestore" + getThreadInfo());

        LogHelper.d(TAG, "initData" + getThreadInfo());
        // Posting defers refresh() until the refresh layout has handled its pending work on the UI
        // thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }

        });
    }

    public final void requestFirstPermission() {

        // The stored flag lets the location prompt appear only on the first visit; it is cleared
        // right after asking, whatever the user answers.
        PrefsStore followManager = PrefsStore.getInstance(AppState.application);

        boolean isFirst = followManager.getBoolean("first_to_home_page", true);

        if (isFirst) {
            // Request code 10 is matched in onRequestPermissionsResult.
            requestPermissions(PermissionUtil.locationPermissions, 10);
            followManager.setBoolean("first_to_home_page", false);
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void setupContent() {
        pageKey = TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy" + getThreadInfo());
        EventBus.getDefault().unregister(this);

        // Detaches the adapter under the current type's key, the same string key switchType uses,
        // e.g. "11".
        if (queryManager != null) {
            String key = type + "";
            queryManager.removeListener(key, adapter);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The adapter is kept alive when the fragment saved its state, so the restored page can go on using it.
        if (adapter != null && !hasSavedState) {
            adapter.destroy();
        }
        // Drops queued 101, 102 and 108 messages so none reach handleMessage after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void onEventMainThread(HomeMessageEvent messageWrapper) {
        if (messageWrapper != null) {
            throw null;
        }
    }

    public int locateStatus;

    @Override
    public void onPause() {
        super.onPause();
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.d(TAG, "onRequestPermissionsResult" + getThreadInfo());
        // Results that arrive after the activity is gone are ignored.
        if (!isActivityAlive())
            return;
        if (requestCode == 10) {
            // If any location permission is still denied, the denied dialog is shown; otherwise
            // updates start when the flavor allows and the list reloads from the top.
            boolean isDenied = PermissionUtil.anyPermissionDenied(PermissionUtil.locationPermissions);

            if (isDenied) {
                PermissionUtil.showPermissionDeniedDialog(act, PermissionUtil.locationPermissions,
                        false, 291, null);
            } else {
                if (LiveMeCommonFlavor.shouldStartLocate()) {
                    LocationService.instance.provider.startUpdates();
                }
                refreshData(true);
            }
        }
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }


    /**
     * Set by refresh() when a refresh is already running; the next handler message turns it into
     * message 108.
     */
    public boolean pendingRefresh = false;
    /**
     * Set through setResumeRefresh. onResume then reloads, and the first page of results clears it
     * and tells the tab listener to clear its flag.
     */
    public boolean resumeRefresh = false;
    /**
     * Queued switch to type 11, set when a blocked refreshData(boolean) sees resumeRefresh or when
     * switchType finds a refresh running; consumed by the next page-1 result.
     */
    public boolean pendingSwitch = false;


    @Override
    public void setLoadStatus(int status) {
        if (adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    @Override
    public void onLoadFinished() {
        // Type 13 never shows the empty-result text.
        if (type == 13) {
            resultView.setVisibility(View.GONE);
            return;
        }
        List<VideoEntry> list = adapter.getItems();
        if (list != null && !list.isEmpty()) {
            // only the location card is shown
            if (list.size() == 1 && list.get(0).rank == 1053) {
                resultView.setVisibility(View.VISIBLE);
            } else {
                resultView.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list counts as no results.
            resultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshData(final boolean resetPos) {
        // A refresh already running blocks a second one. If a resume refresh was asked for, a
        // switch is queued instead and later run from handleUIChange.
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            // true scrolls to item 0 first; false keeps the current position.
            if (resetPos) {
                recyclerView.scrollToPosition(0);
            }
            // Marked busy before loading, so a second call during the load takes the else branch.
            swipeRefreshLayout.setRefreshing(true);
            refreshData();
        } else {
            if (resumeRefresh) {
                pendingSwitch = true;
            }
        }
    }

    /**
     * Reached from requestData through a posted runnable; when idle it behaves like
     * refreshData(true).
     */
    public void refresh() {
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            recyclerView.scrollToPosition(0);
            swipeRefreshLayout.setRefreshing(true);
            refreshData();
        } else {
            // Unlike refreshData, a blocked refresh is saved as pendingRefresh; the next handler
            // message turns it into message 108.
            pendingRefresh = true;
        }
    }

    /**
     * Maps the stored gender's ordinal to a SelectedMenu type: 1 gives Male and 2 gives Female,
     * while null or any other ordinal, including 0, gives All. The value feeds nearby queries and
     * the player launch.
     */
    public final int getGenderType() {
        GenderSelectDialog.GENDER gender = GenderHelper.getGender();
        if (gender == null) {
            return SelectedMenu.All.mType;
        }
        switch (gender.ordinal()) {
            case 1:
                return SelectedMenu.Male.mType;
            case 2:
                return SelectedMenu.Female.mType;
            default:
                return SelectedMenu.All.mType;
        }
    }

    public void setResumeRefresh(boolean value) {
        this.resumeRefresh = value;
    }

    /**
     * Core reload. The adapter enters its loading state here and leaves it in handleUIChange when
     * a result arrives.
     */
    public void refreshData() {
        LogHelper.d(TAG, "pullToRefresh" + getThreadInfo());
        adapter.setLoading(true);
        // Re-read on each reload, so a permission or settings change since the last load changes
        // the list type.
        locateStatus = LocationService.instance.provider.checkStatus();

        LogHelper.d(TAG, "refreshLocationData mLocateStatus = " + locateStatus + getThreadInfo());
        // refresh locate when 定位
        if (locateStatus == 3) {
            refreshLocation();
        }

        // Under the flavor check the type is always 11, and the stored position is reset to 0 only
        // for statuses 2 and 3.
        if (CommonsSDK.isTwoooFlavor()) {
            type = 11;
            if ((locateStatus == 2) || (locateStatus == 3)) {
                HomePageDataMgr.Holder.INSTANCE.setPosition(type + "", 0);
            }
        } else {
            // Statuses 0 and 1 give the nearby list with a location card in front.
            if (locateStatus == 0 || locateStatus == 1) {
                type = 11;
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                String key = type + "";
                IndexMap dataModel = dataMgr.homeData.get(key);
                // Creates the cache entry under key "11" on first use so the card can be inserted.
                if (dataModel == null) {
                    dataModel = new IndexMap(key);
                    dataMgr.homeData.put(key, dataModel);
                }
                // make sure the location card (type 1053) is the first item
                ArrayList<VideoEntry> items = (ArrayList<VideoEntry>) dataModel.items;
                // Example: items [A, B] become [card, A, B]; a list already starting with the card
                // is left as is; an empty list becomes [card].
                if (items.size() > 0) {
                    VideoEntry item = items.get(0);
                    if (item.rank != 1053) {
                        item = new VideoEntry();
                        item.rank = 1053;
                        items.add(0, item);
                    }
                } else {
                    VideoEntry item = new VideoEntry();
                    item.rank = 1053;
                    items.add(item);
                }
            } else if ((locateStatus == 2) || (locateStatus == 3)) {
                // Statuses 2 and 3 switch to the hot/new list and reset its stored position.
                type = 13;

                HomePageDataMgr.Holder.INSTANCE.setPosition(type + "", 0);
            }
        }

        adapter.setType(type);
        adapter.setLocateStatus(locateStatus);
        // Redraws with the new type and locate status before data arrives; the empty text stays
        // hidden until onLoadFinished decides again.
        adapter.notifyDataSetChanged();
        resultView.setVisibility(View.GONE);

        // Any type other than 13 takes the nearby path with a freshly read cached location.
        if (type == 13) {
            queryHotNewLive();
        } else {
            location = LocationService.instance.getCachedLocation();
            startQuery(0);
        }
    }

    /**
     * queryType is passed through to the nearby query unchanged; refreshData passes 0.
     */
    public void startQuery(int queryType) {
        LogHelper.d(TAG, "startQuery mbQuerying = " + isRequesting + getThreadInfo());

        if (isRequesting) {
            return;
        }

        hasRequested = true;

        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // The position is set to 1 and read straight back, so the query asks for page 1 with 30
        // items.
        dataMgr.setPosition(type + "", 1);
        HomePageDataMgr dataMgr1 = HomePageDataMgr.Holder.INSTANCE;
        query(true, dataMgr1.getPosition(type + ""), 30, queryType);
    }

    /**
     * Type 11 sends a nearby query with gender type, location and page size; every other type
     * sends the hot/new query, which takes no page size. Results reach handler through
     * dataCallback.
     */
    public void query(final boolean fresh, int page, int pageSize, int queryType) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (type == 11) {
            queryManager.queryNearbyVideoInfo(handler, fresh, page, pageSize, getGenderType(), queryType, location, dataCallback);
        } else {
            queryManager.queryHotNewLiveInfo(handler, fresh, page, dataCallback);
        }
    }

    /**
     * Always asks for page 1 fresh, and does nothing while a query is running.
     */
    public void queryHotNewLive() {
        LogHelper.d(TAG, "queryHotNewLive mbQuerying = " + isRequesting + getThreadInfo());

        if (isRequesting) {
            return;
        }
        isRequesting = true;
        hasRequested = true;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.setPosition(type + "", 1);
        queryManager.queryHotNewLiveInfo(handler, true, 1, dataCallback);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void handleUIChange(Message msg) {
        if (adapter != null) {
            adapter.setLoading(false);
        }


        // msg.obj is expected to be a QueryResult, which messages 101 and 102 carry.
        VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;

        if (result.page == 1) {
            if (pendingSwitch) {
                pendingSwitch = false;
                switchType(11);
            } else {
                if (resumeRefresh) {
                    resumeRefresh = false;
                    if (listener != null) {
                        ((HomePageFra) listener).updateTabFlag("VideoNearbyFra", false);
                    }
                }
            }
        }

        // The base class handles the rest of the result once the flags are settled.
        super.handleUIChange(msg);
    }

    /**
     * Moves the adapter's listener from the old type key to the new one, then reloads. If a
     * refresh is running, only pendingSwitch is set. refreshData sets type again from the locate
     * status.
     */
    public final void switchType(int toType) {
        queryManager.removeListener(type + "", adapter);
        type = toType;
        queryManager.addListener(type + "", adapter);
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            refreshData();
        } else {
            pendingSwitch = true;
        }
    }

    public final void refreshLocation() {
        ThreadUtils.runInBackground(new RefreshLocationTask());
    }

    /**
     * Starts location updates and asks for a fresh fix; refreshLocation and onViewStateRestored
     * run it on a background thread.
     */
    public class RefreshLocationTask implements Runnable {

        @Override
        public void run() {
            LocationService.instance.provider.startUpdates();
            LocationService.instance.provider.refresh();
        }
    }

    public void setListener(HomeTabCallback listener) {
        this.listener = listener;
    }

    /**
     * Cast to HomePageFra in handleUIChange, so it must be that class whenever resumeRefresh is
     * used.
     */
    public HomeTabCallback listener;

    @Override
    public void onRefreshTick(StatReporter tracker) {
        if (recyclerView != null && adapter != null) {
            tracker.reportViewList(pageFlag, recyclerView, adapter.getItems(), "VideoNearbyFraLive");
            // The nearby type reports source 19 and any other type reports 21.
            tracker.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, type + "", pageFlag, recyclerView, adapter.getItems(), type == 11 ? 19 : 21, (byte) 0, "VideoNearbyFraLive");
        }
    }

    /**
     * Each message first flushes a pending refresh by queuing message 108, so a refresh blocked in
     * refresh() runs after the next message arrives.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages after the activity is gone are dropped, including the pending-refresh
            // flush.
            if (!isActivityAlive())
                return;
            LogHelper.d(TAG, "handleMessage" + getThreadInfo());
            if (pendingRefresh) {
                this.sendEmptyMessage(108);
                pendingRefresh = false;
            }

            switch (msg.what) {
                case 101:
                    handleMessage101(msg);
                    break;
                case 102:
                    handleMessage102(msg);
                    break;
                case 108:
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    };

    public final void handleMessage102(Message msg) {
        handleUIChange(msg);
    }

    public final void handleMessage101(Message msg) {
        handleUIChange(msg);
    }

    /**
     * Only results 101 and 102 are routed to handleUIChange here; the 108 refresh is handled by
     * handleMessage alone.
     */
    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 101:
                this.handleUIChange(msg);
                break;
            case 102:
                this.handleUIChange(msg);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getDescription() {
        return "home_nearby";
    }

    public void onEventMainThread(RefreshHomePageTabEvent refreshHomePageTabEvent) {
        // Scrolls to the top and reloads, subject to the same busy check as a pull.
        if (refreshHomePageTabEvent != null && isActivityAlive()) {
                refreshData(true);
        }
    }

    /**
     * Does nothing when the video has no address. For the product checked by isTwooProduct, entry
     * is first checked through the router, and the player opens only when the callback reports
     * true, posted to mBaseHandler. Otherwise the player opens directly.
     */
    public final void showAndReport(final VideoDataInfo dataInfo, final Bitmap cover) {
        LogHelper.d(TAG, "showAndReort" + getThreadInfo());
        if (!TextUtils.isEmpty(dataInfo.address)) {
            if (isTwooProduct()) {
                EnterCallback callback = new EnterCallback() {
                    @Override
                    public void onResult(final boolean inChina) {
                        VideoNearbyFra.getHandler(VideoNearbyFra.this).post(() -> {
                            if (inChina) {
                                Activity activity = VideoNearbyFra.getActivity(VideoNearbyFra.this);
                                VideoNearbyFra fra = VideoNearbyFra.this;
                                LiveVideoPlayerFragment.launch(activity, dataInfo, fra.queryManager, cover, fra.type,
                                        fra.getGenderType(), (byte) 3, (byte) 3);
                            }
                        });
                    }
                };
                ((DefaultRouter) ServiceLocator.getInstance().dialogProvider).checkEnter(act, callback);
            } else {
                LiveVideoPlayerFragment.launch(act, dataInfo, queryManager, cover, type, getGenderType(),
                        (byte) 3, (byte) 3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume refresh scrolls to the top; if a load is running, refreshData(boolean) queues a
        // switch instead.
        if (resumeRefresh) {
            refreshData(true);
        }
    }

    /**
     * API 23 and above asks for the runtime permission with request code 10. Older versions open
     * system settings: general settings for status 2, location source settings for status 3, and
     * an intent with no action for any other status.
     */
    public static void requestLocationSetting(VideoNearbyFra fra) {
        if (!fra.isActivityAlive())
            return;
        if (Build.VERSION.SDK_INT >= 23) {
            fra.requestPermissions(PermissionUtil.locationPermissions, 10);
        } else {
            MediaUtils.getAppPackageName();
            Intent intent = new Intent();
            // 开启系统位置设置界面
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (fra.locateStatus == 2) {
                intent.setAction(Settings.ACTION_SETTINGS);
            } else {
                if (fra.locateStatus == 3) {
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }
            }
            fra.startActivity(intent);
        }
    }

    public static void showVideo(VideoNearbyFra fra, VideoDataInfo video, Bitmap cover) {
        fra.showAndReport(video, cover);
    }

    public static void autoRefreshType(VideoNearbyFra fra, int type) {
        fra.switchType(type);
    }

    /**
     * Returns the base class handler, which showAndReport uses to post the entry-check result.
     */
    public static Handler getHandler(VideoNearbyFra fra) {
        return fra.mBaseHandler;
    }

    public static Activity getActivity(VideoNearbyFra fra) {
        return fra.act;
    }

    public static boolean isQuerying(VideoNearbyFra fra) {
        return fra.isRequesting;
    }

    /**
     * A click opens the player first, then reports the stream with its position mapped through the
     * type's page position.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener videoAdapterListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(final VideoDataInfo video, final Bitmap cover, final int position) {
            VideoNearbyFra.showVideo(VideoNearbyFra.this, video, cover);
            byte anchorFollow = reporter.resolveType(video, (byte) 0);
            reporter.reportStream(TAG, 19, video.getVideoId(), video.getUserId(),
                    StatReporter.calcPagePosition(type + "", position), (byte) 3,
                    StatReporter.parseLabelId(video), StatReporter.getLabelName(video), anchorFollow, (byte) 2);
        }
    };

    /**
     * Empty tab events are received and ignored.
     */
    public void onEventMainThread(base.common.live.event.tab.RefreshHomePageTabEvent.Empty unused) {
    }
}
