/*
 * Shows a two-column staggered grid of short videos for the tag named in the intent's "tag_title"
 * extra, with pull-to-refresh, a record button and a share button. onCreate reads and URL-encodes
 * the title, wires the views and adapter, and posts a RefreshTask. refreshData and requestTagPage
 * ask VideoListDownloader to load a page, keyed by the encoded title plus this instance's
 * hashCode. The result comes back through the handler as message 337, and handleResult updates the
 * loading flags, the adapter footer, the empty text and the share data. EventBus delivers
 * TagChangeEvent and FeedBO events, which redraw the grid or copy like state into the cached list.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.context.AppState;
import com.app.live.activity.VideoListActivity;
import app.user.callbacks.NetworkToastHelper;
import base.app.feed.RefreshListener;
import base.app.feed.RefreshTask;
import base.app.feed.ScrollListener;
import base.app.feed.TagClickListener;
import app.counter.VideoEntry;
import app.config2.UrlConfig;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import base.app.video.detail.VideoDetailResult;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.VideoShortTagAdapter;
import com.app.util.TagMatcher;

import helper.common.text.StringUtil;

import tags.TagRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoTagActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Set to true in parseIntentExtras when the title equals the name of any tag in TagRegistry;
     * only then does onCreate look for a cached feed.
     */
    public boolean tagMatched;
    /**
     * Taken from the cached home page list in onCreate when the tag matched, otherwise left null;
     * it is passed along with every load request.
     */
    public FeedBO feed;
    public VideoShortTagAdapter adapter;
    /**
     * The title trimmed and UTF-8 URL-encoded, or an empty string if encoding throws. With "_" and
     * hashCode() appended, it forms the per-instance list key: "dance" with hashCode 12345 gives
     * "dance_12345".
     */
    public String encodedTagTitle;
    public SwipeRefreshLayout refreshLayout;
    public StaggeredGridLayoutManager layoutManager;
    public ImageView recordButton;
    public TextView emptyTextView;
    /**
     * Set in requestTagPage and cleared in handleResult; while it is true, both refreshData and
     * requestTagPage return without doing anything.
     */
    public boolean isLoading = false;
    /**
     * Mirrors the inverse of result.hasNextPage after a successful load, and is reset to false at
     * the start of each refresh.
     */
    public boolean noMoreData = false;
    public VideoListDownloader dataSource = new VideoListDownloader();
    public ShareDialogFragment shareDialog;
    public String tagTitle;
    /**
     * Rebuilt after each successful load. It is null when the response has no detail payload or
     * cannot be read, and onClick then refuses to open the share dialog.
     */
    public VideoDataInfo videoInfo;
    public ImageView shareImage;
    public boolean pendingFlag;
    public String pendingKey;
    /**
     * Created without an explicit looper, so it handles messages on the thread that constructs the
     * activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 337 carries the result of a tag page load
            if (msg.what == 337) {
                VideoTagActivity.dispatchResult(VideoTagActivity.this, msg);
            }
        }
    };

    /**
     * Empty marker event delivered through EventBus; receiving one redraws the whole grid.
     */
    public static class TagChangeEvent {
    }

    /**
     * Static bridge so the anonymous handler can forward a message to the instance's handleResult.
     */
    public static void dispatchResult(VideoTagActivity activity, Message msg) {
        activity.handleResult(msg);
    }

    // Reports ids that have not been reported yet and marks them as reported
    public final void reportShownTags() {
        VideoShortTagAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            // A count of 0 marks an id the adapter has seen but that has not been reported yet.
            LinkedHashMap<String, Integer> pings = adapter2.getSeenIds();
            Iterator<Map.Entry<String, Integer>> it = pings.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Integer> entry = it.next();
                String id = entry.getKey();
                Integer count = entry.getValue();
                if (count.intValue() == 0) {
                    sb.append(id);
                    if (it.hasNext()) {
                        sb.append(",");
                    }
                    // Moving the count from 0 to 1 makes the next call skip this id.
                    pings.put(id, Integer.valueOf(count.intValue() + 1));
                }
            }
            // The report call is made only when at least one new id was collected.
            if (!TextUtils.isEmpty(sb.toString())) {
                StringUtil.report("", "", "", sb.toString(), "");
            }
        }
    }

    /**
     * Restarts paging at position 1 for this instance's key, reads that position back as the
     * cursor and requests 20 items. It then reports pending seen ids and clears the adapter's seen
     * map, so items on the new page are counted fresh.
     */
    public void refreshData() {
        if (!this.isLoading) {
            this.noMoreData = false;
            HomePageDataMgr.Holder.INSTANCE.setPosition(this.encodedTagTitle + "_" + hashCode(), 1);
            requestTagPage(true, HomePageDataMgr.Holder.INSTANCE.getPosition(this.encodedTagTitle + "_" + hashCode()), 20, this.encodedTagTitle);
            reportShownTags();
            VideoShortTagAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.clearSeenIds();
            }
        }
    }

    /**
     * The key passed here is built the same way as the adapter's, so the downloader and adapter
     * share one list. The result is posted to the handler.
     */
    public void requestTagPage(boolean isRefresh, int cursor, int pageSize, String encodedKey) {
        if (!this.isLoading) {
            this.isLoading = true;
            this.dataSource.load(this.handler, isRefresh, cursor, pageSize, encodedKey, encodedKey + "_" + hashCode(), this.feed, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs action 2 with the tag name, or an empty string when the title is null.
        StatEvent paramBuilder = new EventBuilder("kewl_videotag_action");
        String paramBuilder2 = this.tagTitle;
        if (paramBuilder2 == null) {
            paramBuilder2 = "";
        }
        paramBuilder.addParam("tagname", paramBuilder2);
        paramBuilder.params.put("action", Integer.valueOf(2));
        paramBuilder.send();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_right_img) {
            Fragment fragment = this.shareDialog;
            // Opens only when the dialog is not already attached and share data from the last load
            // exists.
            if ((fragment == null || !fragment.isAdded()) && this.videoInfo != null) {
                if (this.shareDialog == null) {
                    this.shareDialog = ShareDialogFragment.newInstance(0, 214, 0, 0);
                } else {
                    // An existing dialog instance is reused; its source, type and video data are
                    // set again before each show.
                    getSupportFragmentManager().beginTransaction().remove(this.shareDialog);
                }
                this.shareDialog.shareSource = 214;
                this.shareDialog.shareType = 0;
                this.shareDialog.videoInfo = this.videoInfo;
                this.shareDialog.show(getSupportFragmentManager(), "ShareDialog");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tag_2);
        EventBus.getDefault().register(this);
        // Runs before the views are built because the adapter key and the record button both use
        // the title parsed here.
        parseIntentExtras();
        if (this.tagMatched) {
            // Looks in the cached home page list for the first entry whose rank equals 1026, and
            // uses its payload as the feed for later loads.
            ArrayList<VideoEntry> dbData = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "22");
            if (!(dbData == null || dbData.size() <= 0)) {
                for (int i = 0; i < dbData.size(); i++) {
                    VideoEntry cardItem = dbData.get(i);
                    if (cardItem.rank == 1026) {
                        Object bo = cardItem.payload;
                        this.feed = (FeedBO) bo;
                        break;
                    }
                }
            }
        }
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTagActivity.this.onBackPressed();
            }
        });
        TextView leftText = (TextView) findViewById(R.id.title_left);
        leftText.setVisibility(View.GONE);
        TextView centerText = (TextView) findViewById(R.id.title_text);
        centerText.setVisibility(View.VISIBLE);
        // The header shows the raw extra, not the trimmed and encoded form.
        centerText.setText(getIntent().getStringExtra("tag_title"));
        TextView rightText = (TextView) findViewById(R.id.title_right);
        rightText.setVisibility(View.GONE);
        this.shareImage = (ImageView) findViewById(R.id.title_right_img);
        this.shareImage.setImageResource(R.drawable.tag_share_black);
        // Stays hidden until a load returns a share URL.
        this.shareImage.setVisibility(View.GONE);
        this.shareImage.setOnClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // Only the custom subclass has its refresh switches turned on explicitly.
        if (swipeRefreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) swipeRefreshLayout).setEnabled(true);
            ((MySwipeRefreshLayout) this.refreshLayout).setRefreshEnable(true);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.emptyTextView = (TextView) findViewById(R.id.video_tag_on_result);
        this.recordButton = (ImageView) findViewById(R.id.video_tag_record);
        // The record button is shown only while short video is enabled.
        if (VideoListActivity.isShortVideoEnabled()) {
            this.recordButton.setVisibility(View.VISIBLE);
        } else {
            this.recordButton.setVisibility(View.GONE);
        }
        // The adapter receives the same instance key as the load requests, so it reads the list
        // the downloader fills.
        this.adapter = new VideoShortTagAdapter(this, this.dataSource, this.encodedTagTitle + "_" + hashCode(), this.encodedTagTitle);
        // Registered under "34"; onDestroy removes it with the same key.
        this.dataSource.addListener("34", this.adapter);
        // Two spans with orientation 1, which is vertical. Gap strategy 0 means no gap handling.
        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
        this.layoutManager.setGapStrategy(0);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Removing the animator lets the full-range notifyItemRangeChanged calls redraw without
        // change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(this.adapter);
        // Posting queues the task on the layout's message queue, so it runs after onCreate has
        // returned.
        this.refreshLayout.post(new RefreshTask(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recorder with the current tag title, then logs action 1 with the tag
                // name.
                ShortVideoRecorderActivity.startRecording(VideoTagActivity.this, 1, 0, VideoTagActivity.this.tagTitle);
                StatEvent paramBuilder = new EventBuilder("kewl_videotag_action");
                String paramBuilder2 = VideoTagActivity.this.tagTitle;
                if (paramBuilder2 == null) {
                    paramBuilder2 = "";
                }
                paramBuilder.addParam("tagname", paramBuilder2);
                paramBuilder.params.put("action", Integer.valueOf(1));
                paramBuilder.send();
            }
        });
        this.adapter.setCardListener(new TagClickListener(this));
        this.recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, flushes unreported seen ids, calls the adapter's refreshData
        // and detaches the adapter from the downloader.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        reportShownTags();
        VideoShortTagAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.refreshData();
        }
        Object obj = this.dataSource;
        if (obj != null) {
            this.dataSource.removeListener("34", this.adapter);
        }
    }

    public void onEventMainThread(TagChangeEvent event) {
        Object obj = this.adapter;
        if (obj != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns early when initParams fails, which leaves tagTitle and encodedTagTitle unset.
     */
    public boolean parseIntentExtras() {
        if (!super.initParams()) {
            return false;
        }
        this.tagTitle = getIntent().getStringExtra("tag_title");
        getIntent().getIntExtra("from", 0);
        List<TagMatcher.Tag> list = TagRegistry.getInstance().tags;
        if (!(list == null || this.tagTitle == null)) {
            // The loop does not stop at a match, but any match is enough to set the flag.
            for (int i = 0; i < list.size(); i++) {
                if (this.tagTitle.equals(list.get(i).name)) {
                    this.tagMatched = true;
                }
            }
        }
        try {
            // For example, " hip hop " is trimmed and then encoded as "hip+hop".
            this.encodedTagTitle = URLEncoder.encode(this.tagTitle.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.encodedTagTitle = "";
        }
        return false;
    }

    public static void refreshActivity(VideoTagActivity activity) {
        activity.refreshData();
    }

    /**
     * Handles one load result. A null payload clears the loading state. Code 1 updates the paging
     * state and builds share data. Any other code marks the footer with status 2. In every case
     * the empty text is then shown or hidden.
     */
    public final void handleResult(final Message msg) {
        if (msg != null) {
            final VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
            if (result == null) {
                return;
            }
            // The network toast appears only for refresh loads. Execution still falls through to
            // the result code checks below.
            if (result.payload == null) {
                if (result.fromHead) {
                    NetworkToastHelper.showNetworkUnstable("VideoTagActivity", "0");
                }
                this.isLoading = false;
                this.refreshLayout.setRefreshing(false);
            }
            if (result.resultCode == 1) {
                boolean isRefresh = result.fromHead;
                // applyLoadedState returns false only when it catches a ClassCastException; the
                // footer then gets status 2, and a refresh also shows a toast.
                if (!applyLoadedState(result)) {
                    this.adapter.setBottomStatus(2);
                    VideoShortTagAdapter videoShortTagAdapter = this.adapter;
                    videoShortTagAdapter.notifyItemRangeChanged(0, videoShortTagAdapter.getItemCount());
                    if (result.fromHead) {
                        NetworkToastHelper.showNetworkUnstable("VideoTagActivity", "1");
                    }
                }
                this.isLoading = false;
                this.refreshLayout.setRefreshing(false);
                // Share data for the tag page, built from the response payload
                this.videoInfo = new VideoDataInfo("");
                try {
                    // If the payload is not a VideoDetailResult, the cast throws, and the catch
                    // below sets videoInfo to null.
                    VideoDetailResult detailResult = (VideoDetailResult) result.payload;
                    if (detailResult.payload != null) {
                        JSONObject obj = (JSONObject) detailResult.payload;
                        VideoDataInfo videoDataInfo = this.videoInfo;
                        videoDataInfo.proxy.access_userid(obj.optString("uid"), 2);
                        this.videoInfo.proxy.access_videocapture(UrlConfig.hostUrl() + "/images/logo.jpg", 2);
                        this.videoInfo.proxy.access_title(getResources().getString(R.string.short_video_tag_first, new Object[]{this.tagTitle}), 2);
                        this.videoInfo.proxy.access_shareurl(obj.optString("url"), 2);
                        this.videoInfo.refresh();
                        this.videoInfo.setShortVideo(true);
                        // The share button is shown only when sharing is not disabled and the
                        // built share URL is non-empty.
                        if (CommonsSDK.isShareDisabled()) {
                            this.shareImage.setVisibility(View.GONE);
                        } else if (TextUtils.isEmpty(this.videoInfo.shareUrl)) {
                            this.shareImage.setVisibility(View.GONE);
                        } else {
                            this.shareImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.videoInfo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.videoInfo = null;
                }
            } else {
                // Any result code other than 1 lands here: footer status 2, a toast for refresh
                // loads, and the loading state cleared.
                this.adapter.setBottomStatus(2);
                VideoShortTagAdapter videoShortTagAdapter2 = this.adapter;
                videoShortTagAdapter2.notifyItemRangeChanged(0, videoShortTagAdapter2.getItemCount());
                if (result.fromHead) {
                    NetworkToastHelper.showNetworkUnstable("VideoTagActivity", "2");
                }
                this.isLoading = false;
                this.refreshLayout.setRefreshing(false);
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty message appears only when the
            // adapter has no items.
            if (this.adapter.getItemCount() == 0) {
                this.emptyTextView.setVisibility(0);
            } else {
                this.emptyTextView.setVisibility(8);
            }
        }
    }

    /**
     * Copies the like state of a feed changed elsewhere into this instance's cached list. The flag
     * and count change only when the liked flag differs. For example, cached liked=false and event
     * liked=true with count 5 gives liked=true and count 5. The grid is then redrawn.
     */
    public void onEventMainThread(FeedBO feed2) {
        if (!isFinishing() && feed2 != null) {
            ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.encodedTagTitle + "_" + hashCode());
            if (!(list == null || list.isEmpty())) {
                for (int k = 0; k < list.size(); k++) {
                    VideoEntry originData = list.get(k);
                    if (originData != null) {
                        Object originData2 = originData.payload;
                        if (originData2 != null && (originData2 instanceof FeedBO)) {
                            FeedBO originFeedBo = (FeedBO) originData2;
                            if (TextUtils.equals(originFeedBo.getFeedId(), feed2.getFeedId())) {
                                if (feed2.isLiked()) {
                                    if (!originFeedBo.isLiked()) {
                                        originFeedBo.setLiked(true);
                                        originFeedBo.setLikeCount(feed2.getLikeCount());
                                    }
                                } else if (originFeedBo.isLiked()) {
                                    originFeedBo.setLiked(false);
                                    originFeedBo.setLikeCount(feed2.getLikeCount());
                                }
                                VideoShortTagAdapter videoShortTagAdapter = this.adapter;
                                if (videoShortTagAdapter != null) {
                                    videoShortTagAdapter.notifyItemRangeChanged(0, videoShortTagAdapter.getItemCount());
                                    // Returns after the first entry with a matching feed id, but
                                    // only when an adapter exists; otherwise the scan continues.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores whether more pages exist, sets the footer to status 1 and redraws every item. It
     * returns true unless a ClassCastException is caught.
     */
    public final boolean applyLoadedState(VideoListDownloader.QueryResult result) {
        try {
            this.noMoreData = !result.hasNextPage;
            this.adapter.setBottomStatus(1);
            VideoShortTagAdapter videoShortTagAdapter = this.adapter;
            videoShortTagAdapter.notifyItemRangeChanged(0, videoShortTagAdapter.getItemCount());
            return true;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
    }
}
