/*
 * Search-page module that shows a four-column grid of global entries with a More button that opens
 * the full global list. The page-from value is stored before initView so the adapter gets it.
 * lastClickTime absorbs repeated More taps. Each accepted tap passes the start page and its own
 * timestamp to the list activity and reports a stat event.
 */
package com.app.search.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.search.adapter.SearchGlobalAdapter;
import com.app.user.global.view.GlobalListNewActivity;

/**
 * SearchGlobalView
 * <p>
 * 搜索页中 Global module
 */
public class SearchGlobalView extends LinearLayout implements
        View.OnClickListener {

    public Context context;
    public View moreContainer;
    public RecyclerView recyclerView;
    public SearchGlobalAdapter adapter;
    public long lastClickTime;
    public byte startPage;

    public SearchGlobalView(@NonNull Context context, byte pageFrom, byte tab) {
        super(context);
        // Set before initView so that adapter.startPage receives it. The AttributeSet constructors
        // leave it at 0.
        this.startPage = pageFrom;
        initView(context);
    }

    public final void initView(Context ctx) {
        this.context = ctx;
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.view_search_global, this);
        LinearLayout contentRoot = rootView.findViewById(R.id.root_view);
        // A null listener still makes the root clickable, so taps on empty module space stop here.
        contentRoot.setOnClickListener(null);
        moreContainer = rootView.findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Four entries per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchGlobalAdapter(context);
        adapter.startPage = startPage;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == moreContainer) {
            // Taps that come too soon after the last accepted one are ignored.
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Sent as global_click_time so the opened list receives the moment of the tap.
            long clickTime = System.currentTimeMillis();
            Intent intent = BaseActivity.newIntentWithPageFrom(context, GlobalListNewActivity.class, (byte) 1);
            intent.putExtra("lm_view_start_page", this.startPage);
            intent.putExtra("global_click_time", clickTime);
            context.startActivity(intent);
            StatsReporter.report(2,"2","2","","");
        }
    }

    public SearchGlobalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchGlobalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
