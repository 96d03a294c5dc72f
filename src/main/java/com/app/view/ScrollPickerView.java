package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows a few items of {@link #data} in a row (or column) with the selected one in
 * the middle. Dragging moves the items; on release the nearest item snaps into the middle and
 * becomes the selected one. Subclasses draw the items.
 */
public abstract class ScrollPickerView<T> extends View {

    /** Notified of the picker's selection. */
    public interface OnSelectedListener {
        /** The picker settled on the item at position (a release of the drag). */
        void onSelected(ScrollPickerView<?> picker, int position);
    }

    /** Items shown at once; the middle one is the selected item. */
    public static final int VISIBLE_ITEM_COUNT = 3;

    /** The items; held as a plain list so that a list of a subtype of T can be set directly. */
    @SuppressWarnings("rawtypes")
    public List data = new ArrayList();
    public int selectedPosition;
    public boolean horizontal;
    public OnSelectedListener onSelectedListener;

    public int itemWidth;
    public int itemHeight;
    /** How far the items are dragged from their resting place, in pixels along the scroll axis. */
    public float moveLength;
    public float lastTouch;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws the item at position. relative is its place from the middle (-1 before, 0 the
     * selected, 1 after, further out beyond), moveLength the current drag, top its left (in a
     * horizontal picker) or top edge.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float top);

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /** The item's extent along the scroll axis. */
    public int getItemSize() {
        return horizontal ? itemWidth : itemHeight;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        if (this.horizontal == horizontal) {
            return;
        }
        this.horizontal = horizontal;
        computeItemSize(getWidth(), getHeight());
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public List<T> getData() {
        return data;
    }

    public void setData(List<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the item at position; a position outside the data is ignored. */
    public void setSelectedPosition(int position) {
        if (position < 0 || data == null || position >= data.size()) {
            return;
        }
        selectedPosition = position;
        moveLength = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeItemSize(w, h);
    }

    public final void computeItemSize(int width, int height) {
        if (horizontal) {
            itemWidth = width / VISIBLE_ITEM_COUNT;
            itemHeight = height;
        } else {
            itemWidth = width;
            itemHeight = height / VISIBLE_ITEM_COUNT;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemSize = getItemSize();
        if (data == null || data.isEmpty() || itemSize <= 0) {
            return;
        }
        int middle = VISIBLE_ITEM_COUNT / 2;
        // One item more on each side, so items entering during a drag are drawn too.
        for (int relative = -middle - 1; relative <= middle + 1; relative++) {
            int position = selectedPosition + relative;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float top = (middle + relative) * itemSize + moveLength;
            drawItem(canvas, getData(), position, relative, moveLength, top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data == null || data.isEmpty() || getItemSize() <= 0) {
            return super.onTouchEvent(event);
        }
        float current = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = current;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLength += current - lastTouch;
                lastTouch = current;
                shiftSelection();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Whole items dragged past the middle change the selection; the ends do not move further. */
    public final void shiftSelection() {
        int itemSize = getItemSize();
        while (moveLength >= itemSize && selectedPosition > 0) {
            selectedPosition--;
            moveLength -= itemSize;
        }
        while (moveLength <= -itemSize && selectedPosition < data.size() - 1) {
            selectedPosition++;
            moveLength += itemSize;
        }
        if (selectedPosition == 0 && moveLength > 0) {
            moveLength = 0;
        }
        if (selectedPosition == data.size() - 1 && moveLength < 0) {
            moveLength = 0;
        }
    }

    /** On release the item nearest the middle becomes the selected one, and the listener is told. */
    public final void snapToNearest() {
        int itemSize = getItemSize();
        if (moveLength > itemSize / 2f && selectedPosition > 0) {
            selectedPosition--;
        } else if (moveLength < -itemSize / 2f && selectedPosition < data.size() - 1) {
            selectedPosition++;
        }
        moveLength = 0;
        invalidate();
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, selectedPosition);
        }
    }
}
