package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gallery base for WheelView_new: lays its children out in one line, horizontal or vertical, and
 * centres the selected child when slot-in-center is on. Unselected children are drawn with the
 * unselected alpha. onSettled() is called each time a layout pass leaves the selection in place.
 */
public class TosGallery extends ViewGroup {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public int orientation = HORIZONTAL;
    public int gravity = Gravity.CENTER;
    public float unselectedAlpha = 1.0f;
    public boolean slotInCenter;
    public int selectedPosition;

    public TosGallery(Context context) {
        super(context);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
        invalidate();
    }

    public void setSlotInCenter(boolean slotInCenter) {
        this.slotInCenter = slotInCenter;
        requestLayout();
    }

    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount() && position != selectedPosition) {
            selectedPosition = position;
            requestLayout();
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * The centre of the content area along the gallery's axis: the vertical centre for VERTICAL,
     * else the horizontal centre.
     */
    public int getCenterOfGallery() {
        if (orientation == VERTICAL) {
            return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        }
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * Called when a layout pass has placed the selected child; subclasses add their feedback.
     */
    public void onSettled() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        boolean vertical = orientation == VERTICAL;
        // Offset along the axis: with slot-in-center the selected child's centre sits on the
        // gallery's centre, else the first child starts at the padding.
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        if (slotInCenter) {
            int before = 0;
            for (int i = 0; i < selectedPosition && i < count; i++) {
                View child = getChildAt(i);
                before += vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            }
            View selected = getChildAt(Math.min(selectedPosition, count - 1));
            int half = (vertical ? selected.getMeasuredHeight() : selected.getMeasuredWidth()) / 2;
            offset = getCenterOfGallery() - before - half;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                int left = crossStart(w, r - l, getPaddingLeft(), getPaddingRight(), Gravity.HORIZONTAL_GRAVITY_MASK);
                child.layout(left, offset, left + w, offset + h);
                offset += h;
            } else {
                int top = crossStart(h, b - t, getPaddingTop(), getPaddingBottom(), Gravity.VERTICAL_GRAVITY_MASK);
                child.layout(offset, top, offset + w, top + h);
                offset += w;
            }
            child.setAlpha(i == selectedPosition ? 1.0f : unselectedAlpha);
        }
        onSettled();
    }

    /**
     * Start of a child across the axis, from the gravity: start, centre or end of the padded
     * area.
     */
    private int crossStart(int size, int total, int padStart, int padEnd, int mask) {
        int g = gravity & mask;
        if (g == Gravity.CENTER_HORIZONTAL || g == Gravity.CENTER_VERTICAL) {
            return padStart + (total - padStart - padEnd - size) / 2;
        }
        if (g == Gravity.RIGHT || g == Gravity.BOTTOM) {
            return total - padEnd - size;
        }
        return padStart;
    }
}
