/*
 * Shows a two-column, pull-to-refresh grid of talent videos, all stored under the fixed data key
 * "27", and loads it page by page. Page requests go through a UserFeedRepository, and results
 * arrive at messageHandler as message 101, which ends the loading state and updates the adapter,
 * bottom status and empty view. The adapter listens on the data manager under "27" from onCreate
 * until onDestroy. At that point, if no other listener remains for the key, the cached list is
 * cleared.
 */
package com.app.homepage.view.card.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.http.HttpManager;
import com.app.homepage.adapter.TalentVideoListAdapter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.view.BaseImageView;

import app.config3.SharedHolder;
import app.counter.VideoEntry;
import app.user.callbacks.NetworkToastHelper;
import app.jsbridge.StatReporter;
import app.net.request.BannerListRequest;
import app.callback.DensityUtil;
import app.videolist.TalentBannerListener;
import app.videolist.TalentBannerLoadCallback;
import app.videolist.TalentInitialRefresh;
import app.videolist.TalentRefreshListener;
import app.videolist.TalentScrollListener;
import app.videolist.TalentVideoClickListener;

import java.util.Objects;

public class TalentVideoListActivity extends PostALGBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public int startPosition;
    public VideoListDownloader dataManager;

    public TalentVideoListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public boolean hasMore = true;
    public byte startPage;

    public TextView emptyView;

    /**
     * Blocks a new page request while one is pending. The handler resets it when message 101
     * arrives.
     */
    public boolean loading = false;
    /**
     * Keeps the banner request to at most one per instance, however many refreshes call
     * loadDataFor.
     */
    public boolean requestSent = false;

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                refreshLayout.setRefreshing(false);
                loading = false;
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                // A resultCode of 1 sets bottom status 1, takes hasMore from the result and
                // schedules a refresh. Any other code shows a network toast and sets bottom status
                // 2.
                if (result.resultCode == 1) {
                    adapter.setBottomStatus(1);
                    hasMore = result.hasNextPage;
                    adapter.notifyDataSetChanged();
                    scheduleRefresh(true);
                } else {
                    NetworkToastHelper.showNetworkUnstable("TalentVideoListActivity");
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }
                // The empty view shows when there are no items, or when there is exactly one item
                // and the first data entry has rank 1020. For example, one item of rank 1020 shows
                // it, and two items hide it.
                if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && adapter.getData().size() > 0 && ((VideoEntry) adapter.getData().get(0)).rank == 1020)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TalentVideoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always requests the first page again, subject to the loading guard. Only the first call also
     * sends the banner request with type 4.
     */
    public static void loadDataFor(TalentVideoListActivity activity) {
        activity.loadPage(true);
        if (!activity.requestSent) {
            activity.requestSent = true;
            BannerListRequest request = new BannerListRequest(4, new TalentBannerLoadCallback(activity));
            HttpManager.getInstance().sendMessage(request);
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

        setContentView(R.layout.activity_talent_video_2);

        dataManager = new UserFeedRepository();

        // A missing start-page extra gives page 0.
        this.startPage = this.getIntent().getByteExtra("lm_view_start_page", (byte) 0);

        recyclerView = (RecyclerView) this.findViewById(R.id.talent_video_recylerview);
        BaseImageView backButton = (BaseImageView) this.findViewById(R.id.talent_video_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new TalentVideoListAdapter(this, 27);

        adapter.setVideoAdapterListener(new TalentVideoClickListener(this));

        // Registers the adapter under "27", the same key used for removal and the listener check
        // in onDestroy.
        dataManager.addListener("27", adapter);

        // Two grid columns, matching the column count passed to the item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        Objects.requireNonNull(SharedHolder.getInstance().store);
        // The 1dp gap between items is converted to pixels for the decoration.
        int space = DensityUtil.dpToPx(1f);
        recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, space));

        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.talent_video_refresh);

        if (refreshLayout instanceof MySwipeRefreshLayout) {
            MySwipeRefreshLayout layout2 = (MySwipeRefreshLayout) refreshLayout;
            layout2.setEnabled(true);
            layout2.setRefreshEnable(true);
        }

        refreshLayout.setOnRefreshListener(new TalentRefreshListener(this));
        // Posted so the initial refresh runs once the refresh layout is attached, not inside
        // onCreate.
        refreshLayout.post(new TalentInitialRefresh(this));

        recyclerView.addOnScrollListener(new TalentScrollListener(this));
        adapter.bannerListener = new TalentBannerListener(this);
        emptyView = (TextView) this.findViewById(R.id.video_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            // The adapter is removed before the listener check, so the cache for its data key is
            // cleared only when no other listener for "27" remains.
            dataManager.removeListener("27", adapter);
            if (VideoListDownloader.getListeners("27") == null) {
                if (adapter != null) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.dataKey);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (messageHandler != null) {
            // Removing queued messages keeps late results from reaching the handler after
            // destruction.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAlgReady(StatReporter alg) {
        if (recyclerView != null && adapter != null) {
            alg.reportViewList(startPosition, recyclerView, adapter.getData(), "TalentVideoListActivity");
            // Uses the fixed "27" key and list type 12 for the video-list report.
            alg.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "27", startPosition, recyclerView, adapter.getData(), 12, (byte) 0, "TalentVideoListActivity");
        }
    }

    @Override
    public void initAlg() {
        pendingKey = "TalentVideoListActivity";
    }

    /**
     * 加载一页
     */
    public final void loadPage(boolean refresh) {
        // A call made while a request is outstanding returns at once, so it is dropped, not
        // deferred.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh resets the stored position for "27" to 1, so the request below starts from the
        // first page.
        if (refresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("27", 1);
        }
        HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
        int pos = instance.getPosition("27");

        // The result is posted back to messageHandler, which clears the loading flag and updates
        // the list.
        dataManager.onPageLoaded(messageHandler, refresh, pos, 30);
    }

}
