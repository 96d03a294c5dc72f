/*
 * Shows a two-column grid of tagged videos for feed key "52", fetched page by page through a
 * VideoListDownloader. onCreate registers the adapter with the loader under that key, wires
 * refresh and scroll listeners, and queues a refresh task on the refresh layout. loadData asks the
 * loader for a page and names message code 501, which the handler uses to clear the loading flag,
 * update hasMore and the adapter footer, and toggle the empty view. The static activeCount, shared
 * by all instances, lets onDestroy clear cached page data only when the last instance closes and
 * no listener remains.
 */
package com.app.search.activity;

import ui.statusbar.StatusBarUtil;
import android.content.res.Configuration;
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
import com.app.search.adapter.InterestVideoListAdapter;
import app.search.listener.InterestVideoItemClickListener;
import app.search.listener.InterestVideoRefreshListener;
import app.search.listener.InterestVideoRefreshTask;
import app.search.listener.InterestVideoScrollListener;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;

import app.user.callbacks.NetworkToastHelper;

import app.letter.chat.StatsReporter;

import java.util.Objects;

import app.config3.SharedHolder;

public class InterestVideoListAct extends BaseActivity {

    public InterestVideoListAdapter adapter;

    public VideoListDownloader feedLoader;
    /**
     * Starts true and is replaced by queryResult.hasNextPage only after a successful load; a
     * failed load keeps the previous value.
     */
    public boolean hasMore = true;
    /**
     * Set in loadData and cleared only in the 501 branch of the handler, so overlapping loadData
     * calls return at once while a request is outstanding.
     */
    public boolean loading = false;
    /**
     * Taken from the intent extra "lm_view_start_page", or 0 when the extra is absent.
     */
    public byte startPage;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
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
     * an activity, so handleMessage runs on the UI thread.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive after the activity is finishing or destroyed, so no views
            // are touched during teardown.
            if (msg == null || isFinishing() || isDestroyed()) {
                return;
            }

            // 501 must equal the message code passed to onTaggedVideoLoaded in loadData; any other
            // code is ignored.
            if(msg.what == 501) {
                // The spinner and loading flag are reset before the result is inspected, so a
                // later load can start after success or failure.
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
                    NetworkToastHelper.showNetworkUnstable("InterestVideoListAct");
                    // bottom status 2: failed
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }

                // Runs after either branch, so the empty view tracks the adapter's item count
                // whatever the result was.
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every visible item after a configuration change so items can be laid out again;
        // the null check covers a call before onCreate has built the adapter.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted before any setup so onDestroy's decrement keeps the total balanced across
        // instances.
        activeCount++;
        setContentView(R.layout.act_interest_video_2);
        StatusBarUtil.applySystemWindowsPadding(this);
        startPage = getIntent().getByteExtra("lm_view_start_page", (byte) 0);
        feedLoader = new UserFeedRepository();
        recyclerView = (RecyclerView) findViewById(R.id.video_recycler_view);
        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The 52 here matches the "52" key used for the loader listener, the page position and the
        // load request.
        adapter = new InterestVideoListAdapter(this, 52);
        adapter.setVideoAdapterListener(new InterestVideoItemClickListener(this));
        // Registers the adapter as a receiver of loader data under "52"; onDestroy removes it with
        // the same key.
        feedLoader.addListener("52", adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        // Throws in onCreate if the shared store has not been set.
        Objects.requireNonNull(SharedHolder.getInstance().store);
        // Same span count of 2 as the grid, with a 1 dp gap between items.
        FeatureItemOffsetDecoration featureItemOffsetDecoration = new FeatureItemOffsetDecoration(2, DensityUtil.dpToPx(1.0F));
        recyclerView.addItemDecoration(featureItemOffsetDecoration);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.video_refresh);
        // Only a MySwipeRefreshLayout gets the explicit enable calls; a plain SwipeRefreshLayout
        // keeps its defaults.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
        }
        refreshLayout.setOnRefreshListener(new InterestVideoRefreshListener(this));
        // Queued rather than run now, so the task executes on the UI thread after onCreate has
        // finished assigning every field.
        refreshLayout.post(new InterestVideoRefreshTask(this));
        recyclerView.addOnScrollListener(new InterestVideoScrollListener(this));
        emptyView = findViewById(R.id.video_empty);
        // The open event is reported only when pageFrom is 1, the same condition that gates
        // dwell-time reporting.
        if (this.pageFrom == 1) {
            StatsReporter.report(1, "6", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeCount--;
        if (feedLoader != null) {
            // The adapter is unregistered first so the following check sees whether any other
            // listener still holds key "52".
            feedLoader.removeListener("52", adapter);
            if (VideoListDownloader.getListeners("52") == null) {
                // Example: with two instances open, closing one leaves activeCount at 1, so the
                // cache for adapter.pageKey is kept for the other.
                if (adapter != null && activeCount == 0) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.pageKey);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so a late 501 result is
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
            // Example: resume at 2000 ms and stop at 7000 ms give 5000 ms, reported under id 7; a
            // zero or negative result is skipped.
            long dwellTime = System.currentTimeMillis() - resumeTime;
            if (dwellTime > 0L) {
                StatsReporter.reportStayTime(7, dwellTime);
            }
        }

    }

    /**
     * The loading guard allows only one request at a time; a refresh resets the stored page
     * position for "52" to 1 before it is read, so refresh always starts from page 1.
     */
    public final void loadData(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        if(isRefresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("52",1);
        }
        int pageIdx = HomePageDataMgr.Holder.INSTANCE.getPosition("52");
        // Passes the key, the refresh flag, the handler, the reply code 501, the page index, and
        // the numeric arguments 9 and 2.
        feedLoader.onTaggedVideoLoaded("52", isRefresh, handler, 501, pageIdx, 9, 2);
    }

}
