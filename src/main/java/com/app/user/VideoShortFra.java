/*
 * Shows short-video feeds in a two-column staggered grid with pull-to-refresh, paging through
 * VideoListDownloader, and shows a pending short-video upload as a card in that grid. A refresh
 * runs pullToRefresh, then reloadFeed, then loadPage, which sets isRequesting and asks feedCache
 * for a page. Results come back as messages to handleUIChange, which reports a refresh stat and
 * may drop the cached upload feed. Generate and upload callbacks are registered in onViewCreated
 * and removed in onDestroyView; they move uploadStatus and repaint the upload card on the UI
 * thread. Visibility changes, onStop and onDestroy flush the viewing stats and the ids of seen
 * videos.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.counter.VideoEntry;
import app.context.AppState;
import core.main.feed.entity.FeedListData;
import core.main.home.CardListener;
import core.main.home.NetResponseListener;
import core.main.home.RefreshListener;
import core.main.home.ScrollListener;
import core.main.home.VideoAdapterListener;
import app.global.main.VideoListRequest;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.VideoShortCard;
import com.app.live.activity.BaseActivity;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.VideoShortAdapter;
import com.app.user.fra.HomeTabBaseFragment;
import com.ralviria.recordlib.service.util.LogHelper;

import helper.common.text.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import core.main.home.VideoShortHandler;

public class VideoShortFra extends HomeTabBaseFragment {

    public static final String TAG = VideoShortFra.class.getName();

    /**
     * Counts live instances: onCreate raises it and onDestroy lowers it. onDestroy refreshes the
     * home data only when the count falls to zero.
     */
    public static int sSelfCount = 0;
    /**
     * Page source shared with the adapter. loadPage requests pages from it. The adapter is added
     * as its listener under key "22" in onCreateView and removed in onDestroy.
     */
    public VideoListDownloader feedCache = new VideoListDownloader();

    public VideoShortAdapter adapter;

    /**
     * Status of the upload card, pushed to the adapter. The callbacks set 1 when a task is
     * prepared, 2 on progress, 4 when processing starts, 8 on finish and 16 on failure.
     * onCreateView maps the current task state to the same values.
     */
    public int uploadStatus;

    /**
     * Set in onCreateView so the first onTaskPrepared keeps the status mapped there instead of
     * resetting it to 1. That first call clears it.
     */
    public boolean initialUpload;

    public StaggeredGridLayoutManager layoutManager;

    public RecyclerView recyclerView;

    /**
     * Position passed to both list reports in onRefreshTick.
     */
    public int visiblePosition;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Decides whether onTaskPrepared adds the upload feed to the home data cache. It is false when
     * the task state is already 8.
     */
    public boolean shouldCache;

    /**
     * Image paths of the task being uploaded. onTaskPrepared stores them, and onUploadFinished
     * moves them onto the finished feed and then sets this to null.
     */
    public List<String> pendingUploadList;

    public Handler handler;

    /**
     * Number of page requests this instance has made. A value of 1 in handleUIChange marks the
     * refresh stat as the first load, with types 3.
     */
    public int requestCount;
    public long lastRequestTime;

    public boolean isVideoListLoaded;

    /** Extra parameters of the page request (loadPage); nothing sets them. */
    public Object pageParams;

    /**
     * Shared like counter, sent as likecount in the video list stats and reset to 0 after each
     * reportVideoStat.
     */
    public static int sLikeCount;

    /**
     * Set on the intent path in onStart and cleared once the adapter has been redrawn there.
     */
    public static boolean sNeedRefreshOnStart;

    /**
     * True from onTaskPrepared until onUploadFinished. While it is set, a head refresh keeps the
     * cached upload feed.
     */
    public boolean uploading;
    /** Set when reloadFeed starts a reload from page 1. */
    public boolean reloading;
    /**
     * Generate callbacks. Each UI change is posted to the activity's UI thread. The upload card
     * comes from getUploadCardPosition("22") and is repainted with a StatusPayload only when that
     * returns a position other than -1.
     */
    public ShortVideoGenerateManager.GenerateCallback generateListener = new ShortVideoGenerateManager.GenerateCallback() {
        @Override
        public void onUploadFinished(FeedBO feed) {
            // uploading and pendingUploadList change on the calling thread, before the UI work is
            // posted.
            uploading = false;
            feed.setImageUrls(pendingUploadList);
            pendingUploadList = null;
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadStatus = 8;
                    adapter.setCardStyle(uploadStatus);
                    StatusPayload payload = new StatusPayload(8);
                    int position = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition("22");
                    if (position != -1) {
                        adapter.notifyItemChanged(position, payload);
                    }
                    // Only the holder at adapter position 0 is checked. When its view is laid out
                    // and it is a VideoShortCard holder, its loading layout is hidden.
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null
                            && recyclerView.getChildViewHolder(view) instanceof VideoShortCard.VideoShortCardHolder) {
                        VideoShortCard.VideoShortCardHolder holder = (VideoShortCard.VideoShortCardHolder) recyclerView.getChildViewHolder(view);
                        if (holder != null) {
                            holder.loadingLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                    // A full redraw follows the targeted update, and the empty-list hint is
                    // hidden.
                    adapter.notifyDataSetChanged();
                    newVideoHint.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onUploadFailed(int code) {
            parentActivity(VideoShortFra.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadStatus = 16;
                    adapter.setCardStyle(uploadStatus);
                    StatusPayload payload = new StatusPayload(16);
                    int position = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition("22");
                    if (position != -1) {
                        adapter.notifyItemChanged(position, payload);
                    }
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null
                            && recyclerView.getChildViewHolder(view) instanceof VideoShortCard.VideoShortCardHolder) {
                        VideoShortCard.VideoShortCardHolder holder = (VideoShortCard.VideoShortCardHolder) recyclerView.getChildViewHolder(view);
                        if (holder != null) {
                            // On failure the holder at position 0 swaps its progress view for the
                            // fail layout. Unlike onUploadFinished, this path doesn't redraw the
                            // whole list.
                            holder.progressView.setVisibility(View.INVISIBLE);
                            holder.uploadFailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public void onUploadProgress(int progress) {
            hostActivity(VideoShortFra.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadStatus = 2;
                    adapter.setCardStyle(uploadStatus);
                    // The progress value becomes the adapter's selected position and the payload
                    // index. For example, progress 40 sends StatusPayload(40, 2).
                    adapter.setSelectedPosition(progress);
                    StatusPayload payload = new StatusPayload(progress, 2);
                    payload.status = 2;
                    int position = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition("22");
                    if (position != -1) {
                        adapter.notifyItemChanged(position, payload);
                    }
                }
            });
        }

        @Override
        public void onProcessStart() {
            activityOf(VideoShortFra.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other callbacks, this one doesn't call setCardStyle; it only
                    // sends the payload to the upload card.
                    uploadStatus = 4;
                    StatusPayload payload = new StatusPayload(uploadStatus);
                    int position = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition("22");
                    if (position != -1) {
                        adapter.notifyItemChanged(position, payload);
                    }
                }
            });
        }

        @Override
        public void onTaskPrepared(ShortVideoGenerateManager.GenerateTask task) {
            // When the task has no upload bitmap, nothing happens beyond setting uploading.
            uploading = true;
            FeedBO feed = new FeedBO();
            ShortVideoGenerateManager.UploadBitmap uploadBitmap = task.uploadBitmap;
            if (uploadBitmap != null) {
                // The paths are kept in pendingUploadList so that onUploadFinished can put them
                // back on its own feed.
                feed.setImageUrls(pendingUploadList = uploadBitmap.paths);
                feed.setFilePath(task.params.inputPath);
                // A task already in state 8 isn't cached. A task in any other state is added as an
                // upload feed under "22".
                if (task.getState() != 8) {
                    shouldCache = true;
                } else {
                    shouldCache = false;
                }
                if (shouldCache) {
                    HomePageDataMgr.Holder.INSTANCE.addUploadFeed("22", feed);
                }
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first prepared task after onCreateView keeps the status mapped from
                        // the task state. Later tasks start again at 1.
                        if (!initialUpload) {
                            uploadStatus = 1;
                        }
                        initialUpload = false;
                        adapter.setCardStyle(uploadStatus);
                        adapter.notifyDataSetChanged();
                        StatusPayload payload = new StatusPayload(1);
                        int position = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition("22");
                        if (position != -1) {
                            adapter.notifyItemChanged(position, payload);
                        }
                        newVideoHint.setVisibility(View.GONE);
                    }
                });
            }
        }
    };
    /**
     * Records whether the last file generation succeeded, for handleUIChange to read through
     * generateSuccess.
     */
    public ShortVideoGenerateManager.GenFileListener generateResultListener = new ShortVideoGenerateManager.GenFileListener() {
        @Override
        public void onFileGenSuccess(ShortVideoGenerateManager.GenerateTask task) {
            // A successful generation lets the next head refresh drop the cached upload feed, as
            // done in handleUIChange.
            generateSuccess = true;
        }

        @Override
        public void onFileGenFailure(ShortVideoGenerateManager.GenerateTask task, int code, String message) {
            String.format("onFailure: onGenFileListener");
            generateSuccess = false;
        }
    };

    /**
     * Starts true, so the first successful head refresh with no upload running clears the upload
     * feed.
     */
    public boolean generateSuccess = true;

    public TextView newVideoHint;
    public boolean statFromRefresh;

    public String currentVideoId;

    public long resumeTime;
    public long statEndTime;

    @Override
    public void setupContent() {
        this.pageKey = "VideoShortFra";
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Reports the current list twice, once as a view list and once as a video list. Nothing is
     * reported until both the view and the adapter exist.
     */
    @Override
    public void onRefreshTick(StatReporter eventTracker) {
        if (recyclerView != null && adapter != null) {
            eventTracker.reportViewList(visiblePosition, recyclerView, adapter.getData(), "VideoShortFra");
            eventTracker.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE,
                    "22", visiblePosition, recyclerView, this.adapter.getData(),
                    7, (byte) 0, "VideoShortFra");
        }
    }

    @Override
    public void requestData() {
        // Posting runs the refresh after the current UI work, through RefreshRunnable, which turns
        // the spinner on first. swipeRefreshLayout must exist, so this needs onCreateView to have
        // run.
        swipeRefreshLayout.post(new RefreshRunnable(this));
    }

    public final void initData() {
        swipeRefreshLayout.post(new RefreshRunnable(this));
    }

    public final boolean isLaunchedExternally() {
        // Both launch checks go to the session listener, cast to AppHelper2, and are judged
        // against act.
        return ((AppHelper2) AppState.sessionListener).isExternalLaunch(act);
    }

    public final boolean checkFromIntent() {
        return ((AppHelper2) AppState.sessionListener).isFromIntent(act);
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }


    public final void pullToRefresh() {
        LogHelper.d(TAG, "pullToRefresh");
        onNetRequestStart();
        reloadFeed();

        // On the intent path, until isVideoListLoaded is set, a VideoListRequest is also sent
        // through HttpManager alongside the feed reload. Its response goes to a
        // NetResponseListener.
        if (checkFromIntent() && !isVideoListLoaded) {
            VideoListRequest request = new VideoListRequest(1, "", 0, 0, 0, new NetResponseListener(this));
            HttpManager.getInstance().sendMessage(request);
        }

    }

    /**
     * Joins the ids of seen videos not yet reported and sends them in one report. For example,
     * seen ids {a=0, b=1, c=0} give "a,c": a is appended with a comma since more entries follow, b
     * is skipped, and c is last.
     */
    public final void reportShownVideos() {
        if (adapter != null) {
            LinkedHashMap<String, Integer> videoIds = adapter.getSeenIds();

            // 0: not exposure, 1: exposure
            Iterator<Map.Entry<String, Integer>> it = videoIds.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                String videoid = entry.getKey();
                Integer state = entry.getValue();
                if (state == 0) {
                    sb.append(videoid);
                    if (it.hasNext()) {
                        sb.append(",");
                    }

                    //mark reported
                    videoIds.put(videoid, state + 1);
                }
            }

            // Nothing is reported when no entry was still at 0.
            if (!TextUtils.isEmpty(sb.toString())) {
                StringUtil.report("", "", "", sb.toString(), "");
            }
        }
    }

    public void reloadFeed() {
        // Does nothing while a request is in flight, and that includes skipping the seen-id
        // report. Otherwise it resets the "22" page position to 1, loads 20 items from the head,
        // then reports the seen ids and clears them.
        LogHelper.d(TAG, "pullToRefresh mbQuerying = " + isRequesting);
        if (isRequesting) {
            return;
        }
        reloading = true;
        HomePageDataMgr.Holder.INSTANCE.setPosition("22", 1);
        // Reading the position back right after setting it means this always loads page 1.
        loadPage(true, HomePageDataMgr.Holder.INSTANCE.getPosition("22"), 20);
        reportShownVideos();
        if (adapter != null) {
            adapter.clearSeenIds();
        }
    }

    /**
     * Only one request may be in flight at a time, guarded by isRequesting. requestCount and
     * lastRequestTime feed the refresh stat in handleUIChange.
     */
    public void loadPage(boolean bFromHead, int pageNum, int pageSize) {
        LogHelper.d(TAG, "pullToRefresh mbQuerying = " + isRequesting + ", bFromHead = "
                + bFromHead);
        // The guard runs before the counter, so skipped calls leave requestCount and
        // lastRequestTime unchanged.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        requestCount++;
        lastRequestTime = System.currentTimeMillis();
        feedCache.requestPage(handler, bFromHead, pageNum, pageSize, pageParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sSelfCount++;
        // Registered here and unregistered in onDestroy, so onEventMainThread receives FeedBO
        // events only while the fragment lives.
        EventBus.getDefault().register(this);
        // The handler is created here so that page results delivered through feedCache.requestPage
        // reach handleUIChange.
        handler = new VideoShortHandler(this, act);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // && binds tighter than ||. Request code 6 counts only on an external launch, and 700
            // only on the intent path.
            if (requestCode == 6 && isLaunchedExternally()
                    || requestCode == 700 && checkFromIntent()) {
                String currentVideoId = data.getStringExtra("param_current_video_id");
                int jumpPos = HomePageDataMgr.Holder.INSTANCE.indexOfVideoId(HomePageDataMgr.DataType.HOME_PAGE, "22", currentVideoId);
                new StringBuilder("VideoShortFra :: onActivityResult() params: requestCode = [").append(requestCode)
                        .append("], resultCode = [").append(resultCode)
                        .append("], jumpPos = [").append(jumpPos).append("]").toString();
                // scrollToPosition ignores any negative or out-of-range index, so an id not found
                // in the list causes no scroll.
                scrollToPosition(jumpPos);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused on later calls, so the views, adapter and
        // listeners are set up only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_video_short, container, false);

            swipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.swipe_refresh);
            if (swipeRefreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) swipeRefreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) swipeRefreshLayout).setRefreshEnable(true);
            }
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            adapter = new VideoShortAdapter(act, feedCache);
            adapter.setPageShowListener(visibilityChecker);
            // The adapter starts at the running task's progress, or at 0 when there is no task.
            adapter.setSelectedPosition(ShortVideoGenerateManager.getInstance().currentTask != null
                    ? ShortVideoGenerateManager.getInstance().currentTask.progress : 0);
            // Card padding comes from three sources. The intent path uses the start-page extra
            // with 12, an external launch uses 5 and 5, and any other launch uses both intent
            // extras. Each extra defaults to 0.
            if (checkFromIntent()) {
                adapter.setCardPadding(act.getIntent().getByteExtra("lm_view_start_page", (byte) 0), (byte) 12);
            } else if (isLaunchedExternally()) {
                adapter.setCardPadding((byte) 5, (byte) 5);
            } else {
                adapter.setCardPadding(act.getIntent().getByteExtra("lm_view_start_page", (byte) 0)
                        , act.getIntent().getByteExtra("lm_view_start_source", (byte) 0));
            }

            // Status is -1 when there is no task; it falls to the default case and leaves
            // uploadStatus at 1. For example, state 6 gives 2, and state 0 or 5 gives 16.
            int status = ShortVideoGenerateManager.getInstance().currentTask != null
                    ? ShortVideoGenerateManager.getInstance().currentTask.getState() : -1;
            // map the generate task state to the upload card status
            uploadStatus = 1;
            switch (status) {
                case 0:
                case 5:
                    uploadStatus = 16;
                    break;
                case 6:
                    uploadStatus = 2;
                    break;
                case 7:
                    uploadStatus = 4;
                    break;
                case 8:
                    uploadStatus = 8;
                    break;
                default:
                    break;
            }

            new StringBuilder("initView uploadStatus ").append(uploadStatus).toString();
            initialUpload = true;
            adapter.setCardStyle(uploadStatus);
            adapter.setVideoAdapterListener(new VideoAdapterListener(this));
            adapter.setCardListener(new CardListener(this));
            // This key must match the removeListener call in onDestroy.
            feedCache.addListener("22", adapter);

            // Two vertical columns. GAP_HANDLING_NONE keeps the layout from moving items to fill
            // gaps, and the null item animator turns off change animations.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);

            // On the intent path the load starts immediately. Otherwise it waits for requestData.
            if (checkFromIntent()) {
                // initData posts the same RefreshRunnable as requestData.
                initData();
            }
            recyclerView.addOnScrollListener(new ScrollListener(this));

            newVideoHint = (TextView) mRootView.findViewById(R.id.video_new_on_result);

        }

        return mRootView;
    }

    @Override
    public void onLoadFinished() {
        // && binds tighter than ||. The hint shows for an empty list, or for a single item whose
        // first data entry has rank 1020.
        if (adapter.getItemCount() == 0 ||
               adapter.getItemCount() == 1 &&
                         (adapter.getData().size() > 0 &&
                        ((VideoEntry) adapter.getData().get(0)).rank == 1020)) {
            newVideoHint.setVisibility(View.VISIBLE);
        } else {
            newVideoHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (checkFromIntent()) {
            sNeedRefreshOnStart = true;
        }

        // The redraw needs both the flag and isLaunchedExternally. The flag then clears, so later
        // starts don't redraw again.
        if (adapter != null && sNeedRefreshOnStart && isLaunchedExternally()) {
            adapter.notifyDataSetChanged();
            sNeedRefreshOnStart = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the intent path the page counts as visible and the home page as shown, so resumeTime
        // is recorded below.
        if (checkFromIntent()) {
            isVisibleToUser = true;
            isHomeHidden = false;
        }

        if (isUserVisible()) {
            resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stats are flushed on stop only while the page is visible. statFromRefresh adds the start
        // event once and is then cleared.
        if (isUserVisible()) {
            reportVideoStat(statFromRefresh);
            statFromRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sSelfCount--;

        // Seen ids are flushed before the adapter is detached from the downloader.
        reportShownVideos();
        if (feedCache != null) {
            feedCache.removeListener("22", adapter);
            if (VideoListDownloader.getListeners("22") == null) {
                new StringBuilder("VideoShortFra :: onDestroy() params:  hashcode = ").append(hashCode())
                        .append(" sSelfCount = ").append(sSelfCount).toString();
                // Only the last live instance, with sSelfCount at 0, refreshes the adapter's home
                // data. It does so when no listener is left under "22" and there is no saved
                // state.
                if (adapter != null && sSelfCount == 0 && !hasSavedState) {
                    adapter.refreshHomeData();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (handler != null) {
            // Dropping pending messages keeps any late page result from reaching handleUIChange
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);

        BaseActivity.onChildDestroyed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so the callbacks stop touching views
        // once those views are gone.
        ShortVideoGenerateManager.getInstance().callbacks.remove(generateListener);
        ShortVideoGenerateManager.getInstance().removeGenFileListener(generateResultListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShortVideoGenerateManager.getInstance().addCallback(generateListener);
        ShortVideoGenerateManager.getInstance().addGenFileListener(generateResultListener);
    }

    /**
     * The page is shown to the user: its visibility hint is on and the home page is not hidden.
     */
    public final boolean isUserVisible() {
        return isVisibleToUser && !isHomeHidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // oldVal is read before super changes isVisibleToUser, so a switch from shown to hidden
        // can still be detected afterwards.
        boolean oldVal = isUserVisible();
        // True when the new hint differs from the stored isVisibleToUser. The value is read before the super
        // call can change the fragment's state.
        boolean visible = (this.isVisibleToUser != isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // Before the fragment has been created, only the hint is stored.
        if (!hasCreated) {
            return;
        }

        if (isVisibleToUser) {
            resumeTime = System.currentTimeMillis();
        }

        // Stats are reported only when a change hides a page that was visible. Showing the page
        // just restarts resumeTime.
        if (visible) {
            if (oldVal && !isUserVisible()) {
                reportVideoStat(false);
            }
        }
    }

    @Override
    public void setHomePageHidden(boolean hidden) {
        // Same rule for the home page: a change that makes a visible page hidden flushes the
        // stats.
        if (this.isHomeHidden != hidden) {
            Boolean oldVal = isUserVisible();
            this.isHomeHidden = hidden;

            if (oldVal && !isUserVisible()) {
                reportVideoStat(false);
            }
        }
    }


    /**
     * Builds comma-joined feed ids and matching types from the adapter's feed set, with stay time
     * as now minus resumeTime. For example, feeds A (video) and B (a picture, not INS_VIDEO) give
     * videoid "A,B" and types "<A's type>,3". An empty set sends nothing, but sLikeCount and the
     * feed set are reset either way.
     */
    public final void reportVideoStat(boolean start) {
        statEndTime = System.currentTimeMillis();
        long duration = statEndTime - resumeTime;
        long stayTime = duration;
        Iterator<FeedBO> iterator = adapter.getFeedSet().iterator();
        StringBuilder sb = new StringBuilder();
        StringBuilder types = new StringBuilder();
        while (iterator.hasNext()) {
            FeedBO feedBO = iterator.next();
            sb.append(feedBO.getFeedId());
            String ins = feedBO.getFeedType().getValue();
            // INS_VIDEO feeds keep their type value. Any other feed that is a picture reports "3".
            if (FeedBO.FeedType.INS_VIDEO == feedBO.getFeedType()) {
            } else {
                if (feedBO.isPicture()) {
                    ins = "3";
                }
            }

            types.append(ins);
            if (iterator.hasNext()) {
                sb.append(",");
                types.append(",");
            }
        }

        String videoids = sb.toString();
        String typeStr = types.toString();
        int source = 0;
        if (getActivity() != null) {
            // source is 1 on the intent path, 2 on an external launch, and 0 otherwise or when
            // there is no activity.
            source = checkFromIntent() ? 1 : (isLaunchedExternally() ? 2 : 0);
        }
        if (!TextUtils.isEmpty(videoids)) {
            // With start set, an extra action 2 event is sent for currentVideoId. Its vtype is 1
            // when that id is set and 2 when it is empty.
            if (start) {
                // add start event
                StatEvent statEvent = new EventBuilder("kewl_video_list");
                statEvent.put("videoid", currentVideoId == null ? "" : currentVideoId);
                statEvent.params.put("action", 2);
                statEvent.params.put("staytime", stayTime);
                statEvent.params.put("vtype", !TextUtils.isEmpty(currentVideoId) ? 1 : 2);
                statEvent.params.put("likecount", sLikeCount);
                statEvent.put("types", typeStr == null ? "" : typeStr);
                statEvent.params.put("source", source);
                statEvent.send();
            }

            StatEvent statEvent = new EventBuilder("kewl_video_list");
            statEvent.put("videoid", videoids == null ? "" : videoids);
            statEvent.params.put("action", 1);
            statEvent.params.put("staytime", stayTime);
            statEvent.params.put("vtype", 1);
            statEvent.params.put("likecount", sLikeCount);
            statEvent.put("types", typeStr == null ? "" : typeStr);
            statEvent.params.put("source", source);
            statEvent.send();
        }

        sLikeCount = 0;
        if (adapter != null) {
            adapter.clearFeedSet();
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        handleUIChange(msg);
    }

    @Override
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
        if (msg != null) {
            Object obj = msg.obj;
            if (obj instanceof VideoListDownloader.QueryResult) {
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult)obj;

                // Time since loadPage set lastRequestTime. number stays 0 unless the payload is
                // FeedListData with a feed list.
                long length = System.currentTimeMillis() - lastRequestTime;
                int number = 0;
                if (result.payload instanceof FeedListData) {
                    if (((FeedListData) result.payload).feeds != null) {
                        number = ((FeedListData) result.payload).feeds.size();
                    }
                }
                // The first request of this instance reports types 3 in either direction. Later
                // head reloads report 2, and next pages report 1.
                int isFresh = (requestCount == 1) ? 3 : (result.fromHead ? 2 : 1);
                if (result.resultCode == 1) {
                    int success = 1;
                    String.format(": misploading = %b genvideosuccess = %b", uploading, generateSuccess);
                    // A successful head reload clears the cached upload feed when no upload is
                    // running and the last generation succeeded. It does this once:
                    // generateSuccess flips to false, so later reloads keep the feed until a
                    // generation succeeds again.
                    if (!uploading && generateSuccess) {
                        String.format(": fomhead = %b", result.fromHead);
                        if (result.fromHead) {
                            generateSuccess = !generateSuccess;
                            HomePageDataMgr.Holder.INSTANCE.clearUploadFeed();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    reportFreshStat(length, number, success, isFresh);
                } else {
                    // Any resultCode other than 1 is reported as success 2.
                    reportFreshStat(length, number, 2, isFresh);
                }
            }
        }
    }

    public final void reportFreshStat(long length, int number, int success, int isFresh) {
        StatEvent statEvent = new EventBuilder("kewl_video_listfresh");
        statEvent.params.put("length", length);
        statEvent.params.put("number", number);
        statEvent.params.put("success", success);
        statEvent.params.put("types", isFresh);
        statEvent.send();
    }

    @Override
    public String getDescription() {
        return "home_short_video";
    }


    /**
     * Static accessors let helpers in this package read isRequesting and act and start a
     * pull-to-refresh.
     */
    public static boolean isQuerying(VideoShortFra fra) {
        return fra.isRequesting;
    }



    public static Activity activityOf(VideoShortFra viewInstance) {
        return viewInstance.act;
    }

    public static Activity parentActivity(VideoShortFra viewInstance) {
        return viewInstance.act;
    }

    public static Activity hostActivity(VideoShortFra viewInstance) {
        return viewInstance.act;
    }

    public static void triggerPullRefresh(VideoShortFra viewInstance) {
        viewInstance.pullToRefresh();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void refreshData(boolean scrollTop) {
        // Ignored while a refresh is already showing or before the views exist. The scroll to the
        // top happens only when there are items.
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {

            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                if (scrollTop) {
                    recyclerView.scrollToPosition(0);
                }
            }

            swipeRefreshLayout.setRefreshing(true);
            pullToRefresh();
        }
    }

    public void scrollToPosition(int position) {
        // Ignores a dead activity, negative positions and positions at or past the adapter's item
        // count.
        if (isActivityAlive() && position >= 0) {
            if (recyclerView != null && recyclerView.getAdapter() != null
                    && position < recyclerView.getAdapter().getItemCount()) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    public void setLoadStatus(int hasMore) {
        if (adapter != null) {
            // hasMore is passed straight to the adapter as its bottom status.
            adapter.setBottomStatus(hasMore);
        }
    }

    /**
     * Payload for notifyItemChanged on the upload card. index stays -1 unless the two-argument
     * constructor supplies a progress value.
     */
    public class StatusPayload {
        public int index = -1;
        public int status = 0;
        public StatusPayload(int index, int status) {
            this.index = index;
            this.status = status;
        }

        public StatusPayload(int status) {
            this.status = status;
        }
    }

    /**
     * Copies a like change from an EventBus FeedBO event into the cached card with the same feed
     * id. Liked state and like count are set only when the liked state differs. The whole range is
     * then redrawn, and the loop stops at the first match while the adapter exists.
     */
    public void onEventMainThread(FeedBO e) {
        if (!isActivityAlive() || e == null)
            return;
        ArrayList<VideoEntry> cardList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE
                , "22");
        if(cardList == null || cardList.isEmpty())
            return;
        for (int i = 0; i < cardList.size(); i++) {
            VideoEntry cardItem = cardList.get(i);
            if (cardItem != null && cardItem.payload instanceof FeedBO) {
                FeedBO feedBO = (FeedBO)cardItem.payload;
                String vid = e.getFeedId();
                if (TextUtils.equals(feedBO.getFeedId(), vid)) {
                    if (e.isLiked()) {
                        if (!feedBO.isLiked()) {
                            feedBO.setLiked(true);
                            feedBO.setLikeCount(e.getLikeCount());
                        }
                    } else {
                        if (feedBO.isLiked()) {
                            feedBO.setLiked(false);
                            feedBO.setLikeCount(e.getLikeCount());
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        break;
                    }
                }
            }
        }
    }

}
