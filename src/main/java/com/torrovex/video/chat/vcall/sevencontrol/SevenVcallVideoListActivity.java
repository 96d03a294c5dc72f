/*
 * Shows a two-column, pull-to-refresh grid of multi-beam call videos, paged in from a shared data
 * store. onCreate registers the adapter with the downloader under a tag built from listType.
 * loadData sends a query that replies to uiHandler; message 101 clears the loading flag, sets the
 * footer status and toggles the empty view. The adapter reads its rows straight from
 * HomePageDataMgr, so this activity only starts loads and notifies. A static count of live
 * instances decides when onDestroy may clear the shared cache.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.vcall.VcallRefreshListener;
import app.vcall.VcallScrollListener;
import app.vcall.VcallShowRefreshTask;
import app.vcall.VcallVideoItemClickListener;

import app.jsbridge.StatReporter;

import app.user.callbacks.NetworkToastHelper;
import helper.PositionHelper;

import app.callback.DensityUtil;
import app.pay.CommonUtils2;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.uicommon.R;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.view.BaseImageView;

public class SevenVcallVideoListActivity extends PostALGBaseActivity {

    /**
     * Counts instances between onCreate and onDestroy; the shared list cache is cleared only when
     * this drops back to zero, so another open copy keeps its rows.
     */
    public static int sActiveNum = 0;
    public RecyclerView recyclerView;
    public SevenVcallVideoListAdapter adapter;
    public VideoListDownloader dataLoader;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Time in ms when the last query was sent; zero means none yet, which onResume uses to skip
     * the auto-reload.
     */
    public long lastRefreshTime;
    public boolean hasNextPage = true;
    /**
     * List key for the downloader and position store; the adapter reads HomePageDataMgr under its
     * own dataKey "66", so the two change together.
     */
    public int listType = 66;
    /**
     * Set by loadData and cleared only when message 101 arrives, so at most one query is in
     * flight.
     */
    public boolean isLoading = false;
    public StatReporter statHelper = new StatReporter();

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SevenVcallVideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy.
        ++sActiveNum;
        setContentView(R.layout.activity_ninevcall_videolist_2);
        dataLoader = new VideoListDownloader();

        TextView title = (TextView) findViewById(R.id.gender_title);
        title.setText(R.string.multi_beam);

        recyclerView = (RecyclerView) findViewById(R.id.gender_video_recylerview);

        BaseImageView backButton = (BaseImageView) findViewById(R.id.gender_video_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new SevenVcallVideoListAdapter(this);
        VcallVideoItemClickListener arrowListener = new VcallVideoItemClickListener(this);
        adapter.setVideoAdapterListener(arrowListener);

        // The adapter is registered under the listType tag, and onDestroy removes it with a tag
        // built the same way.
        String tag = CommonUtils2.appendIntAndString(new StringBuilder(), listType, "");
        dataLoader.addListener(tag, adapter);

        // Two spans; the adapter's span lookup gives rank-1 entries one span each and every other
        // entry a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // No item animator, so the frequent notifyDataSetChanged calls redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, DensityUtil.dp2px(1.0f)));
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.gender_video_refresh);
        // Refresh is enabled only when the layout is the app's own MySwipeRefreshLayout subclass.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
        }

        refreshLayout.setOnRefreshListener(new VcallRefreshListener(this));
        refreshLayout.post(new VcallShowRefreshTask(this));
        recyclerView.addOnScrollListener(new VcallScrollListener(this));

        emptyView = (TextView) findViewById(R.id.video_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Decremented before the cache check below, so a value of zero means no other instance is
        // still alive.
        --sActiveNum;
        if (dataLoader != null) {
            String tag = CommonUtils2.appendIntAndString(new StringBuilder(), listType, "");

            dataLoader.removeListener(tag, adapter);
            // The shared cache for this list is cleared only when no listener remains under the
            // listType key, an adapter exists and no other instance is alive.
            if (VideoListDownloader.getListeners("" + listType) == null && adapter != null && sActiveNum == 0) {
                HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.dataKey);
                adapter.notifyDataSetChanged();
            }
        }

        // Drops queued query replies so handleMessage does not run for a destroyed screen.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        // Reloads on return only after at least one load and when more than 30 000 ms have passed;
        // e.g. a query sent 31 000 ms ago reloads, one sent 20 000 ms ago does not.
        if (lastRefreshTime != 0 && now - lastRefreshTime > 30 * 1000) {
            refreshLayout.setRefreshing(true);
            loadData(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAlgReady(StatReporter alg) {
        // Skipped until onCreate has built the list; otherwise it reports the visible rows once as
        // a view list and once as a video list under the listType tag.
        if (recyclerView != null && adapter != null) {
            alg.reportViewList(recyclerView.getScrollState(), recyclerView, adapter.getData(), "SevenVcallVideoListAct");
            String tag = CommonUtils2.appendIntAndString(new StringBuilder(), listType, "");
            alg.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, tag, recyclerView.getScrollState(), recyclerView, adapter.getData(), 101, (byte) 101, "SevenVcallVideoListAct");
        }
    }

    @Override
    public void initAlg() {
        pendingKey = "SevenVcallVideoListAct";
    }

    /**
     * Sends one page query with uiHandler as the reply target; a refresh first resets the stored
     * position for this list to 1 so the query starts from the top, while a plain call continues
     * from the position HomePageDataMgr holds.
     */
    public final void loadData(boolean refresh) {
        // Calls are ignored while a query is pending; the flag is cleared in uiHandler.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (refresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition(listType + "", 1);
        }
        int position = PositionHelper.getPosition(new StringBuilder(), listType, "", HomePageDataMgr.Holder.INSTANCE);
        dataLoader.queryNineVcallVideoList(1, uiHandler, refresh, position, 30, CommonUtils2.appendIntAndString(new StringBuilder(), listType, ""), 101, null);
        // Stamped when the request is sent, not when it returns, so onResume measures from the
        // last attempt.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Receives query replies; only what 101, the same value loadData passes to the query, is
     * handled.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the user has left, and views are not touched then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            int nWhat = msg.what;
            if (nWhat == 101) {
                refreshLayout.setRefreshing(false);
                isLoading = false;
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                // resultCode 1 means success: footer status 1 and hasNextPage taken from the
                // reply; any other code shows a network toast and sets footer status 2.
                if (result.resultCode == 1) {
                    adapter.setBottomStatus(1);
                    hasNextPage = result.hasNextPage;
                    adapter.notifyDataSetChanged();
                } else {
                    NetworkToastHelper.showNetworkUnstable("SevenVcallVideoListAct");
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }

                // The empty view follows the row count the adapter reads from the shared store,
                // whichever way the load ended.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                scheduleRefresh(true);
            }

        }
    };
}
