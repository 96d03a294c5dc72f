/*
 * Shows a two-column staggered grid of short-video feed cards for list key "35".
 * VideoListDownloader loads the cards page by page and answers through the main-thread handler
 * with message code 16, which reaches handleResponse. The loading flag is set by requestPage and
 * cleared by handleResponse, so only one page request is in flight at a time. Like and unlike
 * events from EventBus are merged into the cards cached in HomePageDataMgr. On stop and on
 * refresh, the activity reports stay time, listed feed ids and newly seen ids.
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

import app.counter.VideoEntry;
import app.user.callbacks.NetworkToastHelper;
import base.app.home.VideoRecommendItemListener;
import base.app.home.VideoRecommendLoadRunnable;
import base.app.home.VideoRecommendRefreshListener;
import base.app.home.VideoRecommendScrollListener;
import base.app.http.result.FeedPageResult;
import app.config2.UrlConfig;
import base.app.stat.EventBuilder;
import app.context.AppState;
import com.app.live.activity.VideoListActivity;
import app.pay.CommonUtils2;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.uicommon.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.VideoShortRecommendAdapter;

import helper.common.text.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class VideoRecommendActivity extends BaseActivity implements View.OnClickListener {


    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public VideoShortRecommendAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Set by requestPage and cleared in handleResponse; while true, refresh and requestPage return
     * without doing anything.
     */
    public boolean loading = false;
    /**
     * Copied from result.hasNextPage in applyResult, and set back to false at the start of every
     * refresh.
     */
    public boolean hasMore = false;
    public TextView resultView;
    public ImageView recordButton;
    public ImageView shareImage;
    /**
     * Share data built from the last successful response; while null, tapping the share icon does
     * nothing.
     */
    public VideoDataInfo videoInfo;
    public ShareDialogFragment shareDialog;

    /**
     * Shared with the adapter, which is registered on it as the listener for key "35" in onCreate
     * and removed in onDestroy.
     */
    public VideoListDownloader dataManager = new VideoListDownloader();

    /**
     * onResume stores resumeTime and onStop subtracts it from stopTime to get the reported stay
     * time.
     */
    public long stopTime, resumeTime;
    /**
     * onStop sends the extra action-2 event only when this is true, then sets it back to false.
     */
    public boolean reported;
    public String videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tag_2);
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering FeedBO
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        initParams();

        findViewById(R.id.img_left).setOnClickListener(new VideoRecommendActivity$2(this));
        TextView title_left = (TextView) findViewById(R.id.title_left);
        title_left.setVisibility(View.GONE);

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(R.string.home_title_feature_str);

        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);

        shareImage = (ImageView) findViewById(R.id.title_right_img);
        shareImage.setImageResource(R.drawable.tag_share_black);
        shareImage.setVisibility(View.GONE);
        shareImage.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // setRefreshEnable exists only on the MySwipeRefreshLayout subclass, so the cast is
        // guarded by the instanceof check.
        if (swipeRefresh instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) swipeRefresh).setEnabled(true);
            ((MySwipeRefreshLayout) swipeRefresh).setRefreshEnable(true);
        }
        swipeRefresh.setOnRefreshListener(new VideoRecommendRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        resultView = (TextView) findViewById(R.id.video_tag_on_result);
        recordButton = (ImageView) findViewById(R.id.video_tag_record);
        recordButton.setOnClickListener(new VideoRecommendActivity$4(this));
        if (VideoListActivity.isShortVideoEnabled()) {
            recordButton.setVisibility(View.VISIBLE);
        } else {
            recordButton.setVisibility(View.GONE);
        }
        // The key "35" must match the listener key, the HomePageDataMgr lookups and the paging
        // position key used elsewhere in this class.
        adapter = new VideoShortRecommendAdapter(this, dataManager, "35");
        adapter.setVideoAdapterListener(new VideoRecommendItemListener(this));
        dataManager.addListener("35", adapter);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 不改变位置
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the whole-list notifyItemRangeChanged calls used in this class
        // redraw cards without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);


        // Posting to the refresh layout's queue runs the first load after onCreate has finished
        // and the views are set up.
        swipeRefresh.post(new VideoRecommendLoadRunnable(this));

        recyclerView.addOnScrollListener(new VideoRecommendScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sends the last unreported seen ids before the adapter is unhooked from the data manager.
        reportExposed();
        if (dataManager != null) {
            dataManager.removeListener("35", adapter);
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted FeedBO. It finds the
     * cached card with the same feed id and copies the like state into it. The count is copied
     * only when the state flips. Example: an incoming liked event with count 11 against a cached
     * unliked card sets liked and count 11. If the cached card is already liked, its count stays
     * as it was.
     */
    public void onEventMainThread(FeedBO feedBO) {
        if (isFinishing()) {
            return;
        }
        if (feedBO == null) {
            return;
        }

        ArrayList<VideoEntry> cardItems = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "35");
        if (cardItems == null || cardItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < cardItems.size(); i++) {
            VideoEntry cardItem = cardItems.get(i);
            if (cardItem == null) {
                continue;
            }
            if (cardItem.payload == null) {
                continue;
            }
            if (!(cardItem.payload instanceof FeedBO)) {
                continue;
            }
            FeedBO nowFeedBO = (FeedBO) cardItem.payload;
            if (TextUtils.equals(nowFeedBO.getFeedId(), feedBO.getFeedId())) {
                if (feedBO.isLiked()) {
                    if (!nowFeedBO.isLiked()) {
                        nowFeedBO.setLiked(true);
                        nowFeedBO.setLikeCount(feedBO.getLikeCount());
                    }
                } else {
                    if (nowFeedBO.isLiked()) {
                        nowFeedBO.setLiked(false);
                        nowFeedBO.setLikeCount(feedBO.getLikeCount());
                    }
                }
                // Only the first matching card is updated before returning. If the adapter is
                // null, the loop goes on to the remaining cards.
                if (adapter != null) {
                    // The whole range is invalidated because the loop index counts positions in
                    // the cache list, not positions in the adapter.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    return;
                }
            }
        }

    }

    /**
     * Starts over from position 1 with a reset request for 20 items. Seen ids are flushed and then
     * cleared, so cards seen again after the refresh are reported again.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        hasMore = false;

        HomePageDataMgr.Holder.INSTANCE.setPosition("35", 1);
        requestPage(true, HomePageDataMgr.Holder.INSTANCE.getPosition("35"), 20);

        reportExposed();
        if (adapter != null) {
            adapter.clearSeenIds();
        }
    }

    /**
     * Static bridge that lets helper classes such as the refresh listener trigger refresh().
     */
    public static void callRefresh(VideoRecommendActivity activity) {
        activity.refresh();
    }

    /**
     * Seen ids map to a counter where 0 means not yet reported. Each 0 entry is appended and
     * bumped to 1, so later calls skip it. Example: {a:0, b:1, c:0} sends "a,c" and leaves every
     * counter at 1. Putting a new value under a key that already exists is not a structural
     * change, so the iterator stays valid.
     */
    public final void reportExposed() {
        if (adapter != null) {
            LinkedHashMap<String, Integer> dic = adapter.getSeenIds();
            Iterator iter = dic.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            // Collect ids not reported yet and mark them as reported
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Integer val = (Integer) entry.getValue();
                if (val == 0) {
                    sb.append(key);
                    if (iter.hasNext()) {
                        sb.append(",");
                    }
                    dic.put(key, val + 1);
                }
            }
            // Nothing is sent when there are no new ids.
            if (!TextUtils.isEmpty(sb.toString())) {
                StringUtil.report("", "", "", sb.toString(), "");
            }
        }
    }

    /**
     * Stay time is stopTime minus resumeTime; resuming at 10000 ms and stopping at 25000 ms gives
     * 15000. Up to two kewl_video_list events go out: action 2 when reported is set, and action 1
     * when the adapter's feed list is non-empty. The action-1 event carries the feed ids joined by
     * commas.
     */
    @Override
    public void onStop() {
        super.onStop();
        boolean needReport = reported;
        stopTime = System.currentTimeMillis();
        long interval = stopTime - resumeTime;

        Iterator<FeedBO> iterator = adapter.getFeedList().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            FeedBO next = iterator.next();
            builder.append(next.getFeedId());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        String videoids = builder.toString();

        if (needReport) {
            EventBuilder event = new EventBuilder("kewl_video_list");
            event.putString("videoid", videoId == null ? "" : videoId);
            event.params.put("action", Integer.valueOf(2));
            event.params.put("staytime", Long.valueOf(interval));
            // vtype is 1 when videoId is set and 2 when it is null or empty.
            event.params.put("vtype", Integer.valueOf(TextUtils.isEmpty(videoId) ? 2 : 1));
            event.params.put("likecount", Integer.valueOf(VideoShortFra.sLikeCount));
            event.params.put("types", Integer.valueOf(3));
            CommonUtils2.putAndReport(3, event.params, "source", event);
        }

        if (!TextUtils.isEmpty(videoids)) {
            EventBuilder event = new EventBuilder("kewl_video_list");
            event.putString("videoid", videoids == null ? "" : videoids);
            event.params.put("action", Integer.valueOf(1));
            event.params.put("staytime", Long.valueOf(interval));
            event.params.put("vtype", Integer.valueOf(1));
            event.params.put("likecount", Integer.valueOf(VideoShortFra.sLikeCount));
            event.params.put("types", Integer.valueOf(3));
            CommonUtils2.putAndReport(3, event.params, "source", event);
        }
        // sLikeCount is a static counter on VideoShortFra; it is zeroed here after being reported.
        // The feed list and the reported flag are also cleared, so the next stop reports only new
        // activity.
        VideoShortFra.sLikeCount = 0;
        if (adapter != null) {
            adapter.clearFeedList();
        }
        reported = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * A call made while an earlier request is still pending is dropped. The answer arrives later
     * as a message to handler.
     */
    public void requestPage(boolean reset, int cardPos, int count) {
        if (loading) {
            return;
        }
        loading = true;
        dataManager.requestPage(handler, reset, cardPos, count);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so responses touch views safely. Only messages with what 16 are passed on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                VideoRecommendActivity.dispatchMessage(VideoRecommendActivity.this, msg);
            }
        }

    };

    public static void dispatchMessage(VideoRecommendActivity activity, Message msg) {
        activity.handleResponse(msg);
    }

    /**
     * A null result.payload still goes on to the status checks below, so the spinner and loading flag
     * are cleared on every path.
     */
    public final void handleResponse(Message message) {
        // A message without a QueryResult returns here, and the loading flag and spinner are left
        // unchanged.
        if (message == null || message.obj == null) {
            return;
        }
        // fromHead marks a reset request; the network-unstable toasts below are shown only for
        // those, not for later pages.
        VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) message.obj;
        boolean reset = result.fromHead;
        // A null payload still falls through to the resultCode checks, which clear the loading
        // flag and spinner again.
        if (result.payload == null) {
            if (reset) {
                NetworkToastHelper.showNetworkUnstable("VideoRecommendActivity", "0");
            }
            loading = false;
            swipeRefresh.setRefreshing(false);
        }

        // resultCode 1 takes the apply-and-share path. Any other code sets bottom status 2 and,
        // for a reset request, shows toast "2".
        if (result.resultCode == 1) {
            if (!applyResult(result)) {
                adapter.setBottomStatus(2);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                if (reset) {
                    NetworkToastHelper.showNetworkUnstable("VideoRecommendActivity", "1");
                }
            }

            loading = false;
            swipeRefresh.setRefreshing(false);
            // videoInfo is rebuilt on each successful response from the JSON extra, using its
            // "uid" and "url" fields. The share icon is shown only when the refreshed shareUrl is
            // non-empty.
            videoInfo = new VideoDataInfo("");
            try {
                // If the payload is null or is not a FeedPageResult, this line throws, the catch
                // below runs, and videoInfo becomes null.
                FeedPageResult shareResult = (FeedPageResult) result.payload;
                if (shareResult.extra != null) {
                    JSONObject obj = (JSONObject) shareResult.extra;
                    videoInfo.proxy.access_userid(obj.optString("uid"), 2);
                    videoInfo.proxy.access_videocapture(UrlConfig.hostUrl() + "/images/logo.jpg", 2);
                    videoInfo.proxy.access_title(getResources().getString(R.string.short_video_tag_first, ""), 2);
                    videoInfo.proxy.access_shareurl(obj.optString("url"), 2);
                    videoInfo.refresh();
                    videoInfo.setShortVideo(true);
                    if (TextUtils.isEmpty(videoInfo.shareUrl)) {
                        shareImage.setVisibility(View.GONE);
                    } else {
                        shareImage.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With no extra, sharing is turned off through a null videoInfo, but the share
                    // icon keeps its previous visibility.
                    videoInfo = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                videoInfo = null;
            }

        } else {
            adapter.setBottomStatus(2);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            if (reset) {
                NetworkToastHelper.showNetworkUnstable("VideoRecommendActivity", "2");
            }

            loading = false;
            swipeRefresh.setRefreshing(false);
        }
        // The empty-result text follows the adapter's item count after every response that carries
        // a QueryResult.
        if (adapter.getItemCount() == 0) {
            resultView.setVisibility(View.VISIBLE);
        } else {
            resultView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies hasNextPage into hasMore and sets bottom status 1. It returns false only if a
     * ClassCastException escapes these calls, which sends handleResponse down the status-2 path.
     */
    public final boolean applyResult(VideoListDownloader.QueryResult result) {
        try {
            hasMore = result.hasNextPage;
            adapter.setBottomStatus(1);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            return true;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoRecommendActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right_img) {
            // Returns while the dialog is still attached, so a double tap cannot show it twice.
            if (shareDialog != null && shareDialog.isAdded()) {
                return;
            }
            if (null != videoInfo) {
                if (shareDialog == null) {
                    // The fragment is created once and reused on later taps.
                    shareDialog = ShareDialogFragment.newInstance(0, 214, 0, 0);
                } else {
                    getSupportFragmentManager().beginTransaction().remove(shareDialog);
                }

                // These fields are set again on every show, so the dialog always shares the latest
                // videoInfo.
                shareDialog.shareSource = 214;
                shareDialog.shareType = 0;
                shareDialog.videoInfo = videoInfo;
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
            }
        }
    }
}
