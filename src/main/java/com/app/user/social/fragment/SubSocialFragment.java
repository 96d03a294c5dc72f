/*
 * Shows a two-column grid of social videos under the fixed channel key "71", with banners supplied
 * through SubSocialBannerResultCallback. The constructor creates the downloader. onCreateView
 * registers the adapter under "71", and onDestroy removes it and, unless state was saved, clears
 * the shared cache for that key. Refreshes post a SubSocialStartRefreshTask. The static loadData
 * sends an index request whose callback carries the downloader, messageHandler and dataCallback,
 * and it sends a banner request once per instance. Two click listeners open the player in
 * different ways and each reports a stream statistic.
 */
package com.app.user.social.fragment;

import android.app.Activity;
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

import app.callback.DensityUtil;

import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;

import app.net.request.BannerListRequest;

import app.social.SocialIndexRequest;

import app.social.listeners.SubSocialBannerClickListener;
import app.social.listeners.SubSocialBannerResultCallback;
import app.social.listeners.SubSocialRefreshListener;
import app.social.listeners.SubSocialScrollListener;
import app.social.listeners.SubSocialStartRefreshTask;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.HomePageDataCallback;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.app.user.social.adapter.SubSocialFragmentAdapter;


public class SubSocialFragment extends HomeTabChildBaseFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created in the constructor, so it exists before any view. It is also handed to the player
     * when an item is opened.
     */
    public VideoListDownloader dataManager;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public SubSocialFragmentAdapter adapter;
    /**
     * Set when the banner request is sent. Nothing in this class resets it, so banners are
     * requested once per instance.
     */
    public boolean loadRequested = false;
    /**
     * Set in onAttach, and null before it. It is used for the layout manager, the adapter and
     * starting the player.
     */
    public Activity hostActivity;

    /**
     * Like the PK list handler, it forwards only code 101 and ignores replies once the activity is
     * gone.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

    public SubSocialFragment() {
        dataManager = new VideoListDownloader();
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Reads the items straight from the adapter, with the fixed channel key "71".
        if(recyclerView != null && adapter != null) {
            reporter.reportViewList(recyclerView.getScrollState(), recyclerView, adapter.getData(), "SubSocialFragment");
            reporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "71", recyclerView.getScrollState(), recyclerView, adapter.getData(), 0, (byte) 0, "SubSocialFragment");
        }
    }

    @Override
    public void setupContent() {
        pageKey = "SubSocialFragment";
    }

    @Nullable
    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void reportPageStatus() {
    }

    @Override
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean reload) {
        // Null views mean onCreateView has not run. A refresh already in progress is not started a
        // second time.
        if(recyclerView == null || refreshLayout == null || refreshLayout.isRefreshing()) {
            return;
        }

        if (reload) {
            recyclerView.scrollToPosition(0);
        }

        refreshLayout.post(new SubSocialStartRefreshTask(this));
    }

    @Override
    public void requestData() {
        // No checks here, so onCreateView must already have set refreshLayout.
        refreshLayout.post(new SubSocialStartRefreshTask(this));
    }

    @Override
    public void setLoadStatus(int status) {
        if(adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, the adapter and its listener registration are set up only on the first inflation
        // and then reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_sub_social, container, false);
            refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
            // Pull-to-refresh is switched on only when the layout is a MySwipeRefreshLayout.
            if (refreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
                refreshLayout.setEnabled(true);
            }

            refreshLayout.setOnRefreshListener(new SubSocialRefreshListener(SubSocialFragment.this));

            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            // 1 dp is converted to pixels as the item spacing for a 2-span decoration, matching
            // the grid's 2 columns.
            final int spacePx = DensityUtil.dpToPx(1.0F);
            recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, spacePx));

            recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));
            recyclerView.setItemAnimator(null);
            adapter = new SubSocialFragmentAdapter(hostActivity);
            adapter.setPageShowListener(visibilityChecker);
            // The adapter gets two listeners: item clicks go to clickListener and
            // videoClickListener goes to playListener.
            adapter.setVideoAdapterListener(clickListener);
            adapter.videoClickListener = playListener;
            recyclerView.setAdapter(adapter);
            adapter.bannerCallback = new SubSocialBannerClickListener(SubSocialFragment.this);
            // Uses the same "71" key that onDestroy uses for removeListener and clearCache.
            dataManager.addListener("71", adapter);
            recyclerView.addOnScrollListener(new SubSocialScrollListener(SubSocialFragment.this));
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dataManager != null) {
            // Unregisters with the same key used in onCreateView.
            dataManager.removeListener("71", adapter);
        }

        if (adapter != null) {
            // Unless the fragment saved its state, the channel's data, extras and cache are
            // dropped, so a new instance starts empty.
            if (!hasSavedState) {
                final HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
                mgr.clearCache("71");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    /**
     * The index request and the banner request are decided separately. For example, a first call
     * while logged out sends only the banner request. A later call while logged in sends only the
     * index request, because loadRequested is already true.
     */
    public static void loadData(SubSocialFragment fragment) {
        if (fragment.isRequesting == false) {
            if (fragment.checkLoginStatus() && !fragment.isRequesting) {
                fragment.isRequesting = true;
                // The callback gets dataManager, messageHandler and dataCallback, the same handler
                // that acts on code 101.
                SocialIndexRequest indexRequest = new SocialIndexRequest(new HomePageDataCallback(fragment.dataManager, fragment.messageHandler, fragment.dataCallback));
                HttpManager.getInstance().sendMessage(indexRequest);
            }
        }

        if (fragment.loadRequested == false) {
            fragment.loadRequested = true;
            // 11 is passed through as given. The banner result goes to
            // SubSocialBannerResultCallback.
            BannerListRequest request = new BannerListRequest(11, new SubSocialBannerResultCallback(fragment));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Opens the player only when the item has a non-empty videoSource. It passes -1 rather than
     * the clicked position and reports with code 100.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener clickListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo videoInfo, Bitmap coverBitmap, int position) {
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoSource)) {
                LiveVideoPlayerFragment.startLiveWithIds(hostActivity, videoInfo, dataManager, coverBitmap, 71, -1 , 100, 100);
                final byte clientCode = reporter.resolveType(videoInfo, (byte) 0);
                reporter.reportStream("SubSocialFragment", 100, videoInfo.vid, videoInfo.userId
                        , (short) videoInfo.rankOne, (byte) 2, StatsReporter.parseLabelId(videoInfo), StatsReporter.getLabelName(videoInfo), clientCode, (byte) 2);
            }

        }
    };
    /**
     * Opens the player for any non-null item, even one without a source. It passes the clicked
     * position and reports with code 103.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener playListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {

        @Override
        public void onVideoItemClicked(VideoDataInfo videoInfo, Bitmap coverBitmap, int position) {
            if (videoInfo != null) {
                LiveVideoPlayerFragment.startLiveWithSource(hostActivity, videoInfo, dataManager, coverBitmap, 71, position, (byte) 103, (byte) 103);
                final byte clientCode = reporter.resolveType(videoInfo, (byte) 0);
                reporter.reportStream("SubSocialFragment", 103, videoInfo.vid, videoInfo.userId
                        , (short) videoInfo.rankOne, (byte) 2, StatsReporter.parseLabelId(videoInfo), StatsReporter.getLabelName(videoInfo), clientCode, (byte) 2);
            }
        }
    };
}
