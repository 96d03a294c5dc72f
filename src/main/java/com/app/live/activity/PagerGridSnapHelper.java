/*
 * Turns a fling or drag into a page snap for the PagerGridLayoutManager's grid.
 * findTargetSnapPosition chooses the first item position of the target page from the scroll offset
 * and the fling direction. findSnapView gives the view at the start of the current page.
 * calculateDistanceToFinalSnap maps a view to its page and puts the scroll distance on the axis
 * the manager scrolls. Any other layout manager gets no snap.
 */
package com.app.live.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager stop on whole pages: a fling goes one
 * page in its direction, a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int page = manager.getPageIndexOf(manager.getPosition(targetView));
            int distance = manager.getDistanceToPage(page);
            if (manager.canScrollHorizontally()) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int first = manager.getCurrentPageIndex() * manager.getPageSize();
        View view = manager.findViewByPosition(first);
        // Falls back to the first child when the page's first item is not laid out.
        return view != null ? view : manager.getChildCount() > 0 ? manager.getChildAt(0) : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int length = manager.getPageLength();
        // A zero length would make the offset division below fail, and an empty adapter has no
        // position to snap to.
        if (length <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // The page whose start is at or before the current offset; a fling forward goes one on.
        int page = manager.offset / length;
        // Only a positive velocity moves forward; a backward fling keeps the page found by the
        // division. For example, with length 1000 and offset 2300 the page is 2, and a forward
        // fling makes it 3.
        if (velocity > 0) {
            page++;
        }
        // Keeps the page in range: with 4 pages, page 4 becomes 3.
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        // The page's first position: page 3 with page size 6 gives 18.
        return page * manager.getPageSize();
    }
}
