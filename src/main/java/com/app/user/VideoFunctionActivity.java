/*
 * Shows a two-column grid of short videos for one tag id passed in the launching intent. Data is
 * loaded through a VideoListDownloader under the list key "37". requestData sets isLoading and
 * asks the downloader to post its result to the handler, which forwards message 17 to
 * handleResult. handleResult clears isLoading, updates the adapter's bottom status, fills the
 * title and share button from the result's JSON, and toggles the empty view. Like events arriving
 * over EventBus patch cached entries in the shared home-page list, and onDestroy unregisters,
 * reports unseen items and drops the "37" data from HomePageDataMgr.
 */
package com.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.user.callbacks.NetworkToastHelper;
import base.app.video.VideoFunctionAdapterListener;
import base.app.video.VideoFunctionCardListener;
import app.counter.VideoEntry;
import app.jsbridge.StatReporter;
import app.config2.UrlConfig;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.PostALGBaseActivity;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.uicommon.R;
import com.app.user.adapter.VideoShortActivityAdapter;

import helper.common.text.StringUtil;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import base.app.video.VideoFunctionInitTask;
import base.app.video.VideoFunctionRefreshListener;
import base.app.video.VideoFunctionScrollListener;

public class VideoFunctionActivity extends PostALGBaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public VideoShortActivityAdapter adapter;
    /**
     * Set from the last successful result's hasNextPage and cleared by refreshData.
     */
    public boolean hasMore = false;
    public StaggeredGridLayoutManager layoutManager;
    public VideoListDownloader dataProvider;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;
    public ShareDialogFragment shareDialog;
    public ImageView recordButton;
    public String videoTitle;
    public ImageView rightImage;
    public int position;

    public TextView titleText;
    public View titleBgView;
    public ImageView backButton;
    public String videoId;
    /**
     * Guards requestData so a second request is dropped while one is pending; handleResult clears
     * it.
     */
    public boolean isLoading;
    public Handler handler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public VideoFunctionActivity() {
        super();
        this.isLoading = false;
        this.dataProvider = new VideoListDownloader();
        this.videoId = "";
        this.videoTitle = "";

        // A no-argument Handler binds to the constructing thread's looper; only messages with what
        // 17 reach handleResult, others are ignored.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 17) {
                    return;
                }
                VideoFunctionActivity.dispatchResult(VideoFunctionActivity.this, msg);
            }
        };
    }

    public static void refresh(VideoFunctionActivity activity) {
        activity.refreshData();
    }

    public static void dispatchResult(VideoFunctionActivity activity, Message msg) {
        activity.handleResult(msg);
    }

    @Override
    public void initAlg() {
        // Identifies this screen to the base class by the same name passed to its error toasts and
        // tracker reports.
        this.pendingKey = "VideoFunctionActivity";
    }

    /**
     * Collects cache keys whose count is still 0, joins them with commas into one report, then
     * sets each to 1 so the same key is not reported again; example: a=0, b=1, c=0 gives "a,c" and
     * leaves all three at 1.
     */
    public final void reportNewItems() {
        if (this.adapter != null) {
            LinkedHashMap<String, Integer> map = this.adapter.getCache();
            Iterator<Map.Entry<String, Integer>> iter = map.entrySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();

            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = iter.next();
                String str = entry.getKey();
                Integer value = entry.getValue();

                if (value == 0) {
                    stringBuilder.append(str);
                    if (iter.hasNext()) {
                        stringBuilder.append(",");
                    }
                    map.put(str, value + 1);
                }
            }

            // Nothing is reported when no key had count 0.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                StringUtil.report("", "", "", stringBuilder.toString(), "");
            }
        }
    }

    /**
     * Ignored while a load is pending. Resets the stored position for list "37" to 1 and requests
     * 20 items from there as a pull-down, then reports unseen items before clearing the adapter
     * cache, since clearing first would lose them.
     */
    public void refreshData() {
        if (!this.isLoading) {
            this.hasMore = false;

            HomePageDataMgr.Holder.INSTANCE.setPosition("37", 1);

            this.requestData(true, HomePageDataMgr.Holder.INSTANCE.getPosition("37"), 20);

            this.reportNewItems();

            if (this.adapter != null) {
                this.adapter.clearCache();
            }

        }
    }

    public void showShareDialog(VideoDataInfo info) {
        // Does nothing while the dialog is already added; otherwise it reuses the existing
        // fragment, updating its source, type and video before showing it again.
        if (this.shareDialog == null || !this.shareDialog.isAdded()) {
            if (info == null) {
                return;
            }

            if (this.shareDialog == null) {
                this.shareDialog = ShareDialogFragment.newInstance(0, 214, 0, 0);
            } else {
                this.getSupportFragmentManager().beginTransaction().remove(this.shareDialog);
            }

            this.shareDialog.shareSource = 214;
            this.shareDialog.shareType = 0;
            this.shareDialog.videoInfo = info;
            this.shareDialog.show(this.getSupportFragmentManager(), "ShareDialog");
        }
    }

    /**
     * Maps a scroll offset to an alpha from 0 to 1, reaching 1 at 200.
     */
    public final float getScrollAlpha(int offset) {
        int abs = Math.abs(offset);
        float alpha = 1.0F;
        if (abs == 0) {
            alpha = 0.0F;
        } else if (abs <= 200) {
            // Example: offset -50 gives 50 / 200 = 0.25; any offset past 200 keeps the initial 1.
            alpha = abs * 1.0F / 200.0F;
        }
        return alpha;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find anything.
        this.setContentView(R.layout.activity_video_activity);
        // Paired with the unregister in onDestroy; while registered, FeedBO events arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        this.initParams();

        // Requires the "id" extra that start puts in the intent; it is handed to both the adapter
        // and every download.
        this.videoId = this.getIntent().getExtras().getString("id");

        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh);
        this.refreshLayout.setOnRefreshListener(
                new VideoFunctionRefreshListener(this));

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.emptyView = (TextView) this.findViewById(R.id.video_tag_on_result);
        this.recordButton = (ImageView) this.findViewById(R.id.video_tag_record);

        this.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShortVideoRecorderActivity.startRecording(VideoFunctionActivity.this, 1, 0,
                        VideoFunctionActivity.this.videoTitle);
            }
        });

        this.recordButton.setVisibility(View.VISIBLE);

        // The adapter is registered with the downloader under the same "37" key used for
        // HomePageDataMgr, and onDestroy removes it again.
        this.adapter = new VideoShortActivityAdapter(this, this.dataProvider, "37",
                this.videoId);
        this.adapter.setCardListener(new VideoFunctionCardListener(this));
        this.adapter.setVideoAdapterListener(new VideoFunctionAdapterListener(this));
        this.dataProvider.addListener("37", this.adapter);
        // Two spans in vertical orientation, with gap handling turned off by strategy 0.
        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
        this.layoutManager.setGapStrategy(0);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(this.adapter);
        // The list stays hidden until the posted VideoFunctionInitTask runs; handleResult stops
        // the refresh spinner on success only once the list is visible.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.refreshLayout.post(new VideoFunctionInitTask(this));
        this.recyclerView.addOnScrollListener(new VideoFunctionScrollListener(this));
        this.backButton = (ImageView) this.findViewById(R.id.img_left);
        this.rightImage = (ImageView) this.findViewById(R.id.title_right_img);
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.titleText.setVisibility(View.INVISIBLE);
        this.titleBgView = this.findViewById(R.id.personal_title_bg_view);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoFunctionActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Skipped once finishing. Looks up the cached FeedBO in list "37" with the same feed id and
     * copies the like state and count only when the liked flag differs, then redraws every item
     * and stops at the first match; with a null adapter the scan goes on.
     */
    public void onEventMainThread(FeedBO bBean) {
        if (this.isFinishing() != true) {
            if (bBean != null) {
                ArrayList<VideoEntry> feedBOs = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "37");
                if (feedBOs != null && !feedBOs.isEmpty()) {
                    for (int index = 0; index < feedBOs.size(); ++index) {
                        VideoEntry baseBean = feedBOs.get(index);
                        if (baseBean != null && baseBean.payload != null && baseBean.payload instanceof FeedBO) {
                            FeedBO beanCache = (FeedBO) baseBean.payload;
                            if (TextUtils.equals(beanCache.getFeedId(), bBean.getFeedId())) {
                                if (bBean.isLiked()) {
                                    if (!beanCache.isLiked()) {
                                        beanCache.setLiked(true);
                                        beanCache.setLikeCount(bBean.getLikeCount());
                                    }
                                } else if (beanCache.isLiked()) {
                                    beanCache.setLiked(false);
                                    beanCache.setLikeCount(bBean.getLikeCount());
                                }

                                if (this.adapter != null) {
                                    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
                                    return;
                                }
                            }
                        }
                    }
                }
            }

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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unseen items are reported while the adapter cache still exists, before the shared "37"
        // lists are removed.
        this.reportNewItems();

        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.homeData.remove("37");
        dataMgr.liveRoomData.remove("37");
        dataMgr.clearIndexes("37");

        if (this.dataProvider != null) {
            this.dataProvider.removeListener("37", this.adapter);
        }

        // Drops any pending result message so handleResult is not called after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 请求数据并加载。
     * @param pullDown 是否下拉。
     * @param last 最新的值。
     * @param count 请求的数量。
     */
    public void requestData(boolean pullDown, int last, int count) {
        // The flag is cleared by handleResult once the downloader's message arrives on the
        // handler.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.dataProvider.loadData(this.handler, pullDown, last, count, this.videoId);
    }

    /**
     * 处理返回。
     * @param msg 消息。
     */
    public final void handleResult(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
        // A missing payload shows a network error only for a head load and stops loading and the
        // spinner, but processing still continues with the result code below.
        if (result.payload == null) {
            if (result.fromHead) {
                NetworkToastHelper.showNetworkError("VideoFunctionActivity", "0");
            }
            this.isLoading = false;
            this.refreshLayout.setRefreshing(false);
        }

        // Code 1 is the success path; applyLoadResult fails only on a ClassCastException, in which
        // case the bottom status becomes 2 and a head load passes "1" to the error toast.
        if (result.resultCode == 1) {
            boolean oldRefresh = result.fromHead;
            if (!this.applyLoadResult(result)) {
                this.adapter.setBottomStatus(2);
                this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
                if (result.fromHead) {
                    NetworkToastHelper.showNetworkError("VideoFunctionActivity", "1");
                }
            }

            Object obj = result.extra;
            // The extra JSON supplies the title, user id and share url; the share button is shown
            // (0) only when info.shareUrl is non-empty after refresh, otherwise it is gone (8).
            if (obj != null && obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                this.titleText.setText(json.optString("title"));
                this.videoTitle = json.optString("title");
                final VideoDataInfo info = new VideoDataInfo("");
                info.proxy.access_videocapture(UrlConfig.hostUrl() + "/images/logo.jpg", 2);
                info.proxy.access_userid(json.optString("uid"), 2);
                info.proxy.access_title(this.getResources()
                        .getString(R.string.short_video_tag_first, json.optString("title")), 2);
                info.proxy.access_shareurl(json.optString("url"), 2);
                info.refresh();
                info.setShortVideo(true);
                if (TextUtils.isEmpty(info.shareUrl)) {
                    this.rightImage.setVisibility(8);
                } else {
                    this.rightImage.setVisibility(0);
                }

                this.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoFunctionActivity.this.showShareDialog(info);
                    }
                });
            }

            this.isLoading = false;
            // Visibility 0 is VISIBLE; while the list is still hidden the spinner is left running.
            if (this.recyclerView.getVisibility() == 0) {
                this.refreshLayout.setRefreshing(false);
            }

            this.scheduleRefresh(true);
        } else {
            // Any other code sets bottom status 2, passes "2" to the error toast for a head load,
            // and stops loading and the spinner.
            this.adapter.setBottomStatus(2);
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
            if (result.fromHead) {
                NetworkToastHelper.showNetworkError("VideoFunctionActivity", "2");
            }
            this.isLoading = false;
            this.refreshLayout.setRefreshing(false);
        }

        // The empty view follows the adapter's item count after every result that reaches this
        // point.
        if (this.adapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies hasNextPage, sets bottom status 1 and redraws all items; returns false only if a
     * ClassCastException is thrown along the way.
     */
    public final boolean applyLoadResult(VideoListDownloader.QueryResult result) {
        try {
            this.hasMore = result.hasNextPage;
            this.adapter.setBottomStatus(1);
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
            return true;
        } catch (ClassCastException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAlgReady(StatReporter tracker) {
        // Skipped until onCreate has built the list and adapter; reports both the view list and
        // the video list for the current position.
        if (this.recyclerView != null && this.adapter != null) {
            tracker.reportViewList(this.position, this.recyclerView, this.adapter.getData(), "VideoFunctionActivity");
            tracker.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "37", this.position, this.recyclerView,
                    this.adapter.getData(), 13, (byte) 2, "VideoFunctionActivity");
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, VideoFunctionActivity.class);
        intent.putExtra("id", id);

        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
    }
}
