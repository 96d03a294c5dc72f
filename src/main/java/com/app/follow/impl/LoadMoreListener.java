/*
 * An abstract scroll listener that acts when scrolling comes to rest. It calls onLoadMore when the
 * end of the list is reached and onItemVisible for the items on screen. onScrolled records the
 * last scroll direction in canLoadMore, and only the linear-layout branch checks it. Subclasses
 * must supply onLoadMore and may override onItemVisible, which does nothing by default.
 */
package com.app.follow.impl;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 滑动停止后回调
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * True only when the most recent onScrolled had a positive dy.
     */
    public boolean canLoadMore = false;

    public LoadMoreListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Nothing happens until the scroll state becomes idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //计算当前可见项位置
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                //底部全部可见并且有更多数据去加载
                if (lastVisibleItemPosition == totalItemCount - 1 && canLoadMore) {
                    // Runs when the last item is completely visible and the latest scroll was
                    // downward. Example: with 20 items, the last completely visible position must
                    // be 19.
                    onLoadMore();
                }

                //计算可见区域的item
                LinearLayoutManager layoutManager1 = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstPosition = layoutManager1.findFirstVisibleItemPosition();
                Rect rect = new Rect();
                recyclerView.getGlobalVisibleRect(rect);
                int[] outLocation = new int[2];
                recyclerView.getLocationOnScreen(outLocation);
                int top = outLocation[1];
                int count = recyclerView.getChildCount();
                // Walks the attached children from the first visible one and reports adapter
                // position i + firstPosition, stopping at the child count or the item count,
                // whichever comes first.
                for (int i = 0; (i + firstPosition) >= 0 && (i + firstPosition) < totalItemCount && i < count; i++) {
                    View view = recyclerView.getChildAt(i);
                    ((ViewGroup) view).getLocationOnScreen(new int[2]);
                    onItemVisible(i + firstPosition);
                }
            }
        }else if(layoutManager instanceof StaggeredGridLayoutManager) { //瀑布流
            // In the grid branch, onLoadMore is called once for each span whose last visible
            // position is at least spanCount, and canLoadMore is not checked. With 2 spans and
            // last positions {7, 8}, it is called twice in one idle event.
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            final int totalItemCount = staggeredGridLayoutManager.getItemCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int spanCount = staggeredGridLayoutManager.getSpanCount(); //列数
                int[] into = new int[spanCount];
                staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                for (int i = 0; i < spanCount; i++) {
                    if(into[i] >= (spanCount)) {
                        onLoadMore();
                    }
                }
                //计算可见区域的item
                int[] firstPositionOneStaggeredGrid = new int[spanCount];
                firstPositionOneStaggeredGrid = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositionOneStaggeredGrid);
                Rect rect = new Rect();
                recyclerView.getGlobalVisibleRect(rect);
                int count = recyclerView.getChildCount();
                // The loop bounds use the first visible positions of spans 0 and 1, and
                // onItemVisible receives the child index i rather than an adapter position.
                for (int i = 0; (i + firstPositionOneStaggeredGrid[0]) >= 0 && (i + firstPositionOneStaggeredGrid[1]) < totalItemCount && i < count; i++) {
                    View view = recyclerView.getChildAt(i);
                    ((ViewGroup) view).getLocationOnScreen(new int[2]);
                    onItemVisible(i);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero dy also clears the flag, so only a downward scroll enables loading.
        if (dy > 0) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    public abstract void onLoadMore();

    public void onItemVisible(int position){

    }
}
