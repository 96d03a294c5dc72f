/*
 * Shows one game category's videos as a two-column grid with pull-to-refresh, and loads its pages
 * through a VideoListDownloader. loadPage resets the cached position for the category's cache key
 * to 1 and calls requestData. requestData sets isLoading and passes dataHandler to the downloader.
 * dataHandler then clears isLoading, stops the spinner, sets the adapter's bottom status and shows
 * or hides the empty view. onCreate must run before onCreateView, because the adapter is built
 * from the gameType read out of the arguments. Item taps go through itemListener, which may show a
 * network warning dialog before it calls playVideo. Visibility changes, onResume and onStop feed
 * reportAction.
 */
package com.app.record.game;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;
import app.net.request.BannerListRequest;
import app.user.callbacks.NetworkToastHelper;


import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NearbyItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.dialog.WatchAlertDialog;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import game.video.BannerItemClickListener;
import game.video.GameTypeInfo;
import game.video.GameVideoBannerCallback;
import game.video.GameVideoRefreshListener;
import game.video.GameVideoRefreshRunnable;
import game.video.GameVideoScrollListener;

/**
 * Each instance serves the single game type named in its arguments; GameVideoListActivity creates
 * one per tab.
 */
public class GameVideoFra extends PostALGBaseFrag {
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public GameVideoAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView noResultView;
    /**
     * Guards against overlapping requests: requestData sets it, and only dataHandler clears it,
     * once a 105 message with a non-null result arrives.
     */
    public boolean isLoading = false;
    /**
     * Reset to false by loadPage and set again from each successful result in dataHandler.
     */
    public boolean hasMore = false;
    public int gameType;
    public String gameName;
    //用于统计 一级来源
    public int source;
    /**
     * Filled only when the host is GameVideoListActivity; passed on to the player by playVideo.
     */
    public byte startPage;
    public byte viewType;
    public View rootView;
    public boolean visibleToUser = false;
    /**
     * Set at the end of onCreate so that setUserVisibleHint ignores calls from a pager that arrive
     * before the fragment is created.
     */
    public boolean created2 = false;
    /**
     * Makes loadGames send its banner request at most once per instance.
     */
    public boolean requestSent;

