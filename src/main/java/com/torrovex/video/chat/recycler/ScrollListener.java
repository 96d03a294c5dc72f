/*
 * Receives the custom list's scroll-state and visible-range callbacks for one head-icon adapter;
 * both callback bodies are empty.
 */
package com.torrovex.video.chat.recycler;

/**
 * 滚动监听处理
 */
public class ScrollListener implements CustomRecyclerView.CustomScrollListener {

    public final HeadIconAdapter adapter;
    public ScrollListener(HeadIconAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged3(boolean isScrolling, int state) {
    }

    @Override
    public void onScrolled3(int fristVisiblePosition, int lastVisiblePosition) {
    }
}
