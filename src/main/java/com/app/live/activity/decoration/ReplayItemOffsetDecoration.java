/*
 * Sets spacing for single-span grid items using a fixed 5dp gap. Span 0 gets the full gap on its
 * left, span 1 gets half on both sides, and any higher index gets the full gap on its right. Every
 * handled item also gets the full gap on top.
 */
package com.app.live.activity.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

public class ReplayItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted from 5dp once, when the class loads. Halves use integer division, so 15px gives
     * 7px.
     */
    public static final int ITEM_SPACING = DensityUtil.dpToPx(5.0F);
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams _lp = view.getLayoutParams();
        if (_lp != null && _lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) _lp;
            // Items spanning more than one column keep zero offsets.
            if (lp.getSpanSize() == 1) {
                int spanIndex = lp.getSpanIndex();
                if (spanIndex == 0) {
                    outRect.left = ITEM_SPACING;
                    outRect.right = ITEM_SPACING / 2;
                    outRect.top = ITEM_SPACING;
                } else if (spanIndex == 1){
                    outRect.left = ITEM_SPACING / 2;
                    outRect.right = ITEM_SPACING / 2;
                    outRect.top = ITEM_SPACING;
                } else {
                    outRect.left = ITEM_SPACING / 2;
                    outRect.right = ITEM_SPACING;
                    outRect.top = ITEM_SPACING;
                }
            }
        }
    }
}