    /**
     * Returns at once while a request is pending. Otherwise the downloader answers on dataHandler,
     * and fromHead marks a first-page load that may show error toasts.
     */
    public void requestData(boolean fromHead, int firstResult, int limit, int topType) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        dataSource.onRankListLoaded(dataHandler, fromHead, firstResult, limit, topType,
                gameType, source);
    }

    @SuppressWarnings("unchecked")
    public Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Results that arrive after the activity is gone are dropped, so no views are touched.
            if (!isActivityAlive()) {
                return;
            }

            if (msg.what == 105) {
                if (null != msg.obj) {
                    VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;

                    // A null payload counts as a network failure, with a toast only for a head
                    // load. The resultCode check below still runs for the same result.
                    if (null == result.payload) {
                        if (result.fromHead) {
                            NetworkToastHelper.showNetworkError("GameVideoFra", "0");
                        }
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // resultCode 1 is success and gives bottom status 1. If the fragment has lost
                    // its activity, bFlag stays false and the list falls back to the failure
                    // status 2.
                    if (result.resultCode == 1) {
                        boolean bFlag = false;
                        try {
                            if (getActivity() != null) {
                                hasMore = !result.hasNextPage;
                                adapter.setBottomStatus(1);
                                adapter.notifyDataSetChanged();
                                bFlag = true;
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        if (!bFlag) {
                            adapter.setBottomStatus(2);
                            adapter.notifyDataSetChanged();
                            if (result.fromHead && getActivity() != null) {
                                NetworkToastHelper.showNetworkError("GameVideoFra", "1");
                            }
                        }
                        isLoading = false;

                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.setBottomStatus(2);
                        adapter.notifyDataSetChanged();
                        if (result.fromHead) {
                            NetworkToastHelper.showNetworkError("GameVideoFra", "2");
                        }
                        isLoading = false;

                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // The empty view shows when the adapter has no items. It also shows when there
                    // is one item and the first data entry has rank 1020, e.g. itemCount 1 with
                    // data[0].rank == 1020.
                    if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && adapter.getData().size() > 0 && adapter.getData().get(0).rank == 1020))
                        noResultView.setVisibility(View.VISIBLE);
                    else
                        noResultView.setVisibility(View.GONE);

                    // Only the tab the user sees schedules the refresh after new data lands.
                    if (visibleToUser) {
                        scheduleRefresh(true);//重新统计
                    }
                }
            }
        }
    };
    /**
     * Once the user confirms the warning dialog this becomes false, so later taps in this fragment
     * play at once.
     */
    public boolean showNetworkWarning = true;
    /**
     * Registered with the adapter under key "18" in onCreateView and unregistered in onDestroy.
     * playVideo also hands it to the player.
     */
    public VideoListDownloader dataSource = new UserFeedRepository();
    /**
     * Passed as the list position to both reports in onRefreshTick.
     */
    public int dataPosition;
    public AbsRecyclerViewAdapter.VideoAdapterListener itemListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo info, Bitmap thumbnail, int position) {
            // While the warning is on and the network type is 0, playback waits for the dialog.
            // Cancel or close only dismisses it; any other button turns the warning off and plays.
            if (showNetworkWarning && NetworkUtil.getNetworkType(getActivity()) == 0) {
                final WatchAlertDialog dialog = new WatchAlertDialog(getActivity());
                dialog.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.txt_cancel
                                || v.getId() == R.id.img_close) {
                            dialog.dismiss();
                            return;
                        }
                        dialog.dismiss();
                        showNetworkWarning = false;
                        playVideo(GameVideoFra.this, info, thumbnail, position);
                    }
                };
                dialog.show();

            } else {
                playVideo(GameVideoFra.this, info, thumbnail, position);
            }

            // The stream report is sent for every tap with non-null info, even when playback is
            // still waiting on the dialog or is cancelled later.
            if (info != null) {
                String refer = "GameVideoFra and gameName = " + gameName;
                short labelId = StatReporter.parseLabelId(info);
                String lableName = StatReporter.getLabelName(info);
                reporter.reportStream(refer, 8, info.vid, info.userId,
                        StatReporter.calcPagePosition(GameTypeInfo.cacheKey(gameType), position), (byte) 2,
                        labelId, lableName, (byte) 5, (byte) 2);
            }
        }

    };

    /**
     * Reloads with topType 1. For gameType 0, the "all" tab the activity inserts first, it also
     * sends the banner request once.
     */
    public static void loadGames(GameVideoFra gameVideoFra) {
        gameVideoFra.loadPage(1);
        if (gameVideoFra.gameType == 0 && !gameVideoFra.requestSent) {
            gameVideoFra.requestSent = true;
            BannerListRequest request = new BannerListRequest(3, new GameVideoBannerCallback(gameVideoFra));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * info must be non-null, since its videoSource is read at once. The player opens only when
     * videoSource is non-empty. Action reporting runs whenever the host is GameVideoListActivity,
     * with an extra StatsReporter call when source is 1 and both ids are present.
     */
    public static void playVideo(GameVideoFra gavm, VideoDataInfo info, Bitmap thumbnail, int position) {
        if (!TextUtils.isEmpty(info.videoSource)) {
            LiveVideoPlayerFragment.startLiveWithKeyWordAndSource(gavm.act, info, gavm.dataSource, thumbnail, 18, GameTypeInfo.cacheKey(gavm.gameType), gavm.startPage, gavm.viewType);
        }

        if (gavm.isActivityAlive() && gavm.getActivity() instanceof GameVideoListActivity) {
            if (gavm.source == 1 && !TextUtils.isEmpty(info.vid) && !TextUtils.isEmpty(info.userId))
                StatsReporter.report(2, "3", info.vid, info.userId);

            gavm.reportAction(2, info.vid, info.userId);
        }
    }

    /**
     * Does nothing until onCreateView has built the list and adapter. Otherwise it reports the
     * visible items, with refer naming the game.
     */
    @Override
    public void onRefreshTick(StatReporter statReporter) {

        if (recyclerView != null && adapter != null) {
            String refer = "GameVideoFra and gameName = " + gameName;
            statReporter.reportViewList(dataPosition, recyclerView, adapter.getData(), refer);
            statReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, adapter.dataKey,
                    dataPosition, recyclerView, adapter.getData(),
                    8, (byte) 5, refer);
        }
    }

    @Override
    public void setupContent() {
        // The key includes gameName, so each tab gets its own pageKey.
        pageKey = "GameVideoFra and gameName = " + gameName;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds all rows so item layouts pick up the new configuration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created with arguments, as MyPagerAdapter.getItem does, because
        // getArguments() is used without a null check; gtype defaults to 0.
        gameType = arguments.getInt("gtype", 0);
        gameName = arguments.getString("game_name", "");
        // Under any other host, source, startPage and viewType keep their defaults of 0.
        if (getActivity() instanceof GameVideoListActivity) {
            source = ((GameVideoListActivity) getActivity()).source;
            startPage = getActivity().getIntent().getByteExtra("lm_view_start_page", (byte) 0);
            viewType = 11;
        }
        created2 = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view destruction, so when the pager recreates the view the same tree,
        // adapter and listeners are reused and registered only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_video_game, container, false);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
            if (swipeRefreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) swipeRefreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) swipeRefreshLayout).setRefreshEnable(true);
            }
            swipeRefreshLayout.setOnRefreshListener(new GameVideoRefreshListener(this));

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            adapter = new GameVideoAdapter(act, gameType, 0);
            adapter.setVideoAdapterListener(itemListener);
            // Key "18" matches the removeListener call in onDestroy; both must use the same key
            // and adapter.
            dataSource.addListener("18", adapter);//添加数据监听adapter.notifyDataSetChanged
            adapter.bannerListener = new BannerItemClickListener(this);
            // Two columns; a null item animator stops notifyDataSetChanged from animating rows.
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            recyclerView.addItemDecoration(new NearbyItemOffsetDecoration());
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
            // The runnable is posted, so it runs after the refresh layout has been attached and
            // laid out.
            swipeRefreshLayout.post(new GameVideoRefreshRunnable(this));
            recyclerView.addOnScrollListener(new GameVideoScrollListener(this));
            noResultView = (TextView) rootView.findViewById(R.id.video_game_no_result);
        }
        // Runs on every view creation, including reuse of rootView; loadPage ignores it while a
        // request is pending.
        loadPage(0);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }

        if (dataSource != null) {
            // Unregistering stops the downloader from notifying this adapter after the fragment is
            // destroyed.
            dataSource.removeListener("18", adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Action 1 is reported on resume and 3 on stop, but only for the tab currently shown.
        if (isShowingToUser()) {
            reportAction(1, "0", "0");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isShowingToUser()) {
            reportAction(3, "0", "0");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!created2) {
            return;
        }
        //如果是第一个banner页面:如果第一项是banner，不可见时要停止播放
        if (adapter != null && adapter.getItemCount() > 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof BannerCard.BannerCardHolder) {
                ((BannerCard.BannerCardHolder) holder).mBanner.setPlaying(isVisibleToUser);
            }
        }

        // Reports only on a real change: true to false reports 3; false to true reports 1.
        if (this.visibleToUser != isVisibleToUser) {
            boolean oldVisibleToUser = isShowingToUser();
            this.visibleToUser = isVisibleToUser;
            if (oldVisibleToUser && !isShowingToUser()) {
                reportAction(3, "0", "0");
            } else {
                reportAction(1, "0", "0");
            }
        }
    }

    public final boolean isShowingToUser() {
        return visibleToUser;
    }

    /**
     * Skipped when the adapter is missing or gameName is empty. Null strings become "", and "&"
     * becomes "_", e.g. "a&b" gives "a_b". position comes from adapter.maxBoundPosition.
     */
    public final void reportAction(int act, String vid, String uid) {
        if (adapter != null && !TextUtils.isEmpty(gameName)) {
            ContentValues values = new ContentValues();
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            values.put("userid2", userId);
            values.put("gameid", gameType);
            values.put("act", act);
            int visibleRegionMaxPosition = adapter.maxBoundPosition;
            values.put("position", visibleRegionMaxPosition);
            values.put("source", 2);
            if (vid == null) {
                vid = "";
            }
            if (!TextUtils.isEmpty(vid)) {
                vid = vid.replace("&", "_");
            }
            values.put("vid", vid);
            String name = "";
            if (gameName != null) {
                name = gameName;
            }
            if (!TextUtils.isEmpty(name)) {
                name = name.replace("&", "_");
            }
            values.put("gamename", name);
            if (uid == null) {
                uid = "";
            }
            if (!TextUtils.isEmpty(uid)) {
                uid = uid.replace("&", "_");
            }
            values.put("userid3", uid);
        }
    }

    /**
     * Returns without touching hasMore or the position while loading. Otherwise it asks for 30
     * items starting from the position just reset to 1 for this game's cache key.
     */
    public void loadPage(int topType) {
        if (isLoading) {
            return;
        }
        hasMore = false;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.setPosition(GameTypeInfo.cacheKey(gameType), 1);
        requestData(true, dataMgr.getPosition(GameTypeInfo.cacheKey(gameType)), 30, topType);
    }

}
