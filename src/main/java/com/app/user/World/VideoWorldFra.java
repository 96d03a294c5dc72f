/*
 * Runs the world video tab, a two-column grid of feed items for one country that reloads on
 * pull-down, tab re-tap, resume or a pick in the country dialog. Every load goes through
 * pullToRefresh: it resolves a country code, sets isRequesting, then either reuses a preload
 * request or sends a GlobalListRequest, leaving its result callback on the WorldDataManager. That
 * callback clears and rebuilds the HomePageDataMgr data under key "106", the key the adapter is
 * registered under on the VideoListDownloader, and updates countryCode and the parent tab title.
 * After a non-empty load a one-time hint popup may appear under the tab title.
 */
package com.app.user.World;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.HomePageFra;
import com.app.user.VideoListDownloader;
import com.app.user.World.adapter.VideoWorldAdapter;
import com.app.user.World.bean.CountryBean;
import com.app.user.World.widget.WorldItemDecoration;
import com.app.user.account.AccountManager2;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.dialog.WorldCountryListDialog;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.view.CommonEmptyLayout;
import com.app.view.RTLPopupWindow;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.counter.IndexMap;
import app.counter.VideoEntry;
import app.global.main.CountryConfigHolder;
import app.global.main.CountryResponse;
import app.global.main.GlobalListRequest;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import gender.GenderEvent;
import gender.GenderHelper;
import hometab.HomeTabCallback;
import app.letter.listener2.LetterViewUtils;
import world.PopupDismissRunnable;
import world.VideoWorldCardClickListener;
import world.VideoWorldDismissListener;
import world.VideoWorldRefreshListener;
import world.VideoWorldScrollListener;
import world.WorldCallbackRunnable;
import listener.WorldListRequestCallback;
import navigation.TopNavigation;
import app.preload.PreloadEntry;
import app.util2.PrefsStore;
import app.user.callbacks.TabPagerHolder;
import registry.SingletonDispatcher;
import app.jsbridge.StatReporter;

import app.callback.DensityUtil;

import java.util.ArrayList;

public class VideoWorldFra extends HomeTabBaseFragment {
    private static final String TAG = "VideoWorldFra";
    public static final int index = 0;

    public RecyclerView recyclerView;
    public MySwipeRefreshLayout swipeRefreshLayout;
    public CommonEmptyLayout emptyLayout;
    public VideoWorldAdapter adapter;
    public PopupWindow popupWindow;
    /**
     * Starts empty, so the first pullToRefresh walks its fallback chain; each load whose response
     * names a current country overwrites it, and later refreshes reuse it.
     */
    public String countryCode = "";

    /**
     * Closed and reset to null by dismissCountryDialog, which both onCountrySelected and onDestroy
     * call.
     */
    public WorldCountryListDialog countryDialog;
    /** Handed to the country dialog's TabPagerHolder (its countryCallback): a tapped country reloads this page. */
    public TabPagerHolder.CountrySelectCallback onCountryClickListener = new VideoWorldTabListener(this);

    /**
     * The world page's answer to a country picked in the country dialog: the dialog closes and,
     * unless a load is running, the choice is saved (per user) and the page reloads for it.
     */
    public static class VideoWorldTabListener implements TabPagerHolder.CountrySelectCallback {
        public final VideoWorldFra this$0;

        public VideoWorldTabListener(VideoWorldFra fra) {
            this.this$0 = fra;
        }

