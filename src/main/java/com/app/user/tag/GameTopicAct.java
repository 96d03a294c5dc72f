/*
 * Shows a two-column grid of videos for one topic passed in the intent. Pages are requested
 * through a VideoListDownloader, and the entries end up in the shared HomePageDataMgr under key
 * "58", where GameTopicAdapter reads them. The loading flag serialises requests: loadPage sets it,
 * and the handler clears it when a message 202 result arrives, then updates the footer status,
 * refresh spinner and empty view. A static activeCount lets onDestroy drop the shared "58" cache
 * only when the last instance goes. Stats are reported on open, on video click and for stay time.
 */
package com.app.user.tag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NearbyItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import app.letter.chat.StatsReporter;
import app.user.callbacks.NetworkToastHelper;
import app.topic.GameTopicRefreshListener;
import app.topic.GameTopicRefreshTask;
import app.topic.GameTopicScrollListener;

public class GameTopicAct
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Static, so all instances share it: incremented in onCreate and decremented in onDestroy.
     * Cached "58" data is cleared only when it reaches 0.
     */
    public static int activeCount;


    public RecyclerView recyclerView;
    public GameTopicAdapter adapter;
    public TextView noResultView;

    public SwipeRefreshLayout swipeRefresh;
    public VideoListDownloader presenter = new UserFeedRepository();
    /**
     * True from loadPage until the handler handles a 202 result with a non-null obj; while true,
     * both loadPage and reload return without requesting.
     */
    public boolean loading = false;
    public boolean hasMore = false;

    public VideoTopicInfo topicInfo;
    /**
     * Read from the intent extra with a default of 0, and passed through unchanged to the player
     * when a video is opened.
     */
    public byte startPage;


    /**
     * Skipped while a load is running. Otherwise it sets the shared page position for "58" to 1,
     * reads it back and loads from the head. With the manager returning what was set, this is
     * loadPage(true, 1).
     */
    public static void reload(GameTopicAct act) {
        if (!act.loading) {
            act.hasMore = false;
            HomePageDataMgr manager = HomePageDataMgr.Holder.INSTANCE;
            manager.setPosition("58", 1);
            act.loadPage(true, manager.getPosition("58"));
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_left) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted first, so the decrement in onDestroy always pairs with it.
        activeCount++;
        setContentView(R.layout.act_game_topic);
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = (VideoTopicInfo) (intent.getParcelableExtra("tag_info"));
            startPage = intent.getByteExtra("lm_view_start_page",
                    (byte) 0);
        }
        // A missing extra falls back to an empty VideoTopicInfo, so later reads of topicName and
        // topicType do not hit a null topicInfo.
        if (topicInfo == null) {
            topicInfo = new VideoTopicInfo();
        }
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView backButton = (TextView) findViewById(R.id.title_left);
        // Back navigation comes from the left_area listener above; the title_left view itself is
        // hidden.
        backButton.setVisibility(View.GONE);
        final TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(topicInfo.topicName);
        // -1 is the ARGB int with every bit set, which is opaque white.
        textView.setTextColor(-1);
        findViewById(R.id.title_right).setVisibility(View.GONE);


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Only the MySwipeRefreshLayout subclass has its own refresh switch to turn on; a plain
        // SwipeRefreshLayout is left as it is.
        if (swipeRefresh instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) swipeRefresh).setRefreshEnable(true);
            swipeRefresh.setEnabled(true);
        }
        swipeRefresh.setOnRefreshListener(new GameTopicRefreshListener(this));


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new GameTopicAdapter(this);
        adapter.setVideoAdapterListener(videoListener);
        // Registers the adapter with the presenter under "58"; onDestroy removes the same key and
        // adapter pair.
        presenter.addListener("58", adapter);

        // Two spans. GameTopicAdapter's span lookup gives rank-1 entries one column and every
        // other row the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new NearbyItemOffsetDecoration());
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // post queues the task on the view's message queue, so it runs after onCreate returns
        // instead of inside it.
        swipeRefresh.post(new GameTopicRefreshTask(this));
        recyclerView.addOnScrollListener(new GameTopicScrollListener(this));

        noResultView = findViewById(R.id.video_game_no_result);

        // topicInfo cannot be null here because of the fallback above, so in practice only the
        // name is tested. Open stats (type 1) need a non-empty name.
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.topicName)) {
            StatsReporter.report(1, topicInfo.topicName, "",
                    "");
        }
    }


    /*视频监听*/
    public AbsRecyclerViewAdapter.VideoAdapterListener videoListener = new AbsRecyclerViewAdapter.VideoAdapterListener() {
        // The player opens only when videoSource is non-empty. The click stat (type 2) needs topic
        // name, vid and userId all non-empty, and is sent whether or not the player opened.
        @Override
        public void onVideoItemClicked(VideoDataInfo videoInfo, Bitmap backgroundDrawable, int tab) {
            if (!TextUtils.isEmpty(videoInfo.videoSource)) {
                LiveVideoPlayerFragment.startLiveWithStartPage(GameTopicAct.this, videoInfo,
                        presenter, backgroundDrawable, 58, topicInfo.topicType,
                        startPage,
                        (byte) 22);
            }
            //专题点击统计
            if (!TextUtils.isEmpty(topicInfo.topicName) && !TextUtils.isEmpty(videoInfo.vid) && !TextUtils.isEmpty(videoInfo.userId)) {
                StatsReporter.report(2, topicInfo.topicName,
                        videoInfo.vid,
                        videoInfo.userId);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the adapter. If no listeners remain for "58" and this was the last instance,
        // it drops the cached home and live-room data and the indexes for "58", so the next screen
        // starts from an empty list.
        activeCount--;
        if (presenter != null) {
            String dataId = "58";
            presenter.removeListener(dataId, this.adapter);
            if (VideoListDownloader.getListeners(dataId) == null) {
                hashCode();
                int activeCount = GameTopicAct.activeCount;
                RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null && activeCount == 0) {
                    /*清理旧的缓存数据*/
                    HomePageDataMgr manager = HomePageDataMgr.Holder.INSTANCE;
                    manager.homeData.remove(dataId);
                    manager.liveRoomData.remove(dataId);
                    manager.clearIndexes(dataId);
                    adapter.notifyDataSetChanged();
                    this.adapter.notifyDataSetChanged();

                }

            }
        }
        super.onDestroy();
    }

    /**
     * Set at construction and again on every onResume. onStop reports the time since the last
     * resume, only when it is positive.
     */
    public long lastResumeTime = System.currentTimeMillis();

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        long j = System.currentTimeMillis() - lastResumeTime;
        if (j > 0) {
            StatsReporter.reportStayTime(10, j);
        }
    }

    /**
     * Requests 30 items of the topic's type for the given page. The result comes back to this
     * activity as a message on the handler below.
     */
    public void loadPage(boolean formHead, int page) {
        if (loading) {
            return;
        }
        loading = true;
        presenter.onHotListLoaded(handler, formHead, topicInfo.topicType, page, 30);
    }

    //回调处理
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is finishing or destroyed are dropped before
            // they touch any view.
            if (isFinishing() || isDestroyed())
                return;
            if (msg != null) {
                GameTopicAct act = GameTopicAct.this;
                switch (msg.what) {
                    case 202:
                        Object obj = msg.obj;
                        if (obj != null) {
                            VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) obj;
                            // A head load with a null payload shows toast "0". If its resultCode
                            // is also not 1, toast "1" follows, so a failed refresh can show both.
                            if ((result.payload == null) && (result.fromHead)) {
                                NetworkToastHelper.showNetworkError("GameTopicAct", "0");
                            }
                            // resultCode 1 sets footer status 1; any other code sets footer status
                            // 2.
                            if (result.resultCode == 1) {
                                act.hasMore = !result.hasNextPage;
                                act.adapter.setBottomStatus(1);
                            } else {
                                act.adapter.setBottomStatus(2);

                                if (result.fromHead) {
                                    NetworkToastHelper.showNetworkError("GameTopicAct", "1");
                                }
                            }
                            // Runs for success and failure alike: it clears loading, stops the
                            // spinner, redraws, then shows the no-result view when the shared list
                            // for "58" is empty.
                            act.loading = false;
                            act.swipeRefresh.setRefreshing(false);
                            act.adapter.notifyDataSetChanged();
                            if (act.adapter.getItemCount() == 0) {
                                act.noResultView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                act.noResultView.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // A 202 with a null obj, or any other message code, changes nothing.
                        return;
                }


            }
        }
    };
}
