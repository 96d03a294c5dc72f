/*
 * Shows a two-column, pull-to-refresh grid of videos for one gender value and loads it page by
 * page. Requests go through a UserFeedRepository, and results come back to messageHandler as
 * message 101, which ends the loading state and updates the adapter, bottom status and empty view.
 * The adapter is registered with the data manager under a key built from gender and unregistered
 * in onDestroy. The shared cache is cleared only after the last open instance closes. When
 * pageFrom is 1, the activity also reports how long it stayed on screen.
 */
package com.app.homepage.view.card.activity;

import ui.statusbar.StatusBarUtil;
import android.app.Activity;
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
import com.app.homepage.adapter.GenderVideoListAdapter;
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
import app.user.callbacks.UiHelper;
import app.jsbridge.StatReporter;
import app.net.request.BannerListRequest;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.videolist.GenderBannerListener;
import app.videolist.GenderBannerLoadCallback;
import app.videolist.GenderInitialRefresh;
import app.videolist.GenderRefreshListener;
import app.videolist.GenderScrollListener;
import app.videolist.GenderVideoClickListener;

import java.util.Objects;

public class GenderVideoListActivity extends PostALGBaseActivity {
    /**
     * Counts open instances across the process: onCreate adds one and onDestroy removes one. Cache
     * clearing in onDestroy waits until this reaches zero, so a second copy of this screen keeps
     * its data.
     */
    public static int activeInstances = 0;
    public RecyclerView recyclerView;
    public int startPosition;
    public VideoListDownloader dataManager;

    public GenderVideoListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public boolean hasMore = true;
    public byte startPage;

    public byte itemLimit;
    public TextView emptyView;

    /**
     * Stays 1 only when the launching intent has no extras; see onCreate.
     */
    public int gender = 1;


