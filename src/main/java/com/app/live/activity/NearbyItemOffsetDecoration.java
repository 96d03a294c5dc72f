/*
 * Adds a fixed 1 dp gap around single-span cells of a two-column grid. The first column gets the
 * full gap on its outer edge and half on its inner edge, the other column gets the reverse, and
 * the sides mirror in right-to-left layouts.
 */
package com.app.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.jsbridge.LocaleState;

public class NearbyItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once, when the class loads. If this yields 3 px, the first column gets
     * left 3 and right 1 (3 / 2 truncates), so columns are 2 px apart while the outer edges get 3
     * px.
     */
    public static final int SPACING = DensityUtil.dpToPx(1.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
            // Cells spanning more than one column keep zero offsets.
            if (layoutParams.getSpanSize() == 1) {
                // Span index 0 is the first column, and any other index is treated as the second.
                switch (layoutParams.getSpanIndex()) {
                    case 0:
                        // In right-to-left layouts the first column is on the right, so its full
                        // gap moves to the right side.
                        if (LocaleState.isRtlLayout()) {
                            outRect.left = SPACING / 2;
                            outRect.right = SPACING;
                        } else {
                            outRect.left = SPACING;
                            outRect.right = SPACING / 2;
                        }
                        // The gap is applied on top only, so rows are separated by each row's top
                        // offset.
                        outRect.top = SPACING;
                        break;
                    default:
                        if (LocaleState.isRtlLayout()) {
                            outRect.left = SPACING;
                            outRect.right = SPACING / 2;
                        } else {
                            outRect.left = SPACING / 2;
                            outRect.right = SPACING;
                        }
                        outRect.top = SPACING;
                }
            }
        }
    }
}
