/*
 * Shows the home hot-video feed as a two-column grid with pull-to-refresh. It loads pages through
 * a VideoListDownloader and keeps the items in the shared HomePageDataMgr under feed key "1".
 * Refreshes from refreshData or startQuery2 pass through pullToRefresh2 into queryVideos, which
 * sets isRequesting and gives the loader the static MainHandler. Results come back as message 101
 * to handleUIChange, which either replays a deferred query (pendingQuery) or asks for the next
 * page. The handler reaches the fragment only through a weak reference set in onCreate and cleared
 * in onDestroy. Event methods for banners, channel text, toggles and account switches rebuild the
 * banner slot or reload the feed.
 */
package com.app.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;

import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;
import app.analytics.TrackEvent;
import app.live.callback.Placeholder;
import app.live.callback.TextHolder;
import app.holder2.ToggleParam;
import gender.GenderEvent;
import gender.GenderHelper;
import adapter.SelectableItem;
import banner.BannerManager;
import bannerlist.BannerListCallback;
import bannerlist.BannerListLoader;
import app.net.request.BannerListRequest;
import registry.SingletonDispatcher;
import hometab.HomeTabCallback;
import app.events.EventDispatcher;
import app.user.callbacks.BannerItemClickListener;
import app.user.callbacks.VideoListAddListener;
import app.user.callbacks.VideoListCardListener;
import app.user.callbacks.VideoListInitTask;
import app.user.callbacks.VideoListRefreshListener;
import app.user.callbacks.VideoListScrollListener;
import callbacks.VideoPlayCallback;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.GameBannerCard;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.StaggeredFeatureItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import app.counter.VideoEntry;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.adapter.MainVideoListAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.fra.HomeTabBaseFragment;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.tasksystem.banner.BannerData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes inherited state: isRequesting, hasMoreData, mRootView, hasSavedState, reporter,
 * pageKey and the isActivityAlive check.
 */
public class VideoListFragment extends HomeTabBaseFragment {
    /** The session key of the home feed this fragment shows (its data and listeners are filed under it). */
    public static final String HOME_TAG = "1";

    /**
     * Static and bound to the main looper, so one handler serves every instance; only the instance
     * whose onCreate ran last is reachable through it.
     */
    public static MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    public VideoListDownloader feedLoader = new VideoListDownloader();
    public Activity activity;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public MainVideoListAdapter adapter;
    /**
     * Passed to the stat reporter as the page index in onRefreshTick.
     */
    public int pageIndex2;
    public HomeTabCallback pageListener;
    /**
     * Page counter sent with every query; pullToRefresh2 resets it to 1 unless refreshRequested
     * was set when it was called.
     */
    public int pageNumber = 0;
    /**
     * Items gathered for enter reports; onRefreshTick reports each non-null entry and then empties
     * the list.
     */
    public List<VideoDataInfo> videoList = new ArrayList<>();
    /**
     * Sent with each query; starts empty and is replaced only by a non-empty TextHolder text.
     */
    public String channelId = "";
    /**
     * When true, refresh requests made while busy are deferred through pendingQuery, onResume
     * reloads the feed, and the next result clears it and resets the owning HomePageFra tab flag.
     */
    public boolean haveLastGender;
    /**
     * A query asked for while another was running; the next result handled in handleUIChange uses
     * it up by calling refreshData(true).
     */
    public boolean pendingQuery;
    /**
     * Follows onResume, onStop and the visibility hint; it only decides whether the view-list
     * report is sent.
     */
    public boolean userVisible;
    /**
     * Set in onCreate; the first handled message measures its delay from here, once.
     */
    public long startTime;
    public boolean initTimeReported;
    /**
     * Set by startQuery2 just before it calls pullToRefresh2, which reads it and resets it on
     * entry; true keeps the current pageNumber.
     */
    public Boolean refreshRequested = Boolean.FALSE;

