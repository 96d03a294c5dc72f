/*
 * Shows a pull-to-refresh list of live rooms for feed "82" and feeds the selected row back to the
 * player activity. Head loads go out from onViewCreated, pull-down and loadList, and tail loads
 * from pull-up, all through the downloader with this fragment as listener. Each result reaches
 * onDataChanged as a Message. That method ends the request, redraws the adapter, reports exposure
 * if a pull-down started it, may chain another tail load, and on a head result opens the
 * activity's pager at the adapter's selected position. onCreateView must run before onViewCreated,
 * which needs binding and an assigned presenter.
 */
package com.torrovex.video.chat.recommend;

import app.pay.CommonUtils2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import app.analytics.EventReporter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.livesdk.R;
import com.app.livesdk.databinding.RecommentForyouFragmentBinding;
import com.app.user.account.AccountManager2;
import com.app.user.VideoListDownloader;
import com.app.user.view.ViewClickHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import app.homepage.data.DataListener;

import app.live.listener.RecommendForYouListener;

import app.selvavik.ShortcutClickListener;

import gender.GenderHelper;

/**
 * Implements three callbacks: load results and completion from the data side, both pull directions
 * from the refresh view, and item clicks from the adapter.
 */
public class LiveVideoRecommendForYouFragment extends PostALGBaseFrag
        implements DataListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        AbsRecyclerViewAdapter.VideoAdapterListener {
    /**
     * Pager position used when the adapter has no selected item.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecommentForyouFragmentBinding binding;
    /**
     * Together with requestCursor, passed unchanged into every query; nothing in this class
     * assigns either one.
     */
    public String requestToken;
    public String requestCursor;
    /** The feed tag the list loads: "82", the recommend-for-you feed. */
    public String listType = "82";

    public interface PlayerListener {
    }

    /**
     * When set, it is cast to RecommendForYouListener to reach the player activity, so any other
     * implementation fails with a ClassCastException.
     */
    public PlayerListener playerListener;
    /**
     * Receives item clicks forwarded from the adapter; while it is null, a click is only reported.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener adapterListener;
    /**
     * Must be assigned before onViewCreated, which registers the adapter with it and starts the
     * first load.
     */
    public VideoListDownloader presenter;
    public long resumeTime = 0;
    public RecommendForYouAdapter adapter;
    public StatReporter exposureTracker = new StatReporter();

    @Override
    public void onLoadFinished() {
        // The binding is only touched while the activity is alive, because results can arrive
        // after it has gone.
        if (isActivityAlive()) {
            this.binding.recyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onDataChanged(Object data) {
        if (isActivityAlive()) {
            if (data instanceof Message) {
                Message message = (Message) data;
                // Ends the request that onNetRequestStart opened before each query.
                onNetRequestEnd();
                this.binding.recyclerView.onRefreshComplete();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                // Exposure is reported only for loads started by a pull-down, which set this flag.
                if (this.isPullRefreshing) {
                    onRefreshTick(this.exposureTracker);
                }
                Object message2 = message.obj;
                if (message2 instanceof VideoListDownloader.QueryResult) {
                    VideoListDownloader.QueryResult recommendData = (VideoListDownloader.QueryResult) message2;
                    // A result code of 5 stops after the list redraw, with no follow-up load and
                    // no pager update.
                    if (recommendData.resultCode != 5) {
                        if (recommendData.resultCode == 1) {
                            // A finished code-1 result chains an immediate tail load, with the
                            // refresh indicator shown, when the data manager's helper for the
                            // current gender asks for more.
                            if (recommendData.finished && HomePageDataMgr.Holder.INSTANCE.getHelper(
                                    GenderHelper.getGenderCode()).needLoadMore()) {
                                this.binding.recyclerView.setRefreshing(true);
                                onPullUpToRefresh(this.binding.recyclerView);
                            }
                        }
                        if (recommendData.fromHead && this.playerListener != null) {
                            // The pager opens where the adapter's selection sits: a room selected
                            // at position 4 gives initPagerAt(4), and no adapter or selection
                            // gives DEFAULT_INDEX.
                            int selectPosition = DEFAULT_INDEX;
                            if (!(this.adapter == null || this.adapter.selectedItem == null)) {
                                selectPosition = (Integer) this.adapter.selectedItem.second;
                            }
                            LiveVideoPlayerActivity activity = ((RecommendForYouListener) this.playerListener).activity;
                            if (activity.waitingRecommendData) {
                                // The flag is cleared before initPagerAt, so later head results do
                                // not re-initialise the pager.
                                activity.waitingRecommendData = false;
                                activity.initPagerAt(selectPosition);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by onPullDownToRefresh and cleared by onRefreshTick once it has reported.
     */
    public boolean isPullRefreshing = false;

    @Override
    public void onRefreshTick(StatReporter reporter) {
        // If the list view or the adapter is missing, nothing is reported and isPullRefreshing
        // stays true for the next result.
        if (this.binding.recyclerView.getRefreshableView() != null && this.adapter != null) {
            reporter.reportViewList(
                    ((RecyclerView) this.binding.recyclerView.getRefreshableView())
                            .getScrollState(),
                    (RecyclerView) this.binding.recyclerView.getRefreshableView(),
                    HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.LIVE_ROOM,
                            this.adapter.channelId),
                    "LiveVideoRecommendForYouFragment");
            // Reports the same rows and scroll state as the call above, adding the feed tag and
            // the fixed page code 23 also used for item clicks.
            reporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.LIVE_ROOM,
                    "82",
                    ((RecyclerView) this.binding.recyclerView.getRefreshableView())
                            .getScrollState(),
                    (RecyclerView) this.binding.recyclerView.getRefreshableView(),
                    HomePageDataMgr.Holder.INSTANCE
                            .getItemList(HomePageDataMgr.DataType.LIVE_ROOM,
                            this.adapter.channelId),
                    23, (byte) 0, "LiveVideoRecommendForYouFragment");
            this.isPullRefreshing = false;
        }
    }

    @Override
    public void setupContent() {
        this.pageKey = "LiveVideoRecommendForYouFragment";
    }

    /**
     * Stay length is milliseconds since the last onResume, narrowed to int. A resume at 10,000 and
     * a call at 25,500 report 15,500.
     */
    public void reportPageStay(int act) {
        long stayLength = System.currentTimeMillis() - this.resumeTime;
        EventReporter reporter = new EventReporter("kewl_pagestay_length");
        reporter.setTrackEnabled(true);
        reporter.values.put("page", Integer.valueOf(118));
        String uid = AccountManager2.INSTANCE.getUserId();
        EventReporter eventReporter = reporter;
        // A missing user id is sent as an empty string rather than left out.
        if (uid == null) {
            uid = "";
        }
        eventReporter.putString("uid", uid);
        reporter.values.put("length", Integer.valueOf((int) stayLength));
        CommonUtils2.putIntAndRun(act, reporter.values, "act", reporter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the stay that reportPageStay measures.
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.contentView.setOnClickListener(ShortcutClickListener.RECOMMEND_FRAGMENT);
        ((RecyclerView) this.binding.recyclerView.getRefreshableView())
                .setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setOnRefreshListener(this);
        // BOTH enables pull-down, which leads to onPullDownToRefresh, and pull-up, which leads to
        // onPullUpToRefresh.
        this.binding.recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        ((RecyclerView) this.binding.recyclerView.getRefreshableView())
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState
                    ) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Any other state also tells
                        // the current player page's chat fragment that the user is touching the
                        // recommend list.
                        if (newState == 0) {
                            scheduleRefresh(true);
                        } else {
                            scheduleRefresh(false);
                            if (playerListener != null) {
                                LiveVideoPlayerFragment playerFragment =
                                        ((RecommendForYouListener) playerListener).activity.currentFragment;
                                if (playerFragment != null) {
                                    ChatFraBase chatFragment = playerFragment.chatFragment;
                                    if (chatFragment != null) {
                                        chatFragment.onRecommendInteraction(true);
                                    }
                                }
                            }
                        }
                    }
                });
        this.binding.closeButton.setOnClickListener(new ViewClickHandler(this, 17));
        // The adapter only exists from here on, which is why onDataChanged and onRefreshTick check
        // it for null.
        this.adapter = new RecommendForYouAdapter();
        this.adapter.setVideoAdapterListener(this);
        ((RecyclerView) this.binding.recyclerView.getRefreshableView()).setAdapter(this.adapter);
        // Registers the adapter with the downloader under feed "82".
        this.presenter.addListener("82", this.adapter);
        onNetRequestStart();
        // The first head load: the same call as a pull-up, but with true and 1 where pull-up
        // passes false and the data manager's position for the feed.
        this.presenter.queryTaggedVideoList(this.mBaseHandler, this.requestCursor,
                this.requestToken, "82", true, 1, 30, this);
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        this.binding = (RecommentForyouFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.recomment_foryou_fragment, container, false);
        return this.binding.getRoot();
    }

    /**
     * A head load of the list under the given feed tag, from the current cursor and token (the
     * player page asks for it when the drawer opens on another room).
     */
    public void loadList(String listType) {
        // Unlike the pull handlers, which always ask for "82", this one loads whichever tag the
        // caller passes.
        onNetRequestStart();
        this.presenter.queryTaggedVideoList(this.mBaseHandler, this.requestCursor,
                this.requestToken, listType, true, 1, 30, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Set before the request so that onDataChanged reports exposure for this load.
        this.isPullRefreshing = true;
        onNetRequestStart();
        this.presenter.queryTaggedVideoList(this.mBaseHandler, this.requestCursor,
                this.requestToken, "82", true, 1, 30,
                this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        onNetRequestStart();
        // Tail load continuing from the position the data manager holds for feed "82".
        this.presenter.queryTaggedVideoList(this.mBaseHandler, this.requestCursor,
                this.requestToken, "82", false,
                HomePageDataMgr.Holder.INSTANCE.getPosition("82"), 30, this);
    }

    @Override
    public void onVideoItemClicked(
            @androidx.annotation.Nullable VideoDataInfo videoDataInfo, @androidx.annotation.Nullable Bitmap bitmap,
            int position
    ) {
        // The click is forwarded, and the chat fragment told of the interaction, only when
        // adapterListener is set.
        if (this.adapterListener != null) {
            this.adapterListener.onVideoItemClicked(videoDataInfo, bitmap, position);
            if (this.playerListener != null) {
                LiveVideoPlayerFragment playerFragment =
                        ((RecommendForYouListener) this.playerListener).activity.currentFragment;
                if (playerFragment != null) {
                    ChatFraBase chatFragment = playerFragment.chatFragment;
                    if (chatFragment != null) {
                        chatFragment.onRecommendInteraction(true);
                    }
                }
            }
        }
        // The stream report runs whether or not a listener took the click.
        byte cateType = this.reporter.resolveType(videoDataInfo, (byte) 0);
        this.reporter.reportStream("LiveVideoRecommendForYouFragment", 23, videoDataInfo.vid, videoDataInfo.userId,
                (short) videoDataInfo.rankOne, (byte) 1, StatReporter.parseLabelId(videoDataInfo),
                StatReporter.getLabelName(videoDataInfo), cateType, (byte) 2);
    }
}
