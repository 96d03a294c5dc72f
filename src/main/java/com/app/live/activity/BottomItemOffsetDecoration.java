/*
 * Gives grid items of span size 1 a one-dp gap. Span index 0 gets a full gap on the left and half
 * a gap on the right, any other index gets the reverse, and both sides swap in right-to-left
 * layouts. Every such item also gets a full gap below; items of other span sizes, or outside a
 * GridLayoutManager, get no offsets.
 */
package com.app.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.SharedHolder;
import app.callback.DensityUtil;
import app.jsbridge.LocaleState;

import java.util.Objects;

public class BottomItemOffsetDecoration extends RecyclerView.ItemDecoration {
    /**
     * Computed once when the class loads, as 1 dp in pixels; if that is 3 px, the half side gets 3
     * / 2 = 1 px by integer division.
     */
    public static final int spacing;

    static {
        // Class initialization fails with a NullPointerException if the shared store is not set
        // yet.
        Objects.requireNonNull(SharedHolder.getInstance().store);
        spacing = DensityUtil.dp2px(1.0f);
    }

    public BottomItemOffsetDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left, right and bottom offsets are set; the top is never changed.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && (layoutParams instanceof GridLayoutManager.LayoutParams)) {
            GridLayoutManager.LayoutParams itemLayoutParams = (GridLayoutManager.LayoutParams) layoutParams;
            if (itemLayoutParams.getSpanSize() == 1) {
                if (itemLayoutParams.getSpanIndex() == 0) {
                    if (LocaleState.isRtlLayout()) {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                    } else {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                        outRect.bottom = spacing;
                    }
                } else if (LocaleState.isRtlLayout()) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                    outRect.bottom = spacing;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                    outRect.bottom = spacing;
                }
            }
        }
    }
}
