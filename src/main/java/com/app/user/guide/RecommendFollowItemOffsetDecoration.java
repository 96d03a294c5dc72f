/*
 * Adds spacing around single-span cells in a grid with span indexes 0 to 2. Outer edges get the
 * full offset and inner edges half, mirrored for right-to-left layouts. Cells spanning several
 * columns, other span indexes and non-grid params get no offset, and no bottom offset is set.
 */
package com.app.user.guide;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.jsbridge.LocaleState;

/**
  *推荐Grid指定间距
  */

public class RecommendFollowItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * 18dp converted to pixels once at class load. Halves use integer division, so 45 px gives 22.
     */
    public static final int itemOffset = DensityUtil.dp2px(18f);


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        // Other layout params leave outRect unchanged.
        if (param != null && param instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridLayoutParam = (GridLayoutManager.LayoutParams) param;
            if (gridLayoutParam.getSpanSize() == 1) {
                int index = gridLayoutParam.getSpanIndex();

                // In left-to-right layouts, the first column gets the full offset on the left and
                // half on the right and top.
                if (index == 0) {
                    if (LocaleState.isRtlLayout()) {
                        outRect.left = outRect.top = itemOffset / 2;
                        outRect.right = itemOffset;
                    } else {
                        outRect.top = outRect.right = itemOffset / 2;
                        outRect.left = itemOffset;
                    }
                } else if (index == 1) {
                    // The middle column takes half on both sides, so with its neighbours' halves
                    // each gap equals one full offset.
                    outRect.left = outRect.right = itemOffset / 2;
                    outRect.top = itemOffset / 2;
                } else if (index == 2) {
                    // The last column mirrors the first, with the full offset on the outer edge.
                    if (LocaleState.isRtlLayout()) {
                        outRect.top = outRect.right = itemOffset / 2;
                        outRect.left = itemOffset;
                    } else {
                        outRect.left = outRect.top = itemOffset / 2;
                        outRect.right = itemOffset;
                    }
                }
            }
        }
    }
}
