/*
 * Scroll listener that calls the abstract onLoadMore when a RecyclerView is scrolled to its bottom
 * edge, for paging in more list items.
 */
package com.app.live.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Requiring upward scrollability skips lists that fit on screen without scrolling. The
        // call repeats for each scroll event while at the bottom, so callers must ignore duplicate
        // requests.
        if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
            //滑到底部才调用onLoadMore
            onLoadMore();
        }
    }

    /**
     * 上拉加载更多
     */
    public abstract void onLoadMore();
}
