/*
 * Combines a SwipeRefreshLayout and a RecyclerView from an inflated layout and adds load-more
 * paging: when scrolling stops with the last item fully visible, it marks the adapter as loading
 * and calls onLoadMore. refreshing and loadFinished gate that trigger, and the caller resets them
 * through setRefreshing or setLoadComplete when a page arrives. setAdapter wraps the given adapter
 * in a LegionRefreshLoadMoreAdapter; it must run before any load-more trigger or setLoadComplete
 * call, since both use the wrapper.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.bind.MultiCallbackDispatcher;

import com.app.legion.adapter.LegionBaseRecyclerAdapter;
import com.app.legion.adapter.LegionRefreshLoadMoreAdapter;

public class RefreshLoadMoreRecyclerView<T> extends LinearLayout {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public boolean loadFinished = false;
    public boolean refreshing = false;
    public LegionRefreshLoadMoreAdapter<T> adapter;
    public OnRefreshAndLoadMoreListener refreshListener;

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Inflates into this view, so both children can be found below by id.
        View.inflate(context, com.app.live.uicommon.R.layout.refresh_load_more_recycler_view_layout, this);
        swipeRefreshLayout = findViewById(com.app.live.uicommon.R.id.refresh_layout);
        recyclerView = findViewById(com.app.live.uicommon.R.id.recyclerview);
        // Pull-to-refresh stays off until setRefreshEnabled(true).
        swipeRefreshLayout.setEnabled(false);
        // Refresh callbacks are routed through a MultiCallbackDispatcher built with this view.
        swipeRefreshLayout.setOnRefreshListener(new MultiCallbackDispatcher(this, 4));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 最近一次滚动是否是向下滚动
            public boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Requires a LinearLayoutManager or a subclass; any other manager throws
                // ClassCastException at this cast.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
                    return;
                }
                // Example: with 20 items, this passes only when position 19 is completely visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (refreshing || loadFinished) {
                        return;
                    }
                    // Skips when the list can still scroll down and the last movement was not
                    // downward, e.g. an upward scroll that ends with the last item still visible.
                    if (recyclerView.canScrollVertically(1) && !scrolledDown) {
                        // recyclerView 还没有滑到最底部，且没有向下滚动
                        return;
                    }
                    // With no listener nothing changes, so the next idle state checks again.
                    if (refreshListener != null) {
                        adapter.loadState = 1;
                        adapter.refresh();
                        // Set before onLoadMore so later idle states do not request another page
                        // until the caller resets it.
                        refreshing = true;
                        refreshListener.onLoadMore();

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved to show items further down.
                scrolledDown = (dy > 0);
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);

    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The same flag gates load-more, so setRefreshing(false) also re-enables that trigger.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(LegionBaseRecyclerAdapter<T> adapter) {
        this.adapter = new LegionRefreshLoadMoreAdapter<>(adapter);
        recyclerView.setAdapter(this.adapter);
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnRefreshAndLoadMoreListener {
        void onLoadMore();

        void onRefresh();
    }

    /**
     * complete = true keeps load-more possible (loadFinished false, hasLoadMore true); false stops
     * further triggers. Either way refreshing is cleared and the adapter is refreshed.
     */
    public void setLoadComplete(boolean complete) {
        loadFinished = !complete;
        refreshing = false;
        adapter.hasLoadMore = !loadFinished;
        adapter.refresh();
    }

}
