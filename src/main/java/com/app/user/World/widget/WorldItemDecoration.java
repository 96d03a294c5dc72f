/*
 * Sets spacing around each grid item. Items one span wide get the full gap on their outer side and
 * half on the inner side, mirrored in right-to-left layouts. Wider items get the full gap on both
 * sides, and every item gets topSpacing above it. Half gaps use integer division, so a spacing of
 * 15 gives 7.
 */
package com.app.user.World.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

public class WorldItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int topSpacing;

    public WorldItemDecoration(int topcardSpan, int Spacing, int topSpacing) {
        this.spacing = Spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without GridLayoutManager layout params get no offsets.
        if (lp == null || !(lp instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) lp;
        if (params.getSpanSize() == 1) {
            int position = parent.getChildAdapterPosition(view);
            // At span index 0, a spacing of 20 gives left 20 and right 10 in left-to-right
            // layouts, and left 10 and right 20 in right-to-left ones.
            if (params.getSpanIndex() == 0) {
                if (LocaleState.isRtlLayout()) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                    outRect.top = topSpacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = outRect.left / 2;
                    outRect.top = topSpacing;
                }
            } else {
                // Any other span index gets the reverse: with spacing 20, left 10 and right 20 in
                // left-to-right layouts, and left 20 and right 10 in right-to-left ones.
                if (LocaleState.isRtlLayout()) {
                    outRect.left = spacing;
                    outRect.right = outRect.left / 2;
                    outRect.top = topSpacing;
                } else {
                    outRect.right = spacing;
                    outRect.left = outRect.right / 2;
                    outRect.top = topSpacing;
                }
            }
        } else {
            // Items wider than one span get the full gap on both sides.
            outRect.right = outRect.left = spacing;
            outRect.top = topSpacing;
        }
    }
}
