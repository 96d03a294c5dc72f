/*
 * Gives grid items that fill exactly one span a horizontal gap on both sides and a gap above, and
 * leaves wider items and items outside a GridLayoutManager as they are. Both gap sizes come from
 * DensityUtil once, when the class loads.
 */
package com.app.game.drawinggame.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
public class DrawingGameChooseItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public static final int horizontalOffset = DensityUtil.dp2px(10.0F);
    public static final int verticalOffset = DensityUtil.dp2px(27.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Span size is only available from grid layout params, so views laid out by any other
        // manager keep the offsets passed in.
        if (!(lp instanceof GridLayoutManager.LayoutParams)) {
            return;
        }

        final GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
        final int spanSize = glp.getSpanSize();

        // Only single-span cells get the gaps. An item spanning two or more columns keeps outRect
        // unchanged, and no bottom gap is ever set.
        if (spanSize == 1) {
            outRect.left = outRect.right = horizontalOffset;
            outRect.top = verticalOffset;
        }
    }
}
