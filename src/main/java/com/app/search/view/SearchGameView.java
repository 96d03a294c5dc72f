/*
 * Search-page module that shows a horizontal row of game streams with a More button. The start
 * page and play source are stored before initView, so the adapter receives them. On an accepted
 * More tap, the type of the owner-set data chooses between the game video list and a game topic
 * page. lastClickTime absorbs rapid repeat taps. getLiveInScreen reports the streams currently
 * visible in the row.
 */
package com.app.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;
import app.model2.ItemList;
import app.live.video.VideoDataCallback;

import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.record.game.GameVideoListActivity;
import com.app.search.adapter.SearchGameAdapter;
import com.app.search.decoration.HorizontalItemOffsetDecoration;
import com.app.user.RecyclerVisibleUtil;
import com.app.user.tag.GameTopicAct;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.util.List;

/**
 * SearchGameView
 * <p>
 * 搜索页中游戏直播Module
 */
public class SearchGameView extends LinearLayout implements
        View.OnClickListener {

    public Context context;
    /**
     * Set by the owner; its type chooses the More destination.
     */
    public ItemList data;
    public View moreContainer;
    public TextView topicName;
    public RecyclerView recyclerView;
    public SearchGameAdapter adapter;
    public long lastClickTime;
    /**
     * Added to each More launch and copied into the adapter. The AttributeSet constructors leave
     * it at 0.
     */
    public byte startPage;
    public byte source;

    public SearchGameView(@NonNull Context context, byte startPage, byte playSource) {
        super(context);
        this.startPage = startPage;
        this.source = playSource;
        // Must come after the field assignments so the adapter receives startPage and source.
        initView(context);
    }

    public final void initView(Context ctx) {
        this.context = ctx;
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.view_search_game, this);
        LinearLayout contentRoot = rootView.findViewById(R.id.root_view);
        // A null listener still marks the root clickable, so taps on empty space are consumed
        // here.
        contentRoot.setOnClickListener(null);
        moreContainer = rootView.findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        topicName = rootView.findViewById(R.id.topic_name);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Keeps the horizontal row out of nested scrolling with the page's outer scroller.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalItemOffsetDecoration());
        adapter = new SearchGameAdapter(context);
        adapter.playSourceA = this.startPage;
        adapter.playSourceB = this.source;
        recyclerView.setAdapter(adapter);
    }

    public List<VideoDataInfo> getLiveInScreen() {
        // Returns null when detached; otherwise it returns the visible entries of adapter.items.
        if (recyclerView == null || adapter == null || !isAttachedToWindow()) {
            return null;
        }
        return RecyclerVisibleUtil.collectVisibleVideos(recyclerView, adapter.items, 1);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == moreContainer) {
            // The tap is dropped while the last accepted tap is still recent. Only accepted taps
            // move lastClickTime.
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Type 1 opens the game video list. Every other type, including 0, opens the game
            // topic page.
            if (data.type == 1) {
                GameVideoListActivity.startWithStartPage(context, 1, this.startPage);
                StatsReporter.report(2, "3", "2", "", "");
            } else {
                // A fresh topic with type 0 and no name is sent as the tag_info extra.
                VideoTopicInfo videoTopicInfo = new VideoTopicInfo();
                videoTopicInfo.topicType = 0;
                videoTopicInfo.topicName = null;
                Intent intent = new Intent();
                intent.setClass(context, GameTopicAct.class);
                intent.putExtra("tag_info", videoTopicInfo);
                intent.putExtra("lm_view_start_page", this.startPage);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (!TextUtils.isEmpty(videoTopicInfo.topicName)) {
                    StatsReporter.report(2, videoTopicInfo.topicName,"2","","");
                }
            }
        }
    }

    public void setOnVideoClickListener(VideoDataCallback clickListener) {
        if (adapter != null) {
            adapter.clickListener = clickListener;
        }
    }

    public SearchGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
