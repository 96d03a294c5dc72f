/*
 * Scroll listener that calls onLoadMore on every scroll callback that leaves the list at its
 * bottom but away from its top. A list too short to scroll never triggers it, and repeated
 * callbacks at the bottom call it again.
 */
package com.app.letter.view.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class  OnLoadMoreListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 滑到底部，可以加载更多数据
        if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
            // 加载更多数据
            onLoadMore();
        }
    }

}
