package com.app.live.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items of a RecyclerView out on one line like the pages of a pager: the item at the
 * current scroll offset sits in the middle, the others follow at a fixed interval on both sides.
 * Subclasses say how far apart items are (computeInterval) and how an item looks at a given
 * distance from the middle (applyItemProperty), e.g. smaller and fainter.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;
    public final boolean reverseLayout;
    public final OrientationHelper orientationHelper;

    /** Size of one item along the line, measured from the first item. */
    public int itemSize;
    /** Size of one item across the line. */
    public int itemCrossSize;
    /** Where an item starts along the line when it is in the middle. */
    public float startSpace;
    /** Distance between the starts of two neighbouring items. */
    public float interval;
    /** Scroll position along the line; offset / interval is the current item. */
    public float offset;
    /** Items farther than this from the middle are not laid out. */
    public int layoutDistanceLimit = Integer.MAX_VALUE;
    /** At most this many items are laid out on each side of the middle; -1 for no limit. */
    public int maxVisibleCount = -1;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        setAutoMeasureEnabled(true);
    }

    /** Distance between the starts of two neighbouring items. */
    public abstract float computeInterval();

    /** Styles child, which is itemOffset away from the middle along the line. */
    public abstract void applyItemProperty(View child, float itemOffset);

    /** Scrolled pixels per unit of offset. */
    public float getDistanceRatio() {
        return 1.0f;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == OrientationHelper.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == OrientationHelper.VERTICAL;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View scrap = recycler.getViewForPosition(0);
        addView(scrap);
        measureChildWithMargins(scrap, 0, 0);
        itemSize = orientationHelper.getDecoratedMeasurement(scrap);
        itemCrossSize = orientationHelper.getDecoratedMeasurementInOther(scrap);
        removeAndRecycleView(scrap, recycler);
        startSpace = (orientationHelper.getTotalSpace() - itemSize) / 2.0f;
        interval = computeInterval();
        offset = Math.max(0, Math.min(offset, getMaxOffset(state.getItemCount())));
        layoutItems(recycler, state.getItemCount());
    }

    private float getMaxOffset(int itemCount) {
        return itemCount == 0 ? 0 : (itemCount - 1) * interval;
    }

    private void layoutItems(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (interval <= 0) {
            return;
        }
        int current = Math.round(offset / interval);
        int reach = (int) Math.ceil((orientationHelper.getTotalSpace() / 2.0f + itemSize) / interval);
        if (maxVisibleCount >= 0) {
            reach = Math.min(reach, maxVisibleCount);
        }
        int start = Math.max(0, current - reach);
        int end = Math.min(itemCount - 1, current + reach);
        for (int i = start; i <= end; i++) {
            float itemOffset = i * interval - offset;
            if (Math.abs(itemOffset) > layoutDistanceLimit) {
                continue;
            }
            View child = recycler.getViewForPosition(reverseLayout ? itemCount - 1 - i : i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int along = (int) (startSpace + itemOffset);
            int crossSpace = orientation == OrientationHelper.HORIZONTAL
                    ? getHeight() - getPaddingTop() - getPaddingBottom()
                    : getWidth() - getPaddingLeft() - getPaddingRight();
            int across = (crossSpace - itemCrossSize) / 2;
            if (orientation == OrientationHelper.HORIZONTAL) {
                layoutDecoratedWithMargins(child, getPaddingLeft() + along, getPaddingTop() + across,
                        getPaddingLeft() + along + itemSize, getPaddingTop() + across + itemCrossSize);
            } else {
                layoutDecoratedWithMargins(child, getPaddingLeft() + across, getPaddingTop() + along,
                        getPaddingLeft() + across + itemCrossSize, getPaddingTop() + along + itemSize);
            }
            applyItemProperty(child, itemOffset);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == OrientationHelper.HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == OrientationHelper.VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float ratio = getDistanceRatio();
        float target = offset + delta / ratio;
        float clamped = Math.max(0, Math.min(target, getMaxOffset(state.getItemCount())));
        int consumed = (int) ((clamped - offset) * ratio);
        offset = clamped;
        layoutItems(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        offset = position * interval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = getScrollDistance(position);
        if (orientation == OrientationHelper.HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /** The item now in the middle. */
    public int getCurrentPosition() {
        return interval <= 0 ? 0 : Math.round(offset / interval);
    }

    /** Lowest adapter position among the children that are at least partly on screen. */
    public int findFirstVisibleItemPosition() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isChildOnScreen(child)) {
                int position = getPosition(child);
                if (first == RecyclerView.NO_POSITION || position < first) {
                    first = position;
                }
            }
        }
        return first;
    }

    /** Highest adapter position among the children that are at least partly on screen. */
    public int findLastVisibleItemPosition() {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isChildOnScreen(child)) {
                last = Math.max(last, getPosition(child));
            }
        }
        return last;
    }

    /** Whether child overlaps the space between the paddings along the line. */
    public boolean isChildOnScreen(View child) {
        return child != null
                && orientationHelper.getDecoratedStart(child) < orientationHelper.getEndAfterPadding()
                && orientationHelper.getDecoratedEnd(child) > orientationHelper.getStartAfterPadding();
    }

    /** Pixels to scroll so that the item at position comes to the middle. */
    public int getScrollDistance(int position) {
        return (int) ((position * interval - offset) * getDistanceRatio());
    }
}
