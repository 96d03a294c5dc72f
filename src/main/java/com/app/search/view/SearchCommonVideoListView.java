/*
 * Search-page module that shows a horizontal row of videos with a More button. The constructor
 * stores the start page and play source before initView, so the adapter receives them. The owner
 * sets data, and its type decides which list activity More opens. Each accepted More tap records
 * lastClickTime to absorb rapid repeats and reports a stat event. getLiveInScreen gives the videos
 * currently visible in the row, and video taps are handed to the adapter's callback.
 */
package com.app.search.view;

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

import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.search.activity.HotLiveVideoListAct;
import com.app.search.adapter.SearchCommonVideoListAdapter;
import com.app.search.decoration.HorizontalItemOffsetDecoration;
import com.app.user.RecyclerVisibleUtil;
import com.app.user.topic.activity.TopicDetailActivity;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.util.List;

/**
 * SearchCommonVideoListView
 * 搜索页中视频列表Module
 */
public class SearchCommonVideoListView extends LinearLayout implements
        View.OnClickListener {

    public Context context;
    /**
     * Set by the owner. Its type picks the More destination, and taps are ignored while it is
     * null.
     */
    public ItemList data;
    public View moreContainer;
    public TextView moduleName;
    public RecyclerView recyclerView;
    public SearchCommonVideoListAdapter adapter;
    /**
     * Time of the last accepted More tap, checked by CommonsSDK.isWithinThreshold.
     */
    public long lastClickTime;
    /**
     * Sent to the adapter and added to every More launch. The AttributeSet constructors leave it,
     * and source, at 0.
     */
    public byte startPage;
    public byte source;

    public SearchCommonVideoListView(@NonNull Context context, byte page, byte playSource) {
        super(context);
        this.startPage = page;
        this.source = playSource;
        // The fields are assigned before initView so that initView can copy them into the adapter.
        initView(context);
    }

    public final void initView(Context ctx) {
        this.context = ctx;
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.view_search_common, this);
        LinearLayout contentRoot = rootView.findViewById(R.id.root_view);
        // Passing null still marks the root clickable, so taps on blank module space stop here
        // instead of reaching the views behind it.
        contentRoot.setOnClickListener(null);
        moreContainer = rootView.findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        moduleName = rootView.findViewById(R.id.module_tv);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Keeps the horizontal row out of nested scrolling with the page's outer scroller.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalItemOffsetDecoration());
        adapter = new SearchCommonVideoListAdapter(context);
        adapter.playSourceA = this.startPage;
        adapter.playSourceB = this.source;
        recyclerView.setAdapter(adapter);
    }

    public List<VideoDataInfo> getLiveInScreen() {
        // Returns null when the view is detached; otherwise RecyclerVisibleUtil picks the visible
        // entries from adapter.items.
        if (recyclerView == null || adapter == null || !isAttachedToWindow()) {
            return null;
        }
        return RecyclerVisibleUtil.collectVisibleVideos(recyclerView, adapter.items, 1);
    }

    @Override
    public void onClick(View v) {
        if (v == null || data == null) {
            return;
        }
        if (v == moreContainer) {
            // Repeated taps are ignored while the last accepted tap still counts as recent. The
            // timestamp is updated only for accepted taps.
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Type 2 opens the gender video list, 3 the hot live list and 4 a topic detail page,
            // and each reports its own stat code. Any other type does nothing.
            if (data.type == 2) {
                Intent intent = BaseActivity.newIntentWithPageFrom(context, GenderVideoListActivity.class, (byte) 1);
                intent.putExtra("gender", 26);
                intent.putExtra("lm_view_start_page", this.startPage);
                context.startActivity(intent);
                StatsReporter.report(2,"4","2","","");
            } else if (data.type == 3) {
                Intent intent = BaseActivity.newIntentWithPageFrom(context, HotLiveVideoListAct.class, (byte) 1);
                intent.putExtra("lm_view_start_page", this.startPage);
                context.startActivity(intent);
                StatsReporter.report(2,"5","2","","");
            } else if (data.type == 4) {
                // The topic is built here with type 0 and no name, so the extras carry the id "0"
                // and a null name.
                VideoTopicInfo videoTopicInfo = new VideoTopicInfo();
                videoTopicInfo.topicType = 0;
                videoTopicInfo.topicName = null;
                Intent intent = BaseActivity.newIntentWithPageFrom(context, TopicDetailActivity.class, (byte) 1);
                intent.putExtra("extra_topic_id", String.valueOf(videoTopicInfo.topicType));
                intent.putExtra("extra_topic_name", videoTopicInfo.topicName);
                intent.putExtra("lm_view_start_page", this.startPage);
                context.startActivity(intent);
                if (!TextUtils.isEmpty(videoTopicInfo.topicName)) {
                    StatsReporter.report(2, videoTopicInfo.topicName,"2","","");
                }
            }
        }
    }

    public void setOnVideoClickListener(VideoDataCallback clickListener) {
        // initView, which every constructor calls, creates the adapter.
        if (adapter != null) {
            adapter.clickListener = clickListener;
        }
    }

    public SearchCommonVideoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchCommonVideoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
