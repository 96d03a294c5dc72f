/*
 * Shows live videos for the home tab in a three-column grid, either from a location-based query
 * (type 11) or a hot/new query (type 13). pullToRefresh reads the location status, picks the query
 * type, resets the page position and asks VideoListDownloader for the first page. Results come
 * back as messages 101/102 on the main-looper handler, which clears isRequesting and passes them
 * to handleUIChange. The adapter listens on the downloader under the query type's decimal string,
 * so a type change must unregister under the old key first. EventBus is registered from onCreate
 * to onDestroy, and a ToggleParam event triggers a refresh from the top.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.BooleanCallback;
import app.config3.SharedHolder;
import base.app.router.DefaultRouter;
import base.app.service.ServiceLocator;
import base.common.service.EnterCallback;
import app.counter.VideoEntry;
import app.holder2.ToggleParam;
import app.jsbridge.StatReporter;
import app.location.LocationService;
import app.ui.toast.ThreadUtils;
import app.user.callbacks.NearbyLiveCacheTask;
import app.user.callbacks.NearbyVideoUpdate;
import app.user.callbacks.UiHelper;
import app.user.callbacks.VideoNearbyLiveScrollListener;
import gender.GenderEvent;
import gender.GenderHelper;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.user.adapter.VideoNearbyAdapter;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

public class VideoNearbyLiveSubFragment extends HomeTabChildBaseFragment implements
        View.OnClickListener {

    public static final int defaultCode = 0;
    public RecyclerView recyclerView;
    /**
     * Selects the request path (11 calls queryNearbyVideoInfo, anything else calls
     * queryHotNewLiveInfo). Its decimal string, for example "11", is also the key for the
     * adapter's listener on dataLoader and for the HomePageDataMgr page position.
     */
    public int queryType;
    public VideoListDownloader dataLoader;
    public Location location; //位置信息
    public VideoNearbyAdapter nearbyAdapter;
    public TextView emptyResultView;
    public int genderType;
    /**
     * When true, the next result with resultCode 1 switches the query to type 11 once and clears
     * the flag.
     */
    public boolean pendingNearbySwitch = false;
    /**
     * Last value from the location provider's checkStatus: 0 or 1 map to type 11, 2 or 3 map to
     * type 13, and 3 also starts the cache task.
     */
    public int locateStatus;
    /**
     * Receives loading on/off changes; when null they are dropped.
     */
    public BooleanCallback loadingListener;

    /**
     * Bound to the main looper so downloader callbacks touch views on the UI thread. Messages that
     * arrive after the activity is gone are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!VideoNearbyLiveSubFragment.this.isActivityAlive()) {
                return;
            }
            LogHelper.d("VideoNearbyLiveSubFragment",
                    "handleMessage" + VideoNearbyLiveSubFragment.this.getThreadInfo());
            switch (msg.what) {
                case 101:
                case 102: {
                    // The flag is cleared before handleUIChange so that a refresh started from
                    // there (switchQueryType → pullToRefresh) is not blocked by the request that
                    // just finished.
                    VideoNearbyLiveSubFragment.this.isRequesting = false;
                    VideoNearbyLiveSubFragment.this.handleUIChange(msg);
                    break;
                }
                case 108: {
                    VideoNearbyLiveSubFragment.this.pullToRefresh();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public VideoNearbyLiveSubFragment() {
        super();
        dataLoader = new VideoListDownloader();
    }

    @Override
    public String getDescription() {
        return "home_nearby";
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }


    @Override
    public void onRefreshTick(StatReporter reporter) {
        if (recyclerView == null || nearbyAdapter == null || null == reporter) {
            return;
        }
        // Reports the visible items twice. The second call passes 19 for query type 11 and 21
        // otherwise; with queryType 13 it sends 21.
        reporter.reportViewList(genderType, recyclerView, nearbyAdapter.getItems(),
                "VideoNearbyFraLive");
        reporter.reportVideoList((byte) 1,
                HomePageDataMgr.DataType.HOME_PAGE, queryType + "", genderType,
                recyclerView, nearbyAdapter.getItems(), queryType == 11 ? 19 : 21,
                (byte) 0, "VideoNearbyFraLive");
    }


    @Override
    public void setupContent() {
        this.pageKey = "VideoNearbyLiveSubFragment";
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return nearbyAdapter;
    }


    @Override
    public void onLoadFinished() {
        // The hot/new list never shows the empty view. For other types it shows when the list is
        // null or empty, or holds one entry with rank 1053. A list of two entries hides it.
        if (this.queryType == 13) {
            emptyResultView.setVisibility(View.GONE);
        } else {
            List<VideoEntry> list = nearbyAdapter.getItems();
            if (null == list || list.isEmpty()
                    || (list.size() == 1 && list.get(0).rank == 1053)) {
                emptyResultView.setVisibility(View.VISIBLE);
            } else {
                emptyResultView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleUIChange(Message msg) {
        // msg.obj must be a QueryResult; any other payload fails the cast.
        VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult)msg.obj;
        if (result.resultCode == 1) {
            // The type switch happens before the base handling, and the flag is reset first so it
            // fires only once.
            if (pendingNearbySwitch) {
                pendingNearbySwitch = false;
                switchQueryType(11);
            }
        }
        super.handleUIChange(msg);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Loading is turned off for every message, including ones that are not 101/102.
        setLoading(false);
        switch (msg.what) {
            // 获取列表数据的消息
            case 101:
            case 102: {
                handleUIChange(msg);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void refreshData(boolean autoRefresh) {
        // Nothing happens before the view exists. autoRefresh also scrolls back to the first item.
        if (null != recyclerView) {
            if (autoRefresh) {
                recyclerView.scrollToPosition(0);
            }
            pullToRefresh();
        }
    }


    @Override
    public void requestData() {
        if (null != this.recyclerView) {
            // pullToRefresh may change queryType, so the listener below is added under the updated
            // key.
            onNetRequestStart();
            pullToRefresh();

            if (null != dataLoader && null != nearbyAdapter) {
                dataLoader.addListener(queryType + "", nearbyAdapter);
            }

        }
    }


    @Override
    public void setLoadStatus(int status) {
        if (null != nearbyAdapter) {
            nearbyAdapter.setBottomStatus(status);
        }
    }


    /**
     * Skips the call while another request is in flight. The branch is chosen by the field
     * this.queryType, not by the queryType parameter, which is passed on as the downloader's query
     * argument.
     */
    public void queryNearby(boolean isFirstQuery, int queryType, int queryCount, int scrollType) {
        if (this.isRequesting) {
            return;
        }
        this.isRequesting = true;
        if (this.queryType == 11) {
            dataLoader.queryNearbyVideoInfo(this.handler, isFirstQuery, queryType, queryCount,
                    getGenderType(), scrollType, location, dataCallback);
        } else {
            dataLoader.queryHotNewLiveInfo(this.handler, isFirstQuery, queryType, dataCallback);
        }
    }

    /**
     * Maps the gender chosen in GenderHelper to a SelectedMenu type. A null gender or any other
     * value falls back to All.
     */
    public final int getGenderType() {
        GenderSelectDialog.GENDER gender = GenderHelper.getGender();
        if (gender == null) {
            return SelectedMenu.All.mType;
        }
        switch (gender) {
            case FEMALE: {
                return SelectedMenu.Female.mType;
            }
            case MALE: {
                return SelectedMenu.Male.mType;
            }
            case ALL: {
                return SelectedMenu.All.mType;
            }
            default: {
                return SelectedMenu.All.mType;
            }
        }
    }

    public final void switchQueryType(int toQueryType) {
        // Removing under the old key before the field changes matters; otherwise the adapter would
        // stay registered under both keys.
        dataLoader.removeListener(queryType + "", nearbyAdapter);
        this.queryType = toQueryType;
        dataLoader.addListener(queryType + "", nearbyAdapter);
        pullToRefresh();
    }

    public void pullToRefresh() {
        LogHelper.d("VideoNearbyLiveSubFragment", ("pullToRefresh" + getThreadInfo()));
        // Loading is shown first and turned off again if the adapter is missing, for example
        // before initView has run.
        setLoading(true);
        if (this.nearbyAdapter == null) {
            setLoading(false);
            return;
        }

        this.locateStatus =
                LocationService.instance.provider.checkStatus();
        LogHelper.d("VideoNearbyLiveSubFragment", new StringBuilder()
                .append("refreshLocationData mLocateStatus = ").append(this.locateStatus)
                .append(getThreadInfo()).toString());
        if (this.locateStatus == 3) {
            // Status 3 posts the cache task to the CPU thread and then still goes on with the
            // type-13 query below.
            ThreadUtils.postCpu(new NearbyLiveCacheTask(this));
        }
        // A status outside 0..3 leaves the previous queryType unchanged.
        if (this.locateStatus == 0 || this.locateStatus == 1) {
            queryType = 11;
        } else if (this.locateStatus == 2 || this.locateStatus == 3) {
            queryType = 13;
        }
        // This check runs after the status mapping, so it overrides it and always forces type 11.
        if (CommonsSDK.isTwoooFlavor()) {
            queryType = 11;
        }
        if (null != nearbyAdapter) {
            nearbyAdapter.channelId = queryType;
        }
        nearbyAdapter.channelId = queryType;

        // Redraws the rows with the new channelId.
        nearbyAdapter.notifyDataSetChanged();

        // Stays hidden until onLoadFinished decides from the loaded items.
        this.emptyResultView.setVisibility(View.GONE);

        if (this.queryType == 13) {
            LogHelper.d("VideoNearbyLiveSubFragment", new StringBuilder()
                    .append("queryHotNewLive mbQuerying = ").append(this.isRequesting)
                    .append(getThreadInfo()).toString());
            // This branch sets isRequesting itself and requests page 1 directly. The other branch
            // leaves that to queryNearby.
            if (!this.isRequesting) {
                this.isRequesting = true;
                this.hasMoreData = true;
                // Resets the stored position for this type's key to 1, so paging restarts from the
                // first page.
                HomePageDataMgr.Holder.INSTANCE.setPosition("" + queryType, 1);

                this.dataLoader.queryHotNewLiveInfo
                        (this.handler, true, 1, dataCallback);
            }
        } else {
            // The cached location is read only for the location-based path; queryNearby forwards
            // it to the downloader.
            location = LocationService.instance.getCachedLocation();
            LogHelper.d("VideoNearbyLiveSubFragment", new StringBuilder()
                    .append("startQuery mbQuerying = ").append(this.isRequesting)
                    .append(getThreadInfo()).toString());
            if (!this.isRequesting) {
                this.hasMoreData = true;
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.setPosition("" + queryType, 1);
                // First page, 30 items, scrollType 0. The query argument is the value
                // UiHelper.appendAndQuery builds from queryType and the data manager.
                queryNearby(true, UiHelper.appendAndQuery(new StringBuilder(), queryType, "", dataMgr),
                        30, 0);
            }
        }
    }

    public final void setLoading(boolean loading) {
        if (null != loadingListener) {
            loadingListener.onChanged(loading);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The onEventMainThread methods receive events only
        // in between.
        EventBus.getDefault().register(this);
        LogHelper.d("VideoNearbyLiveSubFragment", "onCreate" + getThreadInfo());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogHelper.d("VideoNearbyLiveSubFragment", "onCreateView" + getThreadInfo());
        // The inflated view is kept and reused, so initView runs once per fragment instance.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fra_video_nearby, container, false);
            initView(mRootView); // 初始化界面
        }

        return mRootView;
    }

    private void initView(View rootView) {
        LogHelper.d("VideoNearbyLiveSubFragment", "initView" + getThreadInfo());
        this.emptyResultView = ((TextView) rootView
                .findViewById(R.id.video_nearby_on_result));

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        nearbyAdapter = new VideoNearbyAdapter(act);
        nearbyAdapter.setPageShowListener(visibilityChecker);
        nearbyAdapter.setVideoAdapterListener(videoAdapterListener);
        // Three items per row. The item animator is removed so notifyDataSetChanged redraws
        // without animation.
        recyclerView.setLayoutManager(new GridLayoutManager(act, 3));
        recyclerView.setAdapter(nearbyAdapter);
        recyclerView.addItemDecoration(new NewItemOffsetDecoration());
        recyclerView.setItemAnimator(null);
        // The scroll listener is given this fragment.
        recyclerView.addOnScrollListener(new VideoNearbyLiveScrollListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d("VideoNearbyLiveSubFragment", "onDestroy" + getThreadInfo());
        EventBus.getDefault().unregister(this);
        if (dataLoader != null) {
            // Unregisters under the current queryType key, the same key switchQueryType and
            // requestData used last.
            dataLoader.removeListener(queryType + "", this.nearbyAdapter);
        }

        setLoading(false);
        // Adapter data is kept when the fragment saved its state.
        if (null != nearbyAdapter && !hasSavedState) {
            nearbyAdapter.destroy();
            nearbyAdapter.notifyDataSetChanged();
        }
        if (handler != null) {
            // Drops pending result and refresh messages so none reach the fragment after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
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
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public void onEventMainThread(GenderEvent event) {

    }

    /**
     * Null events are ignored, as are events that arrive while the activity is not alive.
     * Otherwise the list refreshes from the top.
     */
    public void onEventMainThread(ToggleParam event) {
        if (event == null) {
            return;
        }
        if (!isActivityAlive()) return;
        refreshData(true);
    }

    /**
     * Handles a tapped grid item. The player opens only when the item has a videoSource, but the
     * click is reported in every case.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener videoAdapterListener
            = new AbsRecyclerViewAdapter.VideoAdapterListener() {

        @Override
        public void onVideoItemClicked(VideoDataInfo dataInfo, Bitmap bitmap, int idx) {
            LogHelper.d("VideoNearbyLiveSubFragment", "showAndReort" + getThreadInfo());
            if (!TextUtils.isEmpty(dataInfo.videoSource)) {
                if (isTwooProduct()) {
                    // In this product the player opens only after the region check, as in
                    // VideoNearbyFra: the update posts the launch to this fragment's handler when
                    // the check answers true.
                    final NearbyVideoUpdate update = new NearbyVideoUpdate(VideoNearbyLiveSubFragment.this,
                            dataInfo, bitmap);
                    ((DefaultRouter) ServiceLocator.getInstance().dialogProvider).checkEnter(act, new EnterCallback() {
                        @Override
                        public void onResult(boolean inChina) {
                            update.postUpdate(inChina);
                        }
                    });
                } else {
                    // Opens the player directly, passing the downloader together with the current
                    // queryType and gender.
                    LiveVideoPlayerFragment.startLiveWithIds(act, dataInfo,
                            dataLoader,
                            bitmap, queryType, getGenderType(), 3,
                            3);
                }
            }
            // Starts at 0 and lets the reporter resolve the room type from the item.
            byte roomType = (byte) 0;
            roomType = reporter.resolveType(dataInfo, roomType);
            // The page position comes from the query type's key and the tapped index.
            reporter.reportStream(VideoNearbyLiveSubFragment.class.getSimpleName(),
                    19, dataInfo.vid, dataInfo.userId,
                    StatReporter.calcPagePosition(queryType + "", idx),
                    (byte) 3, StatReporter.parseLabelId(dataInfo),
                    StatReporter.getLabelName(dataInfo), roomType, (byte) 2);

        }

    };
}
