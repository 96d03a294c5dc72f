/*
 * Shows a two-column grid of videos for feed key "51", fetched page by page through a
 * VideoListDownloader. onCreate registers the adapter with the loader under that key, wires
 * refresh and scroll listeners, and queues a refresh task on the refresh layout. loadData passes
 * the page request and this activity's handler to the loader; the handler reacts to message 502 by
 * clearing the loading flag, updating hasMore and the adapter footer, and toggling the empty view.
 * The static activeCount, shared by all instances, lets onDestroy clear cached page data only when
 * the last instance closes and no listener remains.
 */
package com.app.search.activity;

import ui.statusbar.StatusBarUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.DensityUtil;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.uicommon.R;
import com.app.search.adapter.HotLiveVideoListAdapter;
import app.search.listener.HotVideoItemClickListener;
import app.search.listener.HotVideoRefreshListener;
import app.search.listener.HotVideoRefreshTask;
import app.search.listener.HotVideoScrollListener;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;

import app.user.callbacks.NetworkToastHelper;

import app.letter.chat.StatsReporter;

public class HotLiveVideoListAct extends BaseActivity {

    public RecyclerView recyclerView;
    public HotLiveVideoListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public VideoListDownloader feedLoader;
    /**
     * Starts true and is replaced by queryResult.hasNextPage only after a successful load; a
     * failed load keeps the previous value.
     */
    public boolean hasMore = true;
    /**
     * Set in loadData and cleared only in the 502 branch of the handler, so while a request is
     * outstanding further loadData calls return at once.
     */
    public boolean loading = false;
    /**
     * Taken from the intent extra "lm_view_start_page", or 0 when the extra is absent.
     */
    public byte startPage;
    public TextView emptyView;
    /**
     * Shared by every instance of this activity: incremented in onCreate and decremented in
     * onDestroy.
     */
    public static int activeCount;
    /**
     * Initialised at construction so a stop before any resume still measures from creation;
     * onResume overwrites it only when pageFrom is 1.
     */
    public long resumeTime = System.currentTimeMillis();
    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity, so handleMessage runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive after the activity is finishing or destroyed, so no views
            // are touched during teardown.
            if (msg == null || isFinishing() || isDestroyed()) {
                return;
            }

            if(msg.what == 502) {
                // The spinner and loading flag are reset before the result is inspected, so the
                // next load can start whether this one succeeded or failed.
                refreshLayout.setRefreshing(false);
                loading = false;
                // Assumes obj is a QueryResult; a null obj fails on the resultCode read below.
                VideoListDownloader.QueryResult queryResult = (VideoListDownloader.QueryResult) msg.obj;
                // Only resultCode 1 counts as success; every other value takes the failure branch.
                if(queryResult.resultCode == 1) {
                    // bottom status 1: loaded
                    adapter.setBottomStatus(1);
                    hasMore = queryResult.hasNextPage;
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the user gets a network toast tagged with this class name and the
                    // footer switches to the failed state.
                    NetworkToastHelper.showNetworkUnstable("HotLiveVideoListAct");
                    // bottom status 2: failed
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }

                // Runs after either branch, so the empty view follows the adapter's count, for
                // example staying visible when a first load fails with no items.
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted before any setup so onDestroy's decrement keeps the total balanced across
        // instances.
        activeCount++;
        setContentView(R.layout.act_hot_live_video_2);
        StatusBarUtil.applySystemWindowsPadding(this);
        startPage = getIntent().getByteExtra("lm_view_start_page",
                (byte) 0);
        feedLoader = new UserFeedRepository();
        recyclerView = (RecyclerView) findViewById(R.id.video_recycler_view);
        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotLiveVideoListAct.this.finish();
            }
        });
        // The 51 here matches the "51" key used for the loader listener and for the page position
        // in HomePageDataMgr.
        adapter = new HotLiveVideoListAdapter(this, 51);
        adapter.setVideoAdapterListener(new HotVideoItemClickListener(this));
        // Registers the adapter as a receiver of loader data under "51"; onDestroy removes it with
        // the same key.
        feedLoader.addListener("51", adapter);
        // The span count of 2 must match the first argument of the spacing decoration below, which
        // uses 9 dp gaps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        FeatureItemOffsetDecoration featureItemOffsetDecoration = new FeatureItemOffsetDecoration(2, DensityUtil.dpToPx(9.0F));
        recyclerView.addItemDecoration(featureItemOffsetDecoration);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.video_refresh);
        // Only a MySwipeRefreshLayout gets the explicit enable calls; a plain SwipeRefreshLayout
        // keeps its defaults.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
        }
        refreshLayout.setOnRefreshListener(new HotVideoRefreshListener(this));
        // Queued rather than run now, so the task executes on the UI thread after onCreate has
        // finished and every field below is assigned.
        refreshLayout.post(new HotVideoRefreshTask(this));
        recyclerView.addOnScrollListener(new HotVideoScrollListener(this));
        // The handler reads emptyView only when a message is processed on the main looper, which
        // cannot happen before onCreate returns.
        emptyView = findViewById(R.id.video_empty);

        // The open event is reported only when pageFrom is 1, the same condition that gates
        // dwell-time reporting.
        if (this.pageFrom == 1) {
            StatsReporter.report(1, "5", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeCount--;
        if (feedLoader != null) {
            // The adapter is unregistered first so the following check sees whether any other
            // listener still holds key "51".
            feedLoader.removeListener("51", adapter);
            if (VideoListDownloader.getListeners("51") == null) {
                // Example: with two instances open, closing one leaves activeCount at 1, so the
                // cache for adapter.pageKey is kept for the other.
                if (adapter != null && activeCount == 0) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.pageKey);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so a late 502 result is
            // never handled after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pageFrom == 1) {
            resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.pageFrom == 1) {
            // Example: resume at 10000 ms and stop at 13500 ms give 3500 ms, reported under id 6;
            // a zero or negative result is skipped.
            long dwellTime = System.currentTimeMillis() - resumeTime;
            if (dwellTime > 0L) {
                StatsReporter.reportStayTime(6, dwellTime);
            }
        }

    }

    /**
     * Requests one page of up to 30 items; on refresh the stored page position for "51" is reset
     * to 1 first, so a refresh always asks for page 1 and otherwise the stored position is used.
     */
    public final void loadData(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        if(isRefresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("51",1);
        }
        int pageIdx = HomePageDataMgr.Holder.INSTANCE.getPosition("51");
        feedLoader.onWorldListLoaded(handler, isRefresh, pageIdx, 30);
    }

}
