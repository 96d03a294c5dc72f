/*
 * Shows a single-column, pull-to-refresh list of PK videos whose data lives in a shared
 * HomePageDataMgr list under the key "61". onCreate registers the adapter with a
 * VideoListDownloader under that key and posts an initial refresh. loadVideos sends a query whose
 * result comes back to handler2 as message 101, which clears the loading flag, sets the adapter's
 * footer status and toggles the empty view. A static activeCount tracks live instances, so
 * onDestroy clears the shared cache only when the last one closes. onResume reloads the list when
 * more than three minutes have passed since the last request.
 */
package com.app.game.rendabex.ui;

import ui.statusbar.StatusBarUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.VideoListDownloader;
import com.app.view.BaseImageView;

import text.StringConcat;
import app.user.callbacks.UiHelper;
import app.user.callbacks.NetworkToastHelper;
import listener.PKVideoItemClickListener;
import listener.PKVideoRefreshListener;
import listener.PKVideoScrollListener;
import listener.PKVideoStartRefresh;
import app.chat.media.ChatReportStats;
import app.jsbridge.StatReporter;

public class PKVideoListActivity extends PostALGBaseActivity {

    public RecyclerView recyclerView;
    public PKVideoListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public TextView emptyView;

    public VideoListDownloader listLoader;
    /**
     * Updated from result.hasNextPage only on a successful result; a failed result leaves the
     * previous value.
     */
    public boolean hasMore = true;

    /**
     * Turned into the string "61" and used as the key for the downloader listener, the query and
     * the list position. The adapter hard-codes the same "61" as its dataKey, so the two must
     * change together.
     */
    public int genderId = 61;
    /**
     * Shared by all instances, incremented in onCreate and decremented in onDestroy, so it counts
     * the instances currently alive.
     */
    public static int activeCount ;
    /**
     * Set in loadVideos and cleared only by the 101 branch of handler2, so at most one query from
     * this screen is in flight at a time.
     */
    public boolean loading = false;

    public StatReporter exposureTracker = new StatReporter();
    /**
     * Stays 0 until the first loadVideos call; onResume skips its staleness check while it is 0.
     */
    public long lastRefreshTime;

    /** 处理视频列表查询结果 */
    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A query result can arrive after the screen has begun closing; returning here avoids
            // touching views that are being torn down.
            if (isFinishing() || isDestroyed()) return;

            switch (msg.what) {
            // 101 is the message code that loadVideos passes to queryPKVideoList.
            case 101: {
                refreshLayout.setRefreshing(false);
                loading = false;
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                // resultCode 1 is the success case and sets footer status 1; any other code shows
                // a network toast and sets footer status 2. VideoLastCard picks up the status on
                // its next bind.
                if (result.resultCode == 1) {
                    adapter.setBottomStatus(1);
                    hasMore = result.hasNextPage;

                    adapter.notifyDataSetChanged();
                }
                else {
                    NetworkToastHelper.showNetworkUnstable("PKVideoListActivity");
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }

                // The count is read from the shared store after the result, so the empty view
                // reflects the data actually loaded.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else {
                    emptyView.setVisibility(View.GONE);
                }

                scheduleRefresh(true);
            }
                break;
            default:
                break;
            }
        }
    };

    /**
     * from is cast to a byte, so values outside -128 to 127 wrap; for example, 200 becomes -56.
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context cxt, int from) {
        Intent intent = BaseActivity.newIntentWithPageFrom(cxt, PKVideoListActivity.class, (byte)from);
        if (!(cxt instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(cxt, PKVideoListActivity.class);

        cxt.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy; the cache-clearing check there relies on this
        // count.
        ++activeCount;
        setContentView(R.layout.activity_pk_videolist_2);
        StatusBarUtil.applySystemWindowsPadding(this);
        listLoader = new VideoListDownloader();

        TextView title = (TextView) findViewById(R.id.gender_title);
        title.setText(R.string.rendabex_host_dialog_title);

        recyclerView = (RecyclerView) findViewById(R.id.gender_video_recylerview);

        BaseImageView img = (BaseImageView) findViewById(R.id.gender_video_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PKVideoListAdapter(this);
        adapter.setVideoAdapterListener(new PKVideoItemClickListener(this));

        // Appending genderId and an empty string yields "61". onDestroy rebuilds the same key to
        // remove the listener.
        String key = StringConcat.appendIntAndString(new StringBuilder(), genderId, "");
        listLoader.addListener(key, adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.gender_video_refresh);
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
        }
        refreshLayout.setOnRefreshListener(new PKVideoRefreshListener(this));
        // Posted to the layout's queue, so the initial refresh runs on the UI thread after
        // onCreate has finished wiring the views.
        refreshLayout.post(new PKVideoStartRefresh(this));

        recyclerView.addOnScrollListener(new PKVideoScrollListener(this));

        emptyView = (TextView) findViewById(R.id.video_empty);

        ChatReportStats.buildUserValues(3, pageFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --activeCount;
        if (listLoader != null) {
            String key = StringConcat.appendIntAndString(new StringBuilder(), genderId, "");
            listLoader.removeListener(key, adapter);

            // Looks up any listeners still registered for "61". The cached list is cleared only
            // when there are none, the adapter exists and no other instance of this screen is
            // alive.
            Object list = VideoListDownloader.getListeners("" + genderId);
            // 没有监听者且没有存活的页面时，清除缓存数据
            if (list == null && adapter != null && activeCount == 0) {
                HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.dataKey);
                adapter.notifyDataSetChanged();
            }
        }
        // Drops queued 101 results so that none are delivered to this destroyed instance.
        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        // 距离上次加载超过3分钟则自动刷新
        if (lastRefreshTime != 0 && (now - lastRefreshTime) > (3 * 60 * 1000)) {
            refreshLayout.setRefreshing(true);
            loadVideos(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initAlg() {
        pendingKey = "PKVideoListActivity";
    }

    @Override
    public void onAlgReady(StatReporter tracker) {
        if (recyclerView != null && adapter != null) {
            // Both reports read the current list for the adapter's dataKey together with the
            // RecyclerView's scroll state.
            tracker.reportViewList(recyclerView.getScrollState(), recyclerView, HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, adapter.dataKey), "PKVideoListActivity");

            String pageId = StringConcat.appendIntAndString(new StringBuilder(), genderId, "");
            tracker.reportVideoList((byte)1, HomePageDataMgr.DataType.HOME_PAGE, pageId, recyclerView.getScrollState(), recyclerView,
                    HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, adapter.dataKey), 104, (byte) 104, "PKVideoListActivity");
        }
    }

    public final void loadVideos(boolean isLatest) {
        // A second call while a query is in flight returns at once and does not send another
        // request.
        if (loading) return;
        loading = true;

        if (isLatest) {
            // A latest-first load resets the stored position for "61" to 1 before the query is
            // built.
            HomePageDataMgr.Holder.INSTANCE.setPosition(genderId + "", 1);
        }
        int id = UiHelper.appendAndQuery(new StringBuilder(), genderId, "", HomePageDataMgr.Holder.INSTANCE);

        // handler2 and 101 determine where the result is delivered; they must match the case in
        // handleMessage.
        listLoader.queryPKVideoList(1, handler2, isLatest, id, 30,
                StringConcat.appendIntAndString(new StringBuilder(), genderId, ""), 101, null);
        // The timestamp is taken when the request is sent, so onResume's three-minute window
        // counts from the request, not from its result.
        lastRefreshTime = System.currentTimeMillis();
    }

}
