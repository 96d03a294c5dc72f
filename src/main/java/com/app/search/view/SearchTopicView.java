/*
 * Shows a horizontal row of topics under a module title, with a more entry that opens the topic
 * list page. initView inflates the layout, wires the more container to onClick and sets up the
 * horizontal RecyclerView with its adapter and item spacing. The owner fills topic and topics
 * afterwards. A click does nothing until topic is set and is dropped when it follows the previous
 * accepted click too closely. Otherwise it opens the topic list with a mode picked from topic.rank
 * and reports the joined source ids of topics when there are any.
 */
package com.app.search.view;

import app.counter.VideoEntry;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppNavigator;

import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.search.adapter.SearchTopicAdapter;
import com.app.search.decoration.HorizontalItemOffsetDecoration;

import app.config3.SharedHolder;

import java.util.ArrayList;
import java.util.List;

import model.TopicInfo;

import guide.SessionManager;

/**
 * 搜索页话题模块
 */
public class SearchTopicView extends LinearLayout implements View.OnClickListener {
    public Context context;
    public RecyclerView recyclerView;
    public SearchTopicAdapter adapter;
    public View moreContainer;
    public TextView moduleTitle;
    /**
     * Set by the owner; onClick ignores clicks while this is null.
     */
    public VideoEntry topic;
    /**
     * Its ids are joined for the click report; the list is empty by default, so no report is sent
     * until it is filled.
     */
    public List<TopicInfo> topics = new ArrayList<>();
    public View topDividerLine;

    public SearchTopicView(Context context) {
        super(context);
        initView(context);
    }

    public SearchTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTopicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, and final so that no subclass can override it while it
     * runs during construction.
     */
    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_search_topic, this);
        LinearLayout group = (LinearLayout) findViewById(R.id.root_view);
        // A null listener still marks the root clickable, so taps on empty parts of the module are
        // consumed and do nothing.
        group.setOnClickListener(null);
        moreContainer = findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        moduleTitle = findViewById(R.id.module_tv);
        topDividerLine =  findViewById(R.id.top_divider_line);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Nested scrolling is off, so swipes on the horizontal row are not passed to scrolling
        // parents.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalItemOffsetDecoration());

        adapter = new SearchTopicAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == null || topic == null ) {
            return;
        }

        // Debounce: a click that the helper judges to be within its threshold of lastClickTime is
        // dropped, and only accepted clicks update the timestamp.
        if(CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }

        //点击更多，跳转话题页
        if (topic.rank == 1050){
            ((AppNavigator) SharedHolder.getInstance().store).openTopicList(context,1);
        }else{
            ((AppNavigator) SharedHolder.getInstance().store).openTopicList(context,2);
        }

        String moduleName = SessionManager.joinSourceIds(topics);
        // The report is sent only when the source ids join into a non-empty string.
        if (!TextUtils.isEmpty(moduleName)) {
            SessionManager.reportTopicPage(1, 105, moduleName, "0", 0, 0, "0");
        }
    }

    /**
     * Time of the last accepted click in epoch milliseconds; 0 before the first click.
     */
    public long lastClickTime;


}
