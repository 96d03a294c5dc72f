/*
 * Places adapter items into fixed grid cells page by page, tracking scroll as one pixel offset
 * along one axis. Layout and each scroll step work out every cell's rectangle from its position
 * and the offset, attach the cells that meet the view bounds, and recycle the rest. The offset is
 * kept between zero and the start of the last page. scrollToPosition sets the offset and requests
 * a layout, while smooth scrolling asks the RecyclerView to move by the pixel distance to the
 * target page. After layout, and when scrolling goes idle, the current page is worked out again,
 * and the listener hears only of changes.
 */
package com.app.live.activity;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out as pages of rows x columns cells, filled row by row; pages follow each other
 * sideways (orientation 1) or downwards (orientation 0). Each page is as large as the
 * RecyclerView. PagerGridSnapHelper makes scrolling stop on whole pages; pageListener is told
 * when the page in view changes.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public final int rows;
    public final int columns;
    public final int orientation;
    public PageChangeListener pageListener;

    /** Scroll position in pixels from the start of the first page. */
    public int offset;
    /**
     * Starts at -1, so the first page worked out after layout, 0 or more once the offset is
     * clamped, always differs and is reported.
     */
    public int currentPage = -1;

    public interface PageChangeListener {
        void onPageChange(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Values below 1 are raised to 1, so the page size and the cell divisions start from at
        // least one row and one column.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public int getPageSize() {
        return rows * columns;
    }

    public int getPageCount() {
        int count = getItemCount();
        // Ceiling division: 10 items on a 2x3 grid give 10/6 = 1, plus 1 for the remainder 4, so 2
        // pages; 0 items give 0 pages.
        return count / getPageSize() + (count % getPageSize() == 0 ? 0 : 1);
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Length of one page along the scroll direction. */
    public int getPageLength() {
        return orientation == HORIZONTAL ? getPageWidth() : getPageHeight();
    }

    private int getMaxOffset() {
        // With zero or one page this is 0; with 3 pages of 1000 px the offset may reach 2000.
        return Math.max(0, (getPageCount() - 1) * getPageLength());
    }

    /** The page at the current scroll position. */
    public int getCurrentPageIndex() {
        int length = getPageLength();
        // Rounds to the nearest page, so offset 1600 with 1000 px pages gives page 2. Before
        // measuring, the length is 0 and page 0 is returned.
        return length <= 0 ? 0 : Math.round(offset / (float) length);
    }

    /** The page that holds the item at position. */
    public int getPageIndexOf(int position) {
        return position / getPageSize();
    }

    /** Pixels to scroll so that page starts at the left (or top). */
    public int getDistanceToPage(int page) {
        // Positive means forward; at offset 1600, page 1 of 1000 px gives -600.
        return page * getPageLength() - offset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            // Clearing the views and the offset makes a later data set start at page 0.
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Clamps the offset in case items or size shrank since the last layout, such as when the
        // last page was removed.
        offset = Math.max(0, Math.min(offset, getMaxOffset()));
        fill(recycler, state);
        notifyPage();
    }

    private Rect cellRect(int position) {
        // Integer division leaves spare pixels unused: a 1000 px page with 3 columns gets 333 px
        // cells, and 1 px is left over.
        int cellWidth = getPageWidth() / columns;
        int cellHeight = getPageHeight() / rows;
        int page = position / getPageSize();
        int inPage = position % getPageSize();
        int row = inPage / columns;
        int column = inPage % columns;
        int left = getPaddingLeft() + column * cellWidth;
        int top = getPaddingTop() + row * cellHeight;
        // Only the scroll axis shifts. With 1000 px pages and offset 600, page 1 starts at
        // paddingLeft + 400.
        if (orientation == HORIZONTAL) {
            left += page * getPageWidth() - offset;
        } else {
            top += page * getPageHeight() - offset;
        }
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping every attached view first rebuilds the visible set on each call; views reused
        // by getViewForPosition come back out of the scrap.
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        // Each position's cell is tested, so the cost grows with the item count, not with the
        // number of visible items.
        for (int i = 0; i < itemCount; i++) {
            Rect cell = cellRect(i);
            if (!Rect.intersects(visible, cell)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space is the view size minus the cell size, so the child is measured in the
            // cell size less padding and margins.
            measureChildWithMargins(child, getWidth() - cell.width(), getHeight() - cell.height());
            layoutDecoratedWithMargins(child, cell.left, cell.top, cell.right, cell.bottom);
        }
        // Leftover scrap belongs to positions no longer visible. The list is copied first because
        // recycleView takes views out of the scrap.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning only the clamped difference lets RecyclerView see the edges: at offset 1900,
        // max 2000, a delta of 300 uses 100.
        int target = Math.max(0, Math.min(offset + delta, getMaxOffset()));
        int consumed = target - offset;
        if (consumed == 0) {
            return 0;
        }
        offset = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Page changes made during a drag or fling are reported once scrolling stops.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPage();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps to the start of the target page; the layout pass then clamps the offset and
        // notifies the listener.
        offset = getPageIndexOf(position) * getPageLength();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = getDistanceToPage(getPageIndexOf(position));
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = getDistanceToPage(getPageIndexOf(targetPosition));
        // Only the sign matters here: -1, 0 or 1 tells a SmoothScroller which way the target lies.
        float direction = Math.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    private void notifyPage() {
        int page = getCurrentPageIndex();
        // Repeated layouts on the same page do not call the listener again.
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageChange(page);
            }
        }
    }
}