        @Override
        public void onCountrySelected(String code, String name) {
            VideoWorldFra fra = this$0;
            // The dialog closes even when the pick is then ignored because a load is still
            // running; in that case no preference changes and no reload starts.
            fra.dismissCountryDialog();
            if (fra.isRequesting) {
                return;
            }
            if (fra.swipeRefreshLayout != null) {
                fra.swipeRefreshLayout.setRefreshing(true);
            }
            String uid = AccountManager2.INSTANCE.getUserId();
            // The display name is stored under the user id followed by "world_select_country", so
            // each account on the device keeps its own choice.
            PrefsStore.getInstance(fra.getContext()).putString(uid + "world_select_country", name);
            // Setting the token makes later empty-code calls to pullToRefresh use this country
            // before the saved selection.
            CountryConfigHolder.getInstance().token = code;
            // The code saved here per user is what initData reads first on its next run.
            PrefsStore.getInstance(AppState.application).setWorldSelectPopup(uid, code);
            fra.pullToRefresh(code);
        }
    }

    /**
     * Created in onCreate; each pullToRefresh sets its cacheKey and its single result callback, so
     * a newer call replaces the callback of an older one.
     */
    public WorldDataManager loader;
    /**
     * Shared with the adapter, which is registered on it under "106" in onCreateView and removed
     * again in onDestroy.
     */
    public VideoListDownloader cache = new VideoListDownloader();
    public TabPagerHolder.TabSelectListener tabSelectListener = new TabPagerHolder.TabSelectListener() {

    };
    /**
     * Routes message 101 to handleUIChange and also runs the delayed hint popup and its
     * auto-dismiss; messages are dropped once the activity is no longer alive, and onDestroy
     * clears everything still pending.
     */
    public Handler uiHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || !isActivityAlive()) return;
            if (msg.what == 101) {
                handleUIChange(msg);
            }
        }
    };
    public HomeTabCallback homePageCallback;
    /**
     * With refreshOnResume set, onResume starts a load, or, if the spinner is already showing,
     * sets pendingRefresh so the next non-empty result that has a response starts one more load.
     */
    public boolean refreshOnResume = false;
    /**
     * Read and cleared only in the non-empty branch of the load callback, and only when the
     * response is not null.
     */
    public boolean pendingRefresh = false;
    /** While set, the world card's refresh (card event 35) does not reload the list; nothing sets it yet. */
    public boolean blocked;

    @Override
    public void setLoadStatus(int status) {
        // Ignored until onCreateView has built the adapter.
        if (adapter != null) {
            adapter.setBottomStatus(status);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished() {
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
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean isPullToRefresh) {
        LogHelper.d(TAG, "refreshData onMainTabDoubleClicked scrollToTop = " + isPullToRefresh + ", isVisibleToUser = " + isVisibleToUser);
        // Does nothing while the spinner is already showing, so repeated tab taps do not stack
        // loads; when the page is not visible only the spinner is turned on and no request is
        // sent.
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (isPullToRefresh) {
                recyclerView.scrollToPosition(0);
            }
            swipeRefreshLayout.setRefreshing(true);
            if (isVisibleToUser) {
                pullToRefresh(countryCode);
            }
        }
    }

    @Override
    public void requestData() {
        LogHelper.d(TAG, "requestData");
        initData();
    }

    @Override
    public void onRefreshTick(StatReporter statReporter) {
        // Skipped until the view and adapter exist.
        if (recyclerView == null || adapter == null) return;
        // Both reports use the current scroll state and the adapter's items; the second tags them
        // as home page video data for the "106" list.
        statReporter.reportViewList(recyclerView.getScrollState(), recyclerView, adapter.getData(), TAG);
        statReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "106", recyclerView.getScrollState(), recyclerView, adapter.getData(), 106, (byte) 0, TAG);
    }

    @Override
    public void onPageRefresh() {
        // Reloads only when the data helper for the current gender code reports that a refresh is
        // due.
        if (HomePageDataMgr.Holder.INSTANCE.getHelper(GenderHelper.getGenderCode()).needsRefresh()) {
            initData();
        }
    }

    @Override
    public void setupContent() {
        pageKey = TAG;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built only once; later calls return the same view, so the adapter,
        // listeners and item decoration are not added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_video_world, container, false);
            swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh);
            recyclerView = mRootView.findViewById(R.id.recycler_view);
            emptyLayout = mRootView.findViewById(R.id.empty_layout);
            swipeRefreshLayout.setRefreshEnable(true); // 启用下拉刷新
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(new VideoWorldRefreshListener(this));

            // The decoration below is given the same column count as this grid.
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            // 添加 ItemDecoration
            int spacing = DensityUtil.dipToPx(1.0F);
            int topSpacing = DensityUtil.dipToPx(1.0F);
            recyclerView.addItemDecoration(new WorldItemDecoration(2, spacing, topSpacing)); // 2列，1dp 间距

            // With no item animator, the frequent notifyDataSetChanged calls redraw the grid
            // without change animations.
            recyclerView.setItemAnimator(null);
            adapter = new VideoWorldAdapter(getActivity(), cache);
            adapter.setPageShowListener(visibilityChecker);
            recyclerView.setAdapter(adapter);
            // Registers the adapter for the "106" list; onDestroy removes it again before deciding
            // whether the shared "106" data can be cleared.
            cache.addListener("106", adapter);
            recyclerView.addOnScrollListener(new VideoWorldScrollListener(this));

            // Card actions from the adapter are routed back to this fragment through
            // VideoWorldCardClickListener.
            adapter.cardOptions = new VideoWorldCardClickListener(this);

        }
        return mRootView;
    }



    public void onEventMainThread(GenderEvent genderEvent) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when a refresh was requested for resume; if a load is already in flight the
        // request is queued rather than sent twice.
        if (refreshOnResume && swipeRefreshLayout != null) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                pullToRefresh(countryCode);
            } else {
                pendingRefresh = true;
            }
        }
    }

    public final void dismissCountryDialog() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state, and clearing the field makes repeated calls no-ops.
        if (countryDialog != null) {
            ((WorldCountryListDialog) countryDialog).dismissAllowingStateLoss();
            countryDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cache != null) {
            cache.removeListener("106", adapter);
            // The shared "106" lists in HomePageDataMgr are wiped only when no listener for that
            // key is left and this fragment's state was not saved; otherwise the data stays for
            // whoever still uses the key.
            if (VideoListDownloader.getListeners("106") == null && adapter != null && !hasSavedState) {
                LogHelper.d("VideoWorldAdapter", "clear ...");
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.homeData.remove("106");
                dataMgr.liveRoomData.remove("106");
                dataMgr.clearIndexes("106");
                adapter.notifyDataSetChanged();
            }
        }
        if (uiHandler2 != null) {
            // Removing every pending callback stops the delayed hint popup and its dismiss
            // runnable from running after destruction.
            uiHandler2.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        dismissCountryDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void reloadData(){
        // Skipped while the fragment is not attached to an activity.
        if (isAdded()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader must exist before any pullToRefresh call, which writes its cacheKey and
        // callbacks.
        loader = new WorldDataManager();
    }

    public final void initData() {
        LogHelper.d(TAG, "initData");
        // Posting through the refresh layout runs the load on the UI thread after the current
        // frame; it requires onCreateView to have set swipeRefreshLayout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.d(TAG, "initData run");
                swipeRefreshLayout.setRefreshing(true);
                String popupCode = PrefsStore.getInstance(AppState.application).getWorldSelectPopup(AccountManager2.INSTANCE.getUserId());
                // The country saved per user from the dialog wins; the in-memory countryCode is
                // used only when nothing is saved, and an empty value there is resolved inside
                // pullToRefresh.
                if(TextUtils.isEmpty(popupCode)){
                    pullToRefresh(countryCode);
                }else{
                    pullToRefresh(popupCode);
                }
            }
        });
    }

    public final void pullToRefresh(String code) {
        String name = Thread.currentThread().getName();
        LogHelper.d(TAG, "pullToRefresh: code = " + code + " thread = " + name + ". mbQuerying = " + isRequesting + ", isActivityAlive = " + isActivityAlive());
        // Fallback order for an empty code: the token in CountryConfigHolder, then the saved popup
        // selection, then the account's country. If all of these are empty, loader.cacheKey
        // keeps its previous value.
        if (!checkLoginStatus()) return;
        if (TextUtils.isEmpty(code)) {
            code = CountryConfigHolder.getInstance().token;
            if (TextUtils.isEmpty(code)) {
                code = PrefsStore.getInstance(AppState.application).getWorldSelectPopup(AccountManager2.INSTANCE.getUserId());
                if (TextUtils.isEmpty(code)) {
                    code = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
                }
            }
        }
        // Set before the request is issued and cleared by the callback in both its empty and
        // non-empty branches; onCountrySelected ignores picks while it is set.
        isRequesting = true;
        if (!TextUtils.isEmpty(code)) {
            loader.cacheKey = code;
        }
        WorldDataManager.WorldDataCallback callback = new WorldDataManager.WorldDataCallback() {
            @Override
            public void onResult(ArrayList<VideoEntry> list, CountryResponse response, boolean cacheLoaded) {
                // Results arriving after the activity is gone are dropped before any shared data
                // is touched.
                boolean alive = isActivityAlive();
                LogHelper.d(TAG, "pullToRefresh onResult size = " + list.size() + ", isActivityAlive = " + alive);
                if (!alive) {
                    return;
                }
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                // The "106" data is cleared first, so each result replaces the list instead of
                // being appended to the previous one.
                dataMgr.homeData.remove("106");
                dataMgr.liveRoomData.remove("106");
                dataMgr.clearIndexes("106");
                CountryConfigHolder.getInstance().countryData = response;
                int size = list.size();
                // An empty result stops the spinner, still takes the country code and tab title
                // from the response, sets the footer to status 1 and shows the empty layout.
                if (size == 0) {
                    isRequesting = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (response != null) {
                        CountryBean country = response.getCurrentCountry();
                        if(country != null){
                            countryCode = country.code;
                            String fraTitleByCountryCode = country.name;
                            if (getParentFragment() instanceof HomePageFra) {
                                ((HomePageFra) getParentFragment()).setTabTitle(fraTitleByCountryCode);
                            }
                        }

                    }
                    adapter.setBottomStatus(1);
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Entries are dispatched by rank: ranks 1064, 1074 and 1076 each add a new
                    // entry carrying only the payload, 1066 also carries the videos and registers
                    // the first one, 1 goes to addFirstVideo, 1067 to insertEndItemIfMissing and
                    // 1078 to addEntry; any other rank is skipped. The "106" section is created
                    // the first time an entry needs it.
                    for (int i = 0; i < list.size(); i++) {
                        VideoEntry data = list.get(i);
                        if (data.rank == 1064) {
                            IndexMap section = dataMgr.homeData.get("106");
                            if (section == null) {
                                section = new IndexMap("106");
                                dataMgr.homeData.put("106", section);
                            }
                            ArrayList items = (ArrayList) section.items;
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1064;
                            entry.payload = data.payload;
                            items.add(entry);
                        } else if (data.rank == 1066) {
                            IndexMap section = dataMgr.homeData.get("106");
                            if (section == null) {
                                section = new IndexMap("106");
                                dataMgr.homeData.put("106", section);
                            }
                            ArrayList items = (ArrayList) section.items;
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1066;
                            entry.videos = data.videos;
                            entry.payload = data.payload;
                            items.add(entry);
                            ArrayList<VideoDataInfo> videos = data.videos;
                            // Only the first video of a 1066 entry is registered with the data
                            // manager; an entry with no videos is still listed.
                            if (videos != null && !videos.isEmpty()) {
                                dataMgr.addInfo(HomePageDataMgr.DataType.HOME_PAGE, "106", videos.get(0));
                            }
                        } else if (data.rank == 1) {
                            dataMgr.addFirstVideo("106", data);
                        } else if (data.rank == 1074) {
                            IndexMap section = dataMgr.homeData.get("106");
                            if (section == null) {
                                section = new IndexMap("106");
                                dataMgr.homeData.put("106", section);
                            }
                            ArrayList items = (ArrayList) section.items;
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1074;
                            entry.payload = data.payload;
                            items.add(entry);
                        } else if (data.rank == 1067) {
                            dataMgr.insertEndItemIfMissing("106", data.payload);
                        } else if (data.rank == 1078) {
                            dataMgr.addEntry("106", data);
                        } else if (data.rank == 1076) {
                            IndexMap section = dataMgr.homeData.get("106");
                            if (section == null) {
                                section = new IndexMap("106");
                                dataMgr.homeData.put("106", section);
                            }
                            ArrayList items = (ArrayList) section.items;
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1076;
                            entry.payload = data.payload;
                            items.add(entry);
                        }
                    }
                    // Called once, after the whole list has been built, so it sees the final last
                    // item.
                    dataMgr.removeTrailingEndItem("106");
                    //判断请求返回的接口
                    if (response != null) {
                        CountryConfigHolder.getInstance().countryData = response;
                        // The response's current country becomes countryCode, so later refreshes
                        // without an explicit code reload the same country, and its name becomes
                        // the parent tab's title.
                        CountryBean currentCountry = response.getCurrentCountry();
                        if (currentCountry != null) {
                            countryCode = currentCountry.code;
                            String fraTitleByCountryCode = currentCountry.name;
                            if (getParentFragment() instanceof HomePageFra) {
                                ((HomePageFra) getParentFragment()).setTabTitle(fraTitleByCountryCode);
                            }
                        }
                    }
                    isRequesting = false;
                    swipeRefreshLayout.setRefreshing(false);
                    // Paging position: when loader.hasNextPage says more data exists, the stored position
                    // moves one step ahead. For example, position 3 is saved as 4.
                    hasMoreData = loader.hasNextPage;
                    int position = dataMgr.getPosition("106");
                    if (hasMoreData) {
                        position++;
                    }
                    dataMgr.setPosition("106", position);
                    adapter.setBottomStatus(1);
                    adapter.notifyDataSetChanged();
                    // The hint popup is tried 500 ms after the list is shown, and only when
                    // accept(9) returns false, the "world_select_popup" flag is still false and
                    // the parent's current tab is a VideoWorldFra.
                    uiHandler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!SingletonDispatcher.getInstance().accept(9) && !PrefsStore.getInstance(AppState.application).getBoolean("world_select_popup", false)) {
                                Fragment parentFragment = getParentFragment();
                                if (parentFragment instanceof HomePageFra) {
                                    //判断tabFragment是否是世界
                                    HomePageFra homeFra = (HomePageFra) parentFragment;
                                    if (homeFra.getCurrentFragment() instanceof VideoWorldFra) {
                                        LayoutInflater inflater = LayoutInflater.from(AppState.application);
                                        View contentView = inflater.inflate(R.layout.world_select_popup, null);
                                        if (contentView != null) {
                                            popupWindow = new RTLPopupWindow(contentView,
                                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            popupWindow.setTouchable(false);
                                            popupWindow.setFocusable(false);
                                            popupWindow.setOutsideTouchable(true);
                                            LetterViewUtils.setTransparentBackground(popupWindow);
                                            popupWindow.setAnimationStyle(R.style.game_popupwindow_anim_style);
                                            popupWindow.setOnDismissListener(new VideoWorldDismissListener(VideoWorldFra.this));
                                        }
                                        // The popup is shown only when the world tab's title view
                                        // is found; otherwise the flag stays false and the next
                                        // load tries again.
                                        if (popupWindow != null) {
                                            // 获取 "世界" tab 的 TextView
                                            TextView targetView = null;
                                            int worldTabIndex = homeFra.getWorldTabIndex();
                                            if (worldTabIndex >= 0) {
                                                TopNavigation tabLayout = homeFra.tabLayout;
                                                if (tabLayout != null) {
                                                    View tabView = tabLayout.getTabView(worldTabIndex);
                                                    if (tabView != null) {
                                                        targetView = (TextView) tabView.findViewById(R.id.home_tab_title);
                                                    }
                                                }
                                            }
                                            // 提示框显示在 "世界" 文字下方
                                            if (targetView != null) {
                                                int[] location = new int[2];
                                                targetView.getLocationOnScreen(location);
                                                // The popup's top is placed 40dp below the title's
                                                // top on screen: with a title top at y 150 and
                                                // dipToPx(40) giving 120, it appears at y 270.
                                                popupWindow.showAtLocation(targetView, Gravity.TOP, 0, DensityUtil.dipToPx(40.0F) + location[1]);
                                                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                                                // Setting the flag once the popup is shown keeps the
                                                // hint from appearing on later loads;
                                                // PopupDismissRunnable then runs after 5 seconds.
                                                prefsStore.editor.putBoolean("world_select_popup", true);
                                                prefsStore.putValue("world_select_popup", Boolean.TRUE);
                                                uiHandler2.postDelayed(new PopupDismissRunnable(VideoWorldFra.this), 5 * 1000L);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, 500);

                    // The empty layout is hidden when items exist; this branch never shows it.
                    if (adapter.getItemCount() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // A result served from cache is followed by a fresh load when the gender
                    // helper reports that data is due for refresh.
                    if (cacheLoaded && dataMgr.getHelper(GenderHelper.getGenderCode()).needsRefresh()) {
                        initData();
                    }

                    if (isVisibleToUser) {
                        scheduleRefresh(true);
                    }
                    if (response != null) {
                        // A refresh queued by onResume during this load runs now; otherwise a
                        // resume refresh is marked done and the parent's tab flag for this page is
                        // cleared.
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            swipeRefreshLayout.setRefreshing(true);
                            pullToRefresh(countryCode);
                        } else if (refreshOnResume) {
                            refreshOnResume = false;
                            if (homePageCallback != null) {
                                ((HomePageFra) homePageCallback).updateTabFlag(TAG, false);
                            }
                        }
                    }

                }
            }
        };
        // A preload request kept under key "7" for the current gender can supply this load instead
        // of a new request.
        PreloadEntry preloadRequest = HomePageDataMgr.Holder.INSTANCE.getHelper(GenderHelper.getGenderCode()).getPreloadRequest("7");
        if (preloadRequest != null) {
            // 预加载已完成：直接投递结果
            if (preloadRequest.isLoaded()) {
                if (mBaseHandler != null) {
                    // An already loaded preload is delivered through mBaseHandler; the post runs
                    // later, so when this method runs on the handler's thread the callbacks set on
                    // the loader just after it are in place first.
                    mBaseHandler.post(new WorldCallbackRunnable(loader, preloadRequest, 0));
                }
                loader.loadingView = dataCallback;
                loader.listener = callback;
                return;
            }
            // 预加载进行中：等待其回调
            if (preloadRequest.isRunning()) {
                // While the preload is still running, its completion is redirected to the loader
                // via mBaseHandler, and this call returns without sending its own request.
                preloadRequest.callback = new CallbackDispatcher(loader, mBaseHandler, 6);
                loader.loadingView = dataCallback;
                loader.listener = callback;
                return;
            }
        }
        // Without a usable preload, page 1 is requested for loader.cacheKey and the current
        // gender code.
        GlobalListRequest request = new GlobalListRequest(1, loader.cacheKey, 0, -1, -1, GenderHelper.getGenderCode(), new WorldListRequestCallback(loader, mBaseHandler));
        HttpManager.getInstance().sendMessage(request);
        // The callbacks are set after sendMessage; the response reaches the loader through
        // WorldListRequestCallback and mBaseHandler.
        loader.loadingView = dataCallback;
        loader.listener = callback;
    }

}
