/*
 * Lists live videos for one country in a two-column grid with pull-to-refresh, and is opened
 * through start with a CountryBo extra. A VideoListDownloader, created as UserFeedRepository,
 * loads pages for the "16" list key and posts each result as message 1 to messageHandler. That
 * handler updates the adapter, the bottom status and the empty view, and the loading flag blocks
 * overlapping requests until it runs. Tapping a video may first show a watch alert, then opens the
 * live player and reports stats. The static activityCount lets the last closing instance clear the
 * shared "16" data.
 */
package com.app.user.global.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;

import com.app.common.util.NetworkUtil;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.VideoSelectGenderCard;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NearbyItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.dialog.WatchAlertDialog;
import com.app.user.global.adapter.VideoGlobalAdapter;
import com.app.user.global.presenter.bo.CountryBo;
import com.app.user.VideoListDownloader;
import com.app.user.UserFeedRepository;
import com.app.view.BaseImageView;

import app.user.callbacks.NetworkToastHelper;

import app.letter.chat.StatsReporter;

import app.global.listener.VideoListRefreshListener;
import app.global.listener.VideoListRefreshRunnable;
import app.global.listener.VideoListScrollListener;

import app.context.AppState;

import app.util2.PrefsStore;

import app.resources.ResourceProvider;

public class GlobalVideoListActivity extends PostALGBaseActivity {

    public VideoGlobalAdapter adapter;
    public VideoListDownloader presenter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Number of created, not yet destroyed instances; onCreate counts up even when it finishes
     * early and onDestroy always counts down, so the two stay balanced.
     */
    public static int activityCount = 0;

    public CountryBo country;
    public LinearLayout emptyLayout;
    public VideoSelectGenderCard.GenderInfo genderFilter;
    /**
     * Passed as the list position to both stats reports in onAlgReady.
     */
    public int listPosition;

    /**
     * True while a request is in flight; loadVideos returns early while it is set, and
     * onLoadFinish clears it.
     */
    public boolean loading = false;
    public boolean hasMore = false;

    /**
     * Reset in onResume when pageFrom is 1; onStop reports the time elapsed since then.
     */
    public long pageStartTime = System.currentTimeMillis();

