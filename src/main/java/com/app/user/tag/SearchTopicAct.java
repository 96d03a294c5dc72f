/*
 * Shows the videos for one topic in a two-column grid, with a go-live button and a bubble that
 * offers to start a stream on that topic when no results arrive. onCreate reads the topic from the
 * intent and registers the grid adapter as a listener of the feed repository under key "7". It
 * then sends the first page request. Replies come back as message 202 on resultHandler, which
 * clears the loading flag, updates the adapter's bottom status and may show the bubble. A static
 * count of open instances lets onDestroy clear the shared cache only when the last topic page
 * closes, and the time between resume and stop is reported as stay time.
 */
package com.app.user.tag;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.VideoListDownloader;
import com.app.user.UserFeedRepository;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import app.user.callbacks.NetworkToastHelper;
import app.letter.chat.StatsReporter;
import app.resources.ResourceProvider;
import app.topic.SearchTopicScrollListener;

import java.util.ArrayList;

/**
 * 话题搜索页面：
 * 如果是搜索结果为空，则提示开播
 */
public class SearchTopicAct extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Number of open instances of this page; onCreate increments it and onDestroy decrements it,
     * and the shared cache is cleared only when it is back to 0.
     */
    public static int openCount = 0;
    public VideoTopicInfo topicInfo;

    public VideoListDownloader videoRequester;
    public RecyclerView resultList;
    public TopicSearchResultAdapter resultAdapter;
    public View noResultView;
    /**
     * Set when a page request is sent and cleared when message 202 arrives, so requestResults
     * ignores calls while a request is in flight.
     */
    public boolean loading = false;
    /**
     * True when the page position read from the data manager was 1; a failed reply shows the
     * network error toast only for that first page.
     */
    public boolean firstPage = true;
    /**
     * Value of the "skip" intent extra, or 0 when it is absent.
     */
    public int skipSource;

    public BaseImageView liveButton = null;
    public View progressView;
    public boolean rolled = false;

    public View bubbleTagRoot;
    public TextView bubbleTag;

    /**
     * Recomputed from each successful reply: true only when the returned total equals 1, so a null
     * reply also makes it false.
     */
    public boolean hasMore = false;

    /**
     * Start of the current visible period; it is set at construction and on every resume, and
     * onStop reads it.
     */
    public long resumeTime = System.currentTimeMillis();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openCount++;
        setContentView(R.layout.act_search_topic);
        videoRequester = new UserFeedRepository();
        Intent intent = getIntent();
        if (intent != null) {
            this.topicInfo = (VideoTopicInfo) intent.getParcelableExtra("taginfo");
            this.skipSource = intent.getIntExtra("skip", 0);
        }
        // Without a "taginfo" extra an empty topic is used, so later reads of topicName and
        // topicType don't dereference null; topicName itself may still be null.
        if (this.topicInfo == null) {
            this.topicInfo = new VideoTopicInfo();
        }

        final View head_title = findViewById(R.id.title);
        head_title.setOnClickListener(new SearchTopicAct$1(this));
        findViewById(R.id.left_area).setOnClickListener(new SearchTopicAct$2(this));
        TextView leftBt = (TextView) findViewById(R.id.title_left);
        leftBt.setVisibility(View.GONE);
        TextView middleView = (TextView) findViewById(R.id.title_text);
        middleView.setVisibility(View.VISIBLE);
        middleView.setText(topicInfo.topicName);
        middleView.setTextColor(Color.WHITE);
        findViewById(R.id.title_right).setVisibility(View.GONE);

        resultList = (RecyclerView) findViewById(R.id.search_video_info);
        resultList.setLayoutManager(new GridLayoutManager(this, 2));
        SearchTopicScrollListener listener = new SearchTopicScrollListener(this);
        resultList.addOnScrollListener(listener);
        resultAdapter = new TopicSearchResultAdapter(SearchTopicAct.this, topicInfo.topicName);
        resultAdapter.setVideoAdapterListener(videoListener);
        // The adapter is registered under key "7" before the first request is sent; onDestroy
        // removes it under the same key, so both keys must stay equal.
        videoRequester.addListener("7", resultAdapter);
        resultList.setAdapter(resultAdapter);


        noResultView = findViewById(R.id.search_no_result);
        progressView = findViewById(R.id.progress_wait);
        liveButton = (BaseImageView) findViewById(R.id.btn_to_live);
        liveButton.setOnTouchListener(this);

        bubbleTagRoot = findViewById(R.id.bubble_tag_root);

        bubbleTag = (TextView) findViewById(R.id.bubble_tag);

        if (topicInfo != null) {
            requestResults();
        }

        // Stats event 1 is sent once per creation, and only when the topic name is non-empty.
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.topicName)) {
            StatsReporter.report(1, topicInfo.topicName, "", "");
        }
    }

    @Override
    public void onDestroy() {
        // The cache for the adapter's channelId is cleared only when no listener remains under key
        // "7" and no other topic page is still open, so a second open topic page keeps its data.
        openCount--;
        if (null != videoRequester) {
            videoRequester.removeListener("7", resultAdapter);
            if (VideoListDownloader.getListeners("7") == null) {
                hashCode();
                if (resultAdapter != null && openCount == 0) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache("" + resultAdapter.channelId);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        long now = System.currentTimeMillis();
        long diff_time = now - resumeTime;
        // Non-positive durations, for example after a clock change, are not reported; a resume at
        // 10,000 ms and a stop at 25,000 ms reports 15,000 ms.
        if(diff_time > 0) StatsReporter.reportStayTime(8, diff_time);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.title_left) {
            SearchTopicAct.this.finish();
        }
    }

    /**
     * Handles taps on grid items; the player opens only when the video has a non-empty source, and
     * it gets this page's requester, page source 7 and the topic type.
     */
    public AbsRecyclerViewAdapter.VideoAdapterListener videoListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {

        @Override
        public void onVideoItemClicked(final VideoDataInfo videoDataInfo, final Bitmap bitmap, int position) {
            if (!TextUtils.isEmpty(videoDataInfo.videoSource)) {
                LiveVideoPlayerFragment.startLiveWithStartPage(SearchTopicAct.this, videoDataInfo, videoRequester, bitmap, 7, topicInfo.topicType, (byte) 0x0, (byte) 0x0);

                ContentValues cv = new ContentValues();
                cv.put("resource", skipSource);
                int type1 = videoDataInfo.isStatusZero() ? 1 : 2;
                cv.put("type1", type1);
                cv.put("place", position + 1);
                cv.put("roll", rolled ? 1 : 2);
                String keyword = topicInfo.topicName;
                if (keyword == null) keyword = "";
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.replace("&", "_");
                }
                cv.put("keyword", keyword);
                cv.put("link", 2);
            }

            // Stats event 2 does not depend on the source check; it is sent whenever the topic
            // name, video id and user id are all non-empty.
            if(!TextUtils.isEmpty(topicInfo.topicName)
                    && !TextUtils.isEmpty(videoDataInfo.vid)
                    && !TextUtils.isEmpty(videoDataInfo.userId)) {
                StatsReporter.report(2, topicInfo.topicName, videoDataInfo.vid, videoDataInfo.userId);
            }
        }
    };

    /**
     * Receives page replies; only what 202 is handled, with arg1 1 meaning success and any other
     * value failure.
     */
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 202) {
                loading = false;
                progressView.setVisibility(View.GONE);
                if (msg.arg1 == 1) {
                    AccountHttp.HomeData homeData;
                    // A null payload is treated as an empty success with total 0, so hasMore
                    // becomes false.
                    if (msg.obj == null) {
                        homeData = new AccountHttp.HomeData();
                        homeData.total = 0;
                    } else {
                        homeData = (AccountHttp.HomeData) msg.obj;
                    }
                    if (homeData.total == 1) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    if (homeData.topic != null) {
                        StringBuilder builder = new StringBuilder();
                        // The topic types are compared as text, so 12 and 12 match; only a reply
                        // for this page's own topic type sets bottom status 1.
                        builder.append(topicInfo.topicType).append("");
                        if (TextUtils.equals(builder.toString(), String.valueOf(homeData.topic.topicType))) {
                            resultAdapter.setBottomStatus(1);
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                    boolean noData = resultAdapter.getItemCount() == 0 ? true : false;

                    // The bubble appears only when the adapter holds no items after this reply,
                    // the activity is not destroyed and the live button exists; nothing in this
                    // class hides it again.
                    if (!destroyed && liveButton != null && noData) {
                        bubbleTagRoot.setVisibility(View.VISIBLE);
                        bubbleTag.setText(ResourceProvider.getInstance().getString(R.string.go_live, topicInfo.topicName));
                    }

                } else {
                    // On failure the bottom status becomes 2 and the grid is redrawn, whichever
                    // page failed.
                    resultAdapter.setBottomStatus(2);
                    resultAdapter.notifyDataSetChanged();
                    if (firstPage) {
                        NetworkToastHelper.showNetworkError("SearchTopicAct");
                    }
                }
            }
        }
    };


    /**
     * Drives the live button by hand: a press dims it to 0.8 alpha, and a release restores full
     * alpha and starts the go-live screen. Returning true consumes every event for any view passed
     * in.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent ev) {
        if (view.getId() == R.id.btn_to_live) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (liveButton.getVisibility() == View.VISIBLE) {
                    liveButton.setAlpha(0.8f);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (liveButton.getVisibility() == View.VISIBLE) {
                    liveButton.setAlpha(1.0f);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    // The go-live list holds the topic type as text, then the topic name without
                    // its first '#'. For example, type 5 and "#music" give ["5", "music"], and a
                    // null or empty name becomes "".
                    arrayList.add(topicInfo.topicType + "");
                    String topicName = topicInfo.topicName;
                    if (TextUtils.isEmpty(topicName)) {
                        topicName = "";
                    } else if (topicName.startsWith("#")) {
                        topicName = topicName.replaceFirst("#", "");
                    }
                    arrayList.add(topicName);
                    UpLiveActivity.startUpLive(SearchTopicAct.this, arrayList, 2);
                }
            }
        }
        return true;
    }

    /**
     * Sends one request for 30 items of the topic type, at the page position stored under key "7"
     * in the data manager; the reply arrives on resultHandler.
     */
    public final void requestResults() {
        if (loading) {
            return;
        }
        loading = true;
        int lastPage = HomePageDataMgr.Holder.INSTANCE.getPosition("7");
        firstPage = (lastPage == 1);
        videoRequester.onFollowListLoaded(resultHandler, firstPage,
                topicInfo.topicType, lastPage, 30);
    }
}
