/*
 * Turns list scroll-state changes into refresh work on RecommendFra and ignores the per-frame
 * onScroll callbacks.
 */
package app.user.listeners;

import android.widget.AbsListView;

import com.app.user.fra.RecommendFra;

public class RecommendScrollListener implements AbsListView.OnScrollListener {
    public final RecommendFra recommendFra;

    public RecommendScrollListener(RecommendFra recommendFra) {
        this.recommendFra = recommendFra;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // With a null uiHandler the idle case sends nothing at all.
            if (recommendFra.uiHandler != null) {
                // Removing before sending keeps only one pending message, so stopping at 0 ms and
                // again at 200 ms delivers it once, at 700 ms.
                recommendFra.uiHandler.removeMessages(1049650);
                recommendFra.uiHandler.sendEmptyMessageDelayed(1049650, 500);
            }
        } else {
            // Dragging and flinging states both take this path.
            recommendFra.scheduleRefresh(false);
        }
    }
}