    /**
     * Created without a Looper argument during construction, so it uses the looper of the thread
     * that builds the activity; message 1 carries a VideoListDownloader.QueryResult.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    onLoadFinish(msg.obj);
                    break;
            }
        }
    };

    /**
     * Result code 1 sets bottom status 1, refreshes the list and calls scheduleRefresh(true). Any
     * other code sets bottom status 2 and shows a network error only for a load from the head.
     * Both paths clear loading and stop the spinner, and then the empty view shows exactly when
     * the adapter has no items.
     */
    private void onLoadFinish(Object result) {
        // A null message object is ignored, leaving loading and the spinner as they were.
        if (result == null) return;

        VideoListDownloader.QueryResult queryResult = (VideoListDownloader.QueryResult) result;

        if (queryResult.payload == null) {
            loading = false;
        }

        if (queryResult.resultCode == 1) {
            hasMore = !queryResult.hasNextPage;
            adapter.setBottomStatus(1);
            adapter.notifyDataSetChanged();
            loading = false;
            refreshLayout.setRefreshing(false);
            scheduleRefresh(true);
        } else { // 联网获取失败
            adapter.setBottomStatus(2);
            adapter.notifyDataSetChanged();

            if (queryResult.fromHead) {
                NetworkToastHelper.showNetworkError("GlobalVideoListActivity");
            }

            loading = false;
            refreshLayout.setRefreshing(false);
        }
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cleared once the user chooses to play from the alert, so later taps in this instance play
     * without asking.
     */
    public boolean showWatchAlert = true;
    public AbsRecyclerViewAdapter.VideoAdapterListener videoClickListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo info, Bitmap bitmap, int position) {
            // The alert appears only while showWatchAlert is set and the network type is 0; in
            // every other case playback starts at once.
            if (showWatchAlert && NetworkUtil.getNetworkType(AppState.application) == 0) {
                final WatchAlertDialog dialog = new WatchAlertDialog(GlobalVideoListActivity.this);
                dialog.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel and close only dismiss; any other click in the dialog dismisses
                        // it, stops future alerts and plays.
                        if (v.getId() == R.id.txt_cancel || v.getId() == R.id.img_close) {
                            dialog.dismiss();
                        } else {//play
                            dialog.dismiss();
                            showWatchAlert = false;
                            // start play anyway
                            playVideo(GlobalVideoListActivity.this, info, bitmap);
                        }
                    }
                };
                dialog.show();
            } else {
                // start play
                playVideo(GlobalVideoListActivity.this, info, bitmap);
            }

            // The stream report is sent on every tap, right after the dialog is shown or playback
            // starts, whatever is later chosen in the dialog.
            if (info != null) {
                byte userType = algManager.resolveType(info, (byte) 0);
                algManager.reportStream("GlobalVideoListActivity",
                        10,
                        info.vid,
                        info.userId,
                        StatReporter.calcPagePosition("16",
                                position),
                        (byte) 2,
                        StatReporter.parseLabelId(info),
                        StatReporter.getLabelName(info),
                        userType,
                        (byte) 2);
            }
        }
    };

    /**
     * Does nothing when either argument is null; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK for startActivity to work.
     */
    public static void start(Context context, CountryBo country) {
        if (context == null || country == null) {
            return;
        }

        Intent intent = new Intent(context, GlobalVideoListActivity.class);
        intent.putExtra("country", country);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the player only when videoSource is non-empty, passing the presenter, list type 16,
     * the gender code and the country code, so genderFilter and country must be set. The pageFrom
     * 1 stats report is sent whether or not the player opened.
     */
    public static void playVideo(GlobalVideoListActivity activity, VideoDataInfo info, Bitmap bm) {
        if(!TextUtils.isEmpty(info.videoSource)){
            LiveVideoPlayerFragment.startLiveActivity(activity,
                    info,
                    activity.presenter,
                    bm,
                    16,
                    Integer.valueOf(activity.toGenderParam(activity.genderFilter.name)),
                    activity.country.countryCode,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    null,
                    null);
        }
        if (activity.pageFrom == 1 && activity.country != null) {
            if (!TextUtils.isEmpty(activity.country.countryName) &&
                    !TextUtils.isEmpty(info.vid) &&
                    !TextUtils.isEmpty(info.userId)) {
                StatsReporter.report(2, activity.country.countryName, info.vid, info.userId);
            }
        }
    }

    /**
     * Maps the stored gender choice to a request code: "1" gives "2", "0" gives "3", and anything
     * else, including "-1" or null, gives "1". The result therefore always parses as an integer in
     * playVideo.
     */
    public final String toGenderParam(String name) {
        String gender = "1";

        if ("1".equals(name)) {
            gender = "2";
        } else if ("0".equals(name)) {
            gender = "3";
        }
        return gender;
    }

    /**
     * Follows the same choices as toGenderParam: "1" gives the male text, "0" the female text, and
     * anything else the all text.
     */
    public final String genderLabel(String input) {
        String text;

        if ("1".equals(input)) {
            text = ResourceProvider.getInstance().getString(R.string.nearby_selected_ll_male_str);
        } else if ("0".equals(input)){
            text = ResourceProvider.getInstance().getString(R.string.nearby_selected_ll_female_str);
        } else {
            text = ResourceProvider.getInstance().getString(R.string.nearby_selected_ll_all_str);
        }
        return text;
    }

    /**
     * Restarts the list from the head by setting the "16" position to 1, reading it back and
     * requesting 30 items. A call while loading is set is dropped by loadVideos.
     */
    public final void refresh() {
        hasMore = false;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        int getListCount = 30;
        dataMgr.setPosition("16", 1);
        int position = dataMgr.getPosition("16");
        loadVideos(true, position, getListCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every item so the cards are drawn again for the new configuration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCount += 1;
        setContentView(R.layout.activity_global_video_list);
        // initParams runs before the extra is read. Without a country the activity finishes and
        // skips the rest, leaving presenter null, which onDestroy checks.
        initParams();
        country = getIntent().getParcelableExtra("country");

        if (country == null) {
            finish();
            return;
        }
        presenter = new UserFeedRepository();

        BaseImageView backImg = (BaseImageView)findViewById(R.id.global_back);
        backImg.setOnClickListener(new GlobalBackClickListener(this));
        TextView titleView = (TextView)findViewById(R.id.global_title);
        titleView.setText(country.countryName);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Only the custom layout needs its refresh switch turned on explicitly.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
            refreshLayout.setEnabled(true);
        }

        refreshLayout.setOnRefreshListener(new VideoListRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new VideoGlobalAdapter(this);
        adapter.setVideoAdapterListener(videoClickListener);
        // Registers the adapter for the "16" list; onDestroy removes it with the same key.
        presenter.addListener("16", adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new NearbyItemOffsetDecoration());
        // With no item animator, data set changes redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Posted so that the first load runs after the current message, once the views above are
        // set up.
        refreshLayout.post(new VideoListRefreshRunnable(this));

        VideoListScrollListener onScrollListener = new VideoListScrollListener(this);
        recyclerView.addOnScrollListener(onScrollListener);

        emptyLayout = findViewById(R.id.global_no_live_layout);
        // Always true here because genderFilter starts null; the saved "video_new_select" choice
        // defaults to "-1", which toGenderParam turns into "1".
        if (genderFilter == null) {
            genderFilter = new VideoSelectGenderCard.GenderInfo();
            String title = ResourceProvider.getInstance().getString(R.string.tip_new_title_str);
            genderFilter.name = PrefsStore.getInstance(AppState.application)
                    .getString("video_new_select", "-1");
            String label = genderLabel(genderFilter.name);
        }

        // When offline at start, the list begins with bottom status 2, the same status a failed
        // load sets.
        if (!checkNetworkAvailable()) {
            adapter.setBottomStatus(2);
        }

        if (pageFrom == 1 && !TextUtils.isEmpty(country.countryName)) {
            StatsReporter.report(1, country.countryName, "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityCount -= 1;
        // Clearing the shared "16" home data, live room data and indexes happens only when no "16"
        // listeners remain and this was the last open instance.
        if (presenter != null) {
            presenter.removeListener(
                    "16", adapter);
            if (VideoListDownloader.getListeners("16") == null) {
                hashCode();
                int count = activityCount;
                if (adapter != null && count == 0) {
                    HomePageDataMgr dataMgr = adapter.dataMgr;
                    dataMgr.homeData.remove("16");
                    dataMgr.liveRoomData.remove("16");
                    dataMgr.clearIndexes("16");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Requests a page with its result posted to messageHandler, and does nothing while loading is
     * set. Without a gender filter the gender code is "1", the same as toGenderParam's default.
     */
    public void loadVideos(boolean fromHead, final int position, final int count) {
        if (loading) {
            return;
        }

        loading = true;
        if (genderFilter != null) {
            presenter.onNewListLoaded(
                    messageHandler,
                    fromHead,
                    position,
                    count,
                    country.countryCode,
                    toGenderParam(genderFilter.name),
                    pageFrom);
        } else {
            presenter.onNewListLoaded(
                    messageHandler,
                    fromHead,
                    position,
                    count,
                    country.countryCode,
                    "1",
                    pageFrom);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 打点
        if (pageFrom == 1) {
            // Each resume restarts the stay timer, so onStop reports only the latest visible
            // stretch.
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 打点
        if (pageFrom == 1) {
            long duration = System.currentTimeMillis() - pageStartTime;
            // Only positive durations are reported.
            if (duration > 0) {
                StatsReporter.reportStayTime(9, duration);
            }
        }
    }

    @Override
    public void onAlgReady(StatReporter algManager) {
        // Reports only once onCreate has built the list and its adapter.
        if (recyclerView != null && adapter != null) {
            algManager.reportViewList(listPosition,
                    recyclerView,
                    adapter.getVideoList(),
                    "GlobalVideoListActivity");
            algManager.reportVideoList((byte)(1),
                    HomePageDataMgr.DataType.HOME_PAGE,
                    "16",
                    listPosition,
                    recyclerView,
                    adapter.getVideoList(),
                    10,
                    (byte) 0,
                    "GlobalVideoListActivity");
        }
    }

    @Override
    public void initAlg() {
        // Uses the same screen tag that the stats calls above pass.
        pendingKey = "GlobalVideoListActivity";
    }
}
