/*
 * Shows a two-column staggered grid of video items backed by a feed repository keyed "42", with
 * pull-to-refresh, a back button and a rank button that opens a web page. onCreate wires the
 * views, clears cached "42" data in HomePageDataMgr, registers the adapter on the repository,
 * sends a game-list request and calls loadData(0). requestList sets the shared loading flag and
 * hands handler3 to the repository. handler3 handles result message 106: it clears loading,
 * updates the adapter's bottom status and stops the refresh spinner. onDestroy drops pending
 * messages and unregisters the adapter.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;
import app.util4.ConfigHelper;
import app.live.callback.PlaygroundRefreshListener;
import app.live.callback.PlaygroundResultCallback;
import app.live.callback.PlaygroundScrollListener;
import app.user.callbacks.NetworkToastHelper;
import app.chat.media.ChatReportStats;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.game.playground.GameListRequest;
import com.app.game.playground.PlaygroundAdapter;
import com.app.game.playground.PlaygroundItemOffsetDecoration;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.notification.TransparentActivityAct;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import ui.statusbar.StatusBarUtil;

//gamelist
public class PlaygroundActivity extends PostALGBaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public SwipeRefreshLayout swipeRefresh;
    public LMCommonImageView backButton;
    public LowMemImageView rankButton;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;

    public PlaygroundAdapter adapter;
    /**
     * Runs the list queries and reports results to handler3; onCreate registers the adapter on it
     * under key "42" and onDestroy removes that registration.
     */
    public VideoListDownloader dataSource = new UserFeedRepository();
    /**
     * Set by requestList and cleared when handler3 processes a result; while true, both loadData
     * and requestList return without sending anything.
     */
    public boolean loading = false;
    /**
     * Reset to false by loadData, then set to the inverse of result.hasNextPage when a result with
     * resultCode 1 arrives.
     */
    public boolean noMoreData = false;
    /**
     * Read from the launching intent's lm_view_start_page extra in onCreate, default 0, and passed
     * on when a video item is opened.
     */
    public byte startPage;
    /**
     * Created as an activity field, so it binds to the main thread's looper and result handling
     * runs on the UI thread.
     */
    public Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
            case 106:
                // A result can arrive after the activity has begun finishing; it is ignored so no
                // views of a dying screen are touched.
                if (!PlaygroundActivity.isAlive(PlaygroundActivity.this)) {
                    return;
                }
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) message.obj;

                // A null result only clears loading and stops the spinner, so the next refresh or
                // scroll can request again.
                if (null == result) {
                    PlaygroundActivity.this.loading = false;
                    PlaygroundActivity.this.swipeRefresh.setRefreshing(false);
                    return;
                }

                // A missing payload shows a network error only for a head load, clears loading,
                // and still falls through to the resultCode check below.
                if (result.payload == null) {
                    if (result.fromHead) {
                        NetworkToastHelper.showNetworkError("PlaygroundActivity", "0");
                    }
                    PlaygroundActivity.this.loading = false;
                }

                // resultCode 1 sets bottom status 1 and makes noMoreData mirror the absence of a
                // next page; if that block throws ClassCastException, showAd becomes false, the
                // bottom status switches to 2 and a head load shows error toast "1".
                if (result.resultCode == 1) {
                    boolean showAd = true;
                    try {
                        noMoreData = result.hasNextPage ? false : true;
                        adapter.setBottomStatus(1);
                        adapter.notifyDataSetChanged();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        showAd = false;
                    }
                    if (!showAd) {
                        adapter.setBottomStatus(2);
                        adapter.notifyDataSetChanged();
                        if (result.fromHead) {
                            NetworkToastHelper.showNetworkError("PlaygroundActivity", "1");
                        }
                    }
                    loading = false;
                } else {
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                    if (result.fromHead) {
                        NetworkToastHelper.showNetworkError("PlaygroundActivity", "2");
                    }
                    loading = false;
                }
                // Reached for every non-null result on a live activity, whatever its resultCode.
                swipeRefresh.setRefreshing(false);
                scheduleRefresh(true);
                break;
            }
        }
    };

    /**
     * A null context does nothing. pageFrom is narrowed to a byte, so values outside -128..127
     * wrap, e.g. 300 becomes 44. A non-Activity context has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added, as Android requires.
     */
    public static void launch(Context context, int pageFrom) {
        if (context != null) {
            Intent intent = BaseActivity.newIntentWithPageFrom(context, PlaygroundActivity.class, (byte) pageFrom);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 判断当前Activity是否有效
     *
     * @return true代表当前Activity有效，false代表当前Activity 已经被销毁
     */
    public static boolean isAlive(PlaygroundActivity activity) {
        // Both checks are needed: isFinishing turns true once finish() is called, isDestroyed only
        // after onDestroy has run.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Builds a ContentValues record of the user id and the five counters. A null id becomes an
     * empty string, and each '&' in the id becomes '_', so "a&b" is stored as "a_b".
     */
    public final void reportStats(int logs, int pageButton, int trivias, int mealtimes, int guess) {
        ContentValues map = new ContentValues();
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null)
            userId = "";
        if (!TextUtils.isEmpty(userId)) {
            userId = userId.replace("&", "_");
        }
        map.put("userid2", userId);
        map.put("logs", logs);
        map.put("pagebutton", pageButton);
        map.put("trivias", trivias);
        map.put("mealtimes", mealtimes);
        map.put("guess", guess);
    }

    /**
     * Does nothing while a request is in flight. Otherwise it stores position 1 for key "42" and
     * reads it back as loadType, then asks for 30 items with a cache clear; startPosition is
     * passed as requestList's dataType argument.
     */
    public void loadData(int startPosition) {
        if (!loading) {
            noMoreData = false;
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            dataMgr.setPosition("42", 1);
            this.requestList(true, dataMgr.getPosition("42"), 30, startPosition);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == rankButton) {
            String area = AccountManager2.INSTANCE.getCurrentAccount().area;
            String version = AppHelper.systemVersion;
            String url = ConfigHelper.getString("gameRankList", "gameRankListKey", "");
            if (TextUtils.isEmpty(url)) {
                url = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2017/gamelist/index.html");
            }
            StringBuilder builder = CommonUtils2.newBuilderWith(url);
            builder.append("?area=" + area);
            builder.append("&userId=" + AccountManager2.INSTANCE.getUserId());
            url = builder.toString();

            int defaultFlag = TransparentActivityAct.TRANSPARENT_COLOR;
            Intent intent = new Intent(this, TransparentActivityAct.class);
            intent.putExtra("url", url);
            intent.putExtra("hide_title_bar", true);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_playground);
        StatusBarUtil.applySystemWindowsPadding(this);
        backButton = (LMCommonImageView) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        rankButton = (LowMemImageView) findViewById(R.id.iv_rank);
        rankButton.setOnClickListener(this);

        // Clears home data, live-room data and indexes for key "42" before the adapter registers,
        // so the grid does not start with data left from an earlier visit.
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.homeData.remove("42");
        dataMgr.liveRoomData.remove("42");
        dataMgr.clearIndexes("42");
        adapter = new PlaygroundAdapter(this);
        adapter.setVideoAdapterListener(adapterListener);
        dataSource.addListener("42", adapter);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        // Two vertical columns; GAP_HANDLING_NONE tells the layout manager not to move items to
        // close gaps between columns.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PlaygroundItemOffsetDecoration());

        // With no item animator, the notifyDataSetChanged calls in handler3 redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // The extra refresh-enable flag exists only on MySwipeRefreshLayout, so both enabling
        // calls run only for that subclass.
        if (swipeRefresh instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) swipeRefresh).setRefreshEnable(true);
            swipeRefresh.setEnabled(true);
        }
        swipeRefresh.setOnRefreshListener(new PlaygroundRefreshListener(this));

        recyclerView.addOnScrollListener(new PlaygroundScrollListener(this));
        // The game-list request and the first page load are sent together; loadData(0) sets
        // loading, so refresh and scroll triggers are ignored until handler3 gets the first
        // result.
        GameListRequest request = new GameListRequest(new PlaygroundResultCallback(this));
        HttpManager.getInstance().sendMessage(request);
        this.loadData(0);

        // pageFrom 1 also turns on the entry report here and the stay-time tracking in onResume
        // and onStop.
        if (pageFrom == 1) {
            StatsReporter.report(1, "1", "", "");
        }
        startPage = this.getIntent().getByteExtra("lm_view_start_page", (byte) 0);
        ChatReportStats.buildUserValues(1, pageFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued result messages so handler3 cannot run after destruction; the adapter's
        // cache is cleared under its pageId as a string.
        handler3.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.dataManager.clearCache("" + adapter.pageId);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        if (null != dataSource) {
            dataSource.removeListener("42", adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportStats(1, 999999999, 999999999, 999999999, 999999999);
        // The timer restarts on each resume, so onStop reports each visible stretch separately,
        // e.g. a resume at 10000 ms and a stop at 25000 ms reports 15000.
        if (pageFrom == 1) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Set when the activity is constructed and reset in onResume when pageFrom is 1.
     */
    public long pageStartTime = System.currentTimeMillis();

    @Override
    public void onStop() {
        super.onStop();
        if (pageFrom == 1) {
            long endTime = System.currentTimeMillis();
            long staytime = endTime - pageStartTime;
            // A zero or negative difference is not reported.
            if (staytime > 0) {
                StatsReporter.reportStayTime(2, staytime);
            }
        }
    }

    @Override
    public void onAlgReady(StatReporter stat) {
        // Reports only once both views and adapter exist; both reports use the current scroll
        // state and adapter data under this screen's tag.
        if (recyclerView != null && adapter != null) {
            stat.reportViewList(recyclerView.getScrollState(), recyclerView, adapter.getData(), "PlaygroundActivity");
            stat.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "42", recyclerView.getScrollState(), recyclerView, adapter.getData(), 22, (byte) 0, "PlaygroundActivity");
        }
    }

    @Override
    public void initAlg() {
        // Sets the base class's pendingKey to the same tag string used in this screen's stat
        // reports.
        this.pendingKey = "PlaygroundActivity";
    }

    /**
     * Second guard on loading. The flag is set before the repository call, so any nested call made
     * during onMainPageLoaded returns early.
     */
    public void requestList(boolean needCleanCache, int loadType, final int pagesize, final int dataType) {
        if (loading) {
            return;
        }
        loading = true;
        dataSource.onMainPageLoaded(handler3, needCleanCache, loadType, pagesize, dataType);
    }

    /**
     * Opens the live player only when the item has a non-empty videoSource, but the stream report
     * and reportStats run for every non-null item; the page position comes from calcPagePosition
     * for key "42" and the clicked index.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener adapterListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo videoDataInfo, Bitmap bitmap, int pos) {
            if (videoDataInfo != null) {
                if (!TextUtils.isEmpty(videoDataInfo.videoSource)) {
                    LiveVideoPlayerFragment.startLiveWithIds(PlaygroundActivity.this, videoDataInfo, dataSource, bitmap, 42, -1, startPage, 10);
                }
                byte resType = algManager.resolveType(videoDataInfo, (byte) 0);
                algManager.reportStream("PlaygroundActivity", 22, videoDataInfo.vid, videoDataInfo.userId, StatReporter.calcPagePosition("42", pos), (byte) 2, StatReporter.parseLabelId(videoDataInfo), StatReporter.getLabelName(videoDataInfo), resType, (byte) 2);
                reportStats(2, 4, 999999999, 999999999, 999999999);
                // For pageFrom 1 the click is also reported with cover type "1", but only when
                // both vid and userId are non-empty.
                if (pageFrom == 1) {
                    if (!TextUtils.isEmpty(videoDataInfo.vid) && !TextUtils.isEmpty(videoDataInfo.userId)) {
                        String coverTpye = "1";
                        StatsReporter.report(2, coverTpye, videoDataInfo.vid, videoDataInfo.userId);
                    }
                }
            }
        }
    };

}