    @Override
    public void setupContent() {
        pageKey = "VideoListFragment";
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public VideoListFragment() {
        LogHelper.d("VideoListFragment", "VideoListFragment()" + getThreadInfo());
    }

    /**
     * Flushes exposure statistics. The view-list and video-list reports use the adapter's
     * home-page list, then each non-null videoList entry gets an enter report and the list a
     * summary report. It is cleared last so the next tick starts empty. Nothing runs until the
     * view has been built.
     */
    @Override
    public void onRefreshTick(StatReporter statReporter) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (userVisible) {
            statReporter.reportViewList(pageIndex2, recyclerView, adapter.getHomePageList(), "VideoListFragment");
        }
        statReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "1", pageIndex2
                , recyclerView, adapter.getHomePageList(), 1, (byte) 0, "VideoListFragment");
        for (int i = 0; videoList != null && i < videoList.size(); i++) {
            if (videoList.get(i) != null) {
                statReporter.reportEnter(videoList.get(i).remark, videoList.get(i).vid,
                        videoList.get(i).subtitleA, videoList.get(i).subtitleB, "VideoListFragment");
            }
        }
        statReporter.reportVideoListSimple((byte) 1, "1", videoList, 110, (byte) 0, "VideoListFragment");
        if (videoList != null) {
            videoList.clear();
        }
    }

    @Override
    public boolean onInitNotImportantCode() {
        return true;
    }

    /**
     * Runs on the main thread for message 101 from MainHandler and through onMessageReceived.
     */
    @Override
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
        // Reports, once per instance, how long after onCreate the first message arrived; a zero
        // startTime or a non-positive difference skips the event but still marks it done.
        if (!initTimeReported && startTime != 0) {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 0) {
                TrackEvent track = new TrackEvent("kewl_videolist_start_time");
                track.putLong("init_time", timeDiff);
                track.track2();
            }
            initTimeReported = true;
        }
        if (msg != null && msg.obj instanceof VideoListDownloader.QueryResult) {
            VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
            // A query deferred during this one wins: it starts a fresh refresh that scrolls to
            // top, and this result's follow-up paging is skipped.
            if (pendingQuery) {
                pendingQuery = false;
                LogHelper.d("VideoListFragment", "startCodeQuery() "
                        + "mbQuerying " + "isHaveLastGender = false");
                refreshData(true);
            } else {
                if (haveLastGender) {
                    haveLastGender = false;
                    if (pageListener != null) {
                        ((HomePageFra) pageListener).updateTabFlag("VideoListFragment", false);
                    }
                }
                // When the result carries fromHead, the next page is asked for at once;
                // loadMoreIfNeeded still checks isRequesting, hasMoreData and the stored position.
                if (result.fromHead) {
                    loadMoreIfNeeded();
                }
            }
        }

    }

    /**
     * Sends base-class messages through the same path as MainHandler's 101 messages.
     */
    @Override
    public void onMessageReceived(Message msg) {
        handleUIChange(msg);
    }

    /**
     * Ignored until the view exists, or while the swipe spinner is already showing. Otherwise it
     * may jump to the first item and then hands off to startQuery2 with type 3, which only logs
     * the type.
     */
    @Override
    public void refreshData(boolean scrollTop) {
        LetterViewUtils.appendAndLog(
                new StringBuilder().append("onMainTabDoubleClicked scrollToTop = ")
                        .append(scrollTop).append(", ").append("mbQuerying"), isRequesting, "VideoListFragment");
        if (recyclerView != null && refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (scrollTop) {
                recyclerView.scrollToPosition(0);
            }
            startQuery2(3);
        }
    }

    @Override
    public void requestData() {
        // Skips while the shared data manager reports a load in progress, so this request does not
        // stack on that load.
        if (HomePageDataMgr.Holder.INSTANCE.loading) {
            return;
        }
        refreshData(true);
    }

    @Override
    public void setLoadStatus(int status) {
        if (adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    @Override
    public String getDescription() {
        return "home_feature";
    }

    /**
     * Stores the banner for feed "1" in the shared manager and notifies that feed's loader
     * listeners, which include the adapter registered in onCreateView. When accept(2) returns true
     * nothing is stored.
     */
    public final void showBanner(BannerData bannerData) {
        if (SingletonDispatcher.getInstance().accept(2)) {
            return;
        }
        HomePageDataMgr.Holder.INSTANCE.setHomeBanner("1", bannerData);
        VideoListDownloader.notifyListeners("1");
    }

    /**
     * Requests 20 more items with load id 4, only when idle, more data is expected, and the stored
     * position for the feed is 2. With any other position nothing is requested.
     */
    public final void loadMoreIfNeeded() {
        if (!isRequesting && hasMoreData) {
            int position = HomePageDataMgr.Holder.INSTANCE.getPosition("1");
            if (position == 2) {
                queryVideos(false, position, 20, 4, false);
            }
        }
    }

    /**
     * The single entry point for network loads. It sets isRequesting before calling the loader so
     * overlapping calls are refused, and passes the static handler so the result comes back as a
     * message. A call arriving mid-request is only remembered in pendingQuery when afterError is
     * true; otherwise it is dropped.
     */
    public void queryVideos(boolean showProgress, int position, int count, int loadId, boolean afterError) {
        if (isRequesting) {
            if (afterError) {
                pendingQuery = true;
            }
        } else {
            isRequesting = true;
            feedLoader.queryMainPageInfo(mainHandler, showProgress, position,
                    count, loadId, pageNumber, GenderHelper.getGenderCode(), channelId, dataCallback);
        }
    }

    public final void pullToRefresh2(boolean z) {
        LogHelper.d("VideoListFragment", "VideoListFragment :: pullToRefresh()" + getThreadInfo());
        // Uses up the startQuery2 marker. For example, a call that did not come through
        // startQuery2 sets pageNumber to 1, while a startQuery2-driven refresh keeps the current
        // page number.
        boolean isHaveLastGender = refreshRequested;
        refreshRequested = Boolean.FALSE;
        if (!isHaveLastGender) {
            pageNumber = 1;
        }
        LogHelper.d("VideoListFragment",
                "startQuery() params: type = [" + 1 + "]" + ", " + "mbQuerying = [" + isRequesting + "]" + getThreadInfo());
        if (isRequesting) {
            if (z) {
                pendingQuery = true;
            }
        } else {
            // Resets paging: more data is assumed and the feed position goes back to 1 before the
            // first 20 items are queried with load id 1 and progress shown.
            hasMoreData = true;
            HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
            homePageDataMgr.setPosition("1", 1);
            queryVideos(true, homePageDataMgr.getPosition("1"), 20, 1, z);
        }
        // The adapter is flagged as refreshing even when the query itself was deferred or dropped.
        if (adapter != null) {
            adapter.isRefresh = true;
        }
        BannerListLoader loader = BannerListLoader.Holder.instance;
        // 没有进行中的请求时才拉取 banner 列表
        if (loader.requesting.compareAndSet(false, true)) {
            // The request builds the /banner/bannerToList address itself; location 1 is this hot
            // list's banner slot (the other lists ask for their own: 2 global, 3 game, 4 talent,
            // 6 girls, 11 social, 104 new).
            SessionManager.SessionHttpMsg request = new BannerListRequest(1, new BannerListCallback(loader));
            request.setCanBatch(true);
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Gate for refreshes started in code. While the spinner is up or a query is running, the
     * request is kept in pendingQuery only if haveLastGender is set, and dropped otherwise.
     * refreshLayout is used without a null check, so the view must already exist; refreshData
     * checks this first.
     */
    public void startQuery2(int z) {
        if (refreshLayout.isRefreshing()) {
            if (haveLastGender) {
                pendingQuery = true;
                LogHelper.d("VideoListFragment", "startCodeQuery() mRefreshLayout.isRefreshing() isHaveLastGender = true");
            }
        } else if (isRequesting) {
            if (haveLastGender) {
                pendingQuery = true;
                LogHelper.d("VideoListFragment", "startCodeQuery() mbQuerying isHaveLastGender = true");
            }
        } else {
            // Must be set before pullToRefresh2, which reads it on entry.
            refreshRequested = Boolean.TRUE;
            refreshLayout.setRefreshing(true);
            pullToRefresh2(false);
            LogHelper.d("VideoListFragment", "startCodeQuery() params: type = [" + z + "]");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d("VideoListFragment", "onCreate()" + getThreadInfo());
        // Paired with unregister in onDestroy; the onEventMainThread methods below receive the
        // dispatched events.
        EventDispatcher.getDefault().register(this);
        LogHelper.d("VideoListFragment", "MainHandler :: setVideoListFragment()");
        // Points the shared static handler at this instance, replacing any earlier one.
        mainHandler.fragmentRef = new WeakReference<>(this);
        startTime = System.currentTimeMillis();
    }

    public void onEventMainThread(GenderEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.d("VideoListFragment", "onCreateView()" + getThreadInfo());
        // The root view is built once and reused when the view is recreated, so the adapter,
        // listeners and layout manager are set up only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_video_feature_list, container, false);
            final View contentView = mRootView;
            LogHelper.d("VideoListFragment", "initView" + getThreadInfo());
            this.activity = getActivity();
            refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh);
            if (refreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
            }
            refreshLayout.setOnRefreshListener(new VideoListRefreshListener(this));
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            adapter = new MainVideoListAdapter(this.activity);
            adapter.videoListDownloader = feedLoader;
            adapter.setVideoAdapterListener(videoClickListener);
            adapter.setPageShowListener(visibilityChecker);
            adapter.operationClickListener = new VideoListCardListener(this);
            adapter.videoInfoCallback = new VideoListAddListener(this);
            // Registers the adapter for feed "1" so notifyListeners("1"), as in showBanner,
            // reaches it; it is removed again in onDestroy.
            feedLoader.addListener("1", adapter);
            // One flavor uses a staggered two-column grid with no gap handling and half-dp side
            // padding; the other flavors use a regular two-column grid. Both use 1 dp item
            // spacing.
            if (CommonsSDK.isFrillFlavor()) {
                recyclerView.setPadding(DensityUtil.dpToPx(0.5f), 0, DensityUtil.dpToPx(0.5f), 0);
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                recyclerView.addItemDecoration(new StaggeredFeatureItemOffsetDecoration(2,
                        DensityUtil.dpToPx(1),DensityUtil.dpToPx(1)));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2,
                        DensityUtil.dpToPx(1)));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new VideoListScrollListener(this));
            Fragment fra;
            if (act instanceof VideoListActivity) {
                fra = ((VideoListActivity) act).currentFragment;
            } else {
                fra = null;
            }
            if (fra != null && fra instanceof HomePageFra) {
                HomePageFra homePageFra = (HomePageFra) fra;
            }
        }
        LogHelper.d("VideoListFragment", "initData() savedInstanceState = [" + savedInstanceState + "]" + getThreadInfo());
        // Loads when there is no saved state or the adapter holds no live rooms; a restore whose
        // adapter still has items only redraws.
        if (savedInstanceState == null || adapter == null || adapter.getLiveRoomList() == null || adapter.getLiveRoomList().size() <= 0) {
            // Posted to the refresh layout, so the initial load runs on a later main-thread pass
            // once the view is attached.
            refreshLayout.post(new VideoListInitTask(this));
            showBanner(
                    BannerManager.getInstance().bannerData != null ? BannerManager.getInstance().bannerData
                            : null);
            adapter.itemMoveListener = new BannerItemClickListener(this);
            HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
            BannerManager bannerManager = BannerManager.getInstance();
            ArrayList<VideoDataInfo> videoInfoList = null;
            // Takes the manager's list reference under the manager's own lock.
            synchronized (bannerManager) {
                videoInfoList = bannerManager.videoList;
            }
            if (videoInfoList != null && !videoInfoList.isEmpty()) {
                // 预加载视频数据
                if (homePageDataMgr.getLiveItemCount("1") <= 0) {
                    // Seeds the feed only when feed "1" has no live items yet, clearing leftover
                    // info items first so the preload is not appended twice.
                    homePageDataMgr.clearInfoItems("1");
                    for (int i = 0; i < videoInfoList.size(); i++) {
                        homePageDataMgr.addInfo(HomePageDataMgr.DataType.HOME_PAGE
                                , "1", videoInfoList.get(i));
                    }
                }

            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        return mRootView;
    }

    /**
     * Opens a clicked video and reports the click. Items without a video source are not opened but
     * are still reported. One product variant plays through VideoPlayCallback; the others open the
     * live player directly with this feed's loader. The page position sent is worked out from feed
     * "1" and the adapter position.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener videoClickListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo videoDataInfo, Bitmap bitmap, int position) {
            LogHelper.d("VideoListFragment", "click video" + getThreadInfo());
            if (!TextUtils.isEmpty(videoDataInfo.videoSource)) {
                if (isTwooProduct()) {
                    VideoPlayCallback callback = new VideoPlayCallback(VideoListFragment.this, videoDataInfo, bitmap);
                    callback.onResult(true);
                } else {
                    LiveVideoPlayerFragment.startLiveWithIds(activity, videoDataInfo, feedLoader,
                            bitmap, 1, -1, 1, 1);
                }

            }
            byte labelType = reporter.resolveType(videoDataInfo, (byte) 0);
            reporter.reportStream("VideoListFragment", 1
                    , videoDataInfo.vid, videoDataInfo.userId, StatReporter.calcPagePosition("1", position),
                    (byte) 2, StatReporter.parseLabelId(videoDataInfo), StatReporter.getLabelName(videoDataInfo),
                    labelType, (byte) 2);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d("VideoListFragment", "onDestroy" + getThreadInfo());
        EventDispatcher.getDefault().unregister(this);

        // Detaches the static handler and drops its queued messages, so no pending result reaches
        // this instance; results still in flight fall into the handler's no-fragment branch.
        if (mainHandler != null) {
            LogHelper.d("VideoListFragment", "MainHandler :: setVideoListFragment()");
            mainHandler.fragmentRef = new WeakReference<>(null);
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Removes this feed's cached items and page state so a new instance starts empty. This is
        // skipped when the fragment saved its state.
        if (adapter != null && !hasSavedState) {
            HomePageDataMgr dataMgr = adapter.dataMgr;
            dataMgr.homeData.remove("1");
            dataMgr.liveRoomData.remove("1");
            dataMgr.clearIndexes("1");
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        // Unregisters the adapter that onCreateView added for feed "1".
        if (feedLoader != null) {
            feedLoader.removeListener("1", adapter);
        }
        // refreshLayout is used without a null check, so this assumes the view was created.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any non-null selection event redraws the whole list.
     */
    public void onEventMainThread(SelectableItem item) {
        if (item == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.d("VideoListFragment", "onPause" + getThreadInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        userVisible = true;
        LogHelper.d("VideoListFragment", "onResume" + getThreadInfo());
        // While haveLastGender is set, each resume reloads the feed from the top.
        if (haveLastGender) {
            refreshData(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d("VideoListFragment", "onStart" + getThreadInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        userVisible = false;
        LogHelper.d("VideoListFragment", "onStop" + getThreadInfo());
    }

    /**
     * Starts or stops the banner carousel as visibility changes. Only the holder at adapter
     * position 0 is checked; findViewHolderForAdapterPosition returns null when that item is not
     * laid out, and then nothing changes. Becoming visible also reports activity 100.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (adapter != null && adapter.getItemCount() > 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof BannerCard.BannerCardHolder) {
                ((BannerCard.BannerCardHolder) holder).mBanner.setPlaying(isVisibleToUser);
            }
            if (holder instanceof GameBannerCard.GameBannerCardHolder) {
                ((GameBannerCard.GameBannerCardHolder) holder).mBanner.setPlaying(isVisibleToUser);
            }
        }
        if (isVisibleToUser) {
            StatReporter.reportActivity(100);
        }
    }

    /**
     * Delivers loader results on the main looper to whichever fragment fragmentRef points at.
     */
    public static class MainHandler extends Handler {
        public WeakReference<VideoListFragment> fragmentRef;

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogHelper.d("VideoListFragment", "MainHandler :: handleMessage() msg = ["
                    + (msg == null ? "null" : msg.what) + "]");
            if (msg == null) {
                return;
            }
            // With a live fragment and activity, message 101 goes to handleUIChange; other codes
            // are ignored.
            if (fragmentRef != null && fragmentRef.get() != null) {
                VideoListFragment fra = fragmentRef.get();
                if (fra.isActivityAlive()) {
                    if (msg.what == 101) {
                        fra.handleUIChange(msg);
                    }
                } else {
                    LogHelper.d("VideoListFragment", "MainHandler :: handleMessage()"
                            + " isActivityAlive = false");
                }
            } else {
                LogHelper.d("VideoListFragment", "MainHandler :: handleMessage()"
                        + " mRef == null || mRef.get() == null");
                // With no fragment attached, the result is not shown, but the manager's loading
                // flag is released so requestData, which returns early while it is set, can run
                // again. On success it is released only when feed "1" still has no live-room
                // items; on any other result it is released whatever the list holds.
                if (msg.what == 101) {
                    if (msg.obj != null && msg.obj instanceof VideoListDownloader.QueryResult
                            && ((VideoListDownloader.QueryResult) msg.obj).resultCode == 1) {
                        HomePageDataMgr manager = HomePageDataMgr.Holder.INSTANCE;
                        List<VideoEntry> tempList = manager.getItemList(HomePageDataMgr.DataType.LIVE_ROOM
                                , "1");
                        if (tempList == null || tempList.isEmpty()) {
                            if (manager.loading) {
                                manager.loading = false;
                            }
                        }
                    } else {
                        LogHelper.d("VideoListFragment", "MainHandler :: handleMessage()"
                                + " (msg.obj).result = [" + ((VideoListDownloader.QueryResult) msg.obj).resultCode + "]");
                        HomePageDataMgr manager = HomePageDataMgr.Holder.INSTANCE;
                        if (manager.loading) {
                            manager.loading = false;
                        }
                    }

                }
            }
        }
    }

    /**
     * A non-empty banner list replaces the feed's banner through showBanner, and an empty one
     * removes the first banner. Null data or a dead activity is ignored.
     */
    public void onEventMainThread(BannerData data) {
        if (!isActivityAlive() || data == null || data.data == null) {
            return;
        }
        if (data != null) {
            if (data.data.size() > 0) {
                showBanner(data);
            } else {
                HomePageDataMgr.Holder.INSTANCE.removeFirstBanner("1");
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * A toggle event reloads the feed from the top while the activity is alive.
     */
    public void onEventMainThread(ToggleParam toggleParam) {
        LogHelper.d("VideoListFragment", "onEventMainThread RefreshEvent = " + toggleParam);
        if (toggleParam != null) {
            if (isActivityAlive()) {
                refreshData(true);
            }
        }
    }

    /**
     * An account-switch event reloads the feed from the top in the same way.
     */
    public void onEventMainThread(Placeholder placeholder) {
        LogHelper.d("VideoListFragment", "onEventMainThread SwitchAccountEvent = " + placeholder);
        if (placeholder != null) {
            if (isActivityAlive()) {
                refreshData(true);
            }
        }
    }

    /**
     * A non-empty channel text becomes the channelId sent with every later query, then the feed
     * reloads; an empty text keeps the current channel and does not reload.
     */
    public void onEventMainThread(TextHolder textEvent) {
        if (textEvent != null) {
            if (isActivityAlive()) {
                if (!TextUtils.isEmpty(textEvent.text)) {
                    channelId = textEvent.text;
                    refreshData(true);
                }
            }
        }
    }
}