    /**
     * True while a page request is outstanding. loadPage sets it, and the handler clears it on
     * message 101, so overlapping loads are dropped rather than queued.
     */
    public boolean loading = false;
    /**
     * Makes the banner request go out at most once per instance, however many times loadDataFor
     * runs.
     */
    public boolean requestSent = false;
    public long lastResumeTime = System.currentTimeMillis();

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is finishing or destroyed are ignored, so
            // views are not touched after teardown.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.what == 101) {
                refreshLayout.setRefreshing(false);
                loading = false;
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                // A resultCode of 1 sets bottom status 1 and takes hasMore from the result. Any
                // other code shows a network toast and sets bottom status 2 without changing
                // hasMore.
                if (result.resultCode == 1) {
                    adapter.setBottomStatus(1);
                    hasMore = result.hasNextPage;
                    adapter.notifyDataSetChanged();
                    scheduleRefresh(true);
                } else {
                    NetworkToastHelper.showNetworkUnstable("GenderVideoListActivity");
                    adapter.setBottomStatus(2);
                    adapter.notifyDataSetChanged();
                }
                // Shows the empty view when there are no items, or when exactly one item exists
                // and the first data entry has rank 1020. For example, an item count of 1 with
                // data[0].rank 1020 shows the empty view, while a count of 1 with any other rank
                // hides it.
                if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && adapter.getData().size() > 0 && ((VideoEntry) adapter.getData().get(0)).rank == 1020)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    public static void start(Context context, int gender) {
        Intent intent = new Intent();
        intent.setClass(context, GenderVideoListActivity.class);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }

    public static void startWithPage(Context context, int gender, byte startPage) {
        Intent intent = new Intent();
        intent.setClass(context, GenderVideoListActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("lm_view_start_page", startPage);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Always reloads the first page. The loading flag can still drop the reload if a request is in
     * flight. The banner request is sent only on the first call. A gender of 25 asks for banner
     * type 5, and any other gender asks for type 6.
     */
    public static void loadDataFor(GenderVideoListActivity activity) {
        activity.loadPage(true);
        if (!activity.requestSent) {
            activity.requestSent = true;
            int type = activity.gender == 25 ? 5 : 6;
            BannerListRequest request = new BannerListRequest(type, new GenderBannerLoadCallback(activity));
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
        activeInstances++;
        setContentView(R.layout.activity_gender_videolist_2);

        StatusBarUtil.applySystemWindowsPadding(this);
        dataManager = new UserFeedRepository();

        // If extras exist but lack "gender", getInt returns 0, overriding the default of 1. The
        // default survives only when there are no extras at all.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.gender = getIntent().getExtras().getInt("gender");
        }

        // A gender of 25 gives an item limit of 16, and every other value gives 14.
        if(this.gender == 25) {
            itemLimit = 16;
        } else {
            itemLimit = 14;
        }

        // Falls back to page 0 when the intent carries no start-page extra.
        this.startPage = this.getIntent().getByteExtra("lm_view_start_page", (byte) 0);
        

        TextView title = (TextView) this.findViewById(R.id.gender_title);
        title.setText(this.gender == 25 ? ResourceProvider.getInstance().getString(R.string.male_gender_title) : ResourceProvider.getInstance().getString(R.string.female_gender_title));

        recyclerView = (RecyclerView) this.findViewById(R.id.gender_video_recylerview);
        BaseImageView backButton = (BaseImageView) this.findViewById(R.id.gender_video_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new GenderVideoListAdapter(this, gender);

        adapter.setVideoAdapterListener(new GenderVideoClickListener(this));
        adapter.bannerListener = new GenderBannerListener(this);

        // This key must match the one passed to removeListener in onDestroy, or the adapter stays
        // registered after the activity is gone.
        dataManager.addListener(CommonUtils2.appendIntAndString(new StringBuilder(), this.gender, ""), adapter);

        // The grid uses two columns, matching the column count given to the spacing decoration
        // below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        Objects.requireNonNull(SharedHolder.getInstance().store);
        // Converts 1dp to pixels for the gap between grid items.
        int space = DensityUtil.dpToPx(1f);
        recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, space));

        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.gender_video_refresh);

        if (refreshLayout instanceof MySwipeRefreshLayout) {
            MySwipeRefreshLayout layout2 = (MySwipeRefreshLayout) refreshLayout;
            layout2.setEnabled(true);
            layout2.setRefreshEnable(true);
        }

        refreshLayout.setOnRefreshListener(new GenderRefreshListener(this));
        // Posting to the refresh layout runs the first refresh after the layout has been attached,
        // not during onCreate.
        refreshLayout.post(new GenderInitialRefresh(this));

        recyclerView.addOnScrollListener(new GenderScrollListener(this));
        emptyView = (TextView) this.findViewById(R.id.video_empty);

        if (this.pageFrom == 1) {
            StatsReporter.report(1, "4", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstances--;
        // Unregisters the adapter first, so the listener lookup below reflects whether any other
        // screen still listens for this gender.
        if (dataManager != null) {
            dataManager.removeListener(CommonUtils2.appendIntAndString(new StringBuilder(), this.gender, ""), adapter);
            if (VideoListDownloader.getListeners("" + this.gender) == null) {
                hashCode();
                // The cache for the adapter's data key is cleared only when no listeners remain
                // for the gender key and no instances of this activity are still alive.
                if (adapter != null && activeInstances == 0) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.dataKey);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (messageHandler != null) {
            // Drops pending messages so no late query result reaches the destroyed activity.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pageFrom == 1) {
            // Marks the start of a visible stretch so onStop can measure its length.
            lastResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.pageFrom == 1) {
            long duration = System.currentTimeMillis() - lastResumeTime;
            // Only positive durations are reported, so a zero or negative clock difference sends
            // nothing.
            if (duration > 0) {
                StatsReporter.reportStayTime(5, duration);
            }
        }
    }

    @Override
    public void onAlgReady(StatReporter alg) {
        if (recyclerView != null && adapter != null) {
            // Reporting needs both the list and the adapter, so it is skipped if the activity has
            // not finished building them.
            alg.reportViewList(startPosition, recyclerView, adapter.getData(), "GenderVideoListActivity");
            alg.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, CommonUtils2.appendIntAndString(new StringBuilder(), this.gender, ""), startPosition, recyclerView, adapter.getData(), this.gender == 25 ? 5 : 6, (byte) 0, "GenderVideoListActivity");
        }
    }

    @Override
    public void initAlg() {
        pendingKey = "GenderVideoActivity";
    }

    /**
     * 加载一页
     */
    public final void loadPage(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (refresh) {
            // A refresh resets the stored position for this gender to 1 before the position is
            // read back below.
            HomePageDataMgr.Holder.INSTANCE.setPosition(this.gender + "", 1);
        }
        HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
        int pos = UiHelper.appendAndQuery(new StringBuilder(), this.gender, "", instance);
        // A gender of 25 goes through onGirlListLoaded. Other values go through
        // queryGirlVideoList, which also receives pageFrom and the gender key. Both calls pass the
        // handler that receives message 101.
        if (this.gender == 25) {
            dataManager.onGirlListLoaded(messageHandler, refresh, pos, 30);
        } else {
            dataManager.queryGirlVideoList(messageHandler, refresh, pos, 30, this.pageFrom, CommonUtils2.appendIntAndString(new StringBuilder(), this.gender, ""));
        }
    }

}
