/*
 * Extends GridLayoutManager so that a RecyclerView measures to fit all of its items. onMeasure
 * measures one item view and stores its margin-inclusive size in childSize. It then adds that size
 * once per row (vertical) or per column (horizontal), taking the other dimension from the first
 * item. An EXACTLY spec from the parent overrides the computed value on that axis.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Index 0 holds width and index 1 holds height, margins included. The array persists across
     * calls, so a failed measure reuses the last stored size.
     */
    public int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();

        for(int i = 0; i < count; ++i) {
            // Mode 0 is MeasureSpec.UNSPECIFIED, so getChildMeasureSpec lets the child take its
            // natural size instead of being limited by the parent.
            int adapterPosition = View.MeasureSpec.makeMeasureSpec(i, 0);
            int suggestedHeight = View.MeasureSpec.makeMeasureSpec(i, 0);
            int[] measuredDimension = this.childSize;

            try {
                if (i < getItemCount()) {
                    // Every item is measured with the first child view
                    View child = recycler.getViewForPosition(0);
                    if (child != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)child.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(adapterPosition, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(suggestedHeight, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                        child.measure(childWidthSpec, childHeightSpec);
                        measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Hands the measured view back to the recycler so normal layout can reuse
                        // it.
                        recycler.recycleView(child);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each row adds height. For example, with 3 spans, 7 items
                // and a 100 px item height, i = 0, 3 and 6 give 300 px.
                if (i % span == 0) {
                    width += this.childSize[0];
                }

                if (i == 0) {
                    height = this.childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height += this.childSize[1];
                }

                if (i == 0) {
                    width = this.childSize[0];
                }
            }
        }

        // A fixed size from the parent overrides the summed height, and the same applies to the
        // width below.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        this.setMeasuredDimension(width, height);
    }
}
