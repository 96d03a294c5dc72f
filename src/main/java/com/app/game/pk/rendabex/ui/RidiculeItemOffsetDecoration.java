/*
 * Adds horizontal spacing to single-span cells in a grid: the outer edge gets the full 30 dp and
 * the inner edge half of it.
 */
package com.app.game.pk.rendabex.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

public class RidiculeItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public static final int ITEM_SPACING = DensityUtil.dp2px(30f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;
        // Full-width items, and views without grid layout params, keep zero offsets. Span index 0
        // is treated as the left column and any other index as the right, which suits a two-column
        // grid; at 3x density the edges get 90 px outside and 45 px inside.
        if (params.getSpanSize() == 1) {
            if (params.getSpanIndex() == 0) {
                outRect.left = ITEM_SPACING;
                outRect.right = ITEM_SPACING / 2;
            } else {
                outRect.left = ITEM_SPACING/2;
                outRect.right = ITEM_SPACING;
            }
        }
    }
}
