package com.app.letter.view.emoji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.jsbridge.LocaleState;

/**
 * Gives span-size-1 cells a 1dp gap: full spacing on the grid's outer edges, half on inner edges,
 * mirrored in RTL. Span index 0, 1 and anything else are treated as the first, middle and last of
 * three columns.
 */
public class GifItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public int topSpacing;
    /**
     * 1dp in pixels unless the owner sets another gap (the emoji grid uses 9dp). spacing / 2 rounds
     * down, so at 1px the half gap is 0 and at 3px it is 1.
     */
    public int spacing = DensityUtil.dpToPx(1f);
    public GifItemOffsetDecoration() {
        topSpacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without GridLayoutManager params, and cells spanning more than one column, get no
        // offset from this decoration.
        if (lp == null || !(lp instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;

        // If span size = 1, set offset for it
        if (layoutParams.getSpanSize() == 1) {
            int spanIndex = layoutParams.getSpanIndex();
            if (spanIndex == 0) {
                // In RTL span 0 is drawn rightmost, so its outer edge is the right one.
                if (LocaleState.isRtlLayout()) {
                    // left: spacing / 2, right: spacing
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                    outRect.top = topSpacing;
                } else {
                    // left: spacing, right: spacing / 2
                    outRect.left = spacing;
                    outRect.right = outRect.left / 2;
                    outRect.top = topSpacing;
                }

            } else if (spanIndex == 1) {
                if (LocaleState.isRtlLayout()) {
                    // left: spacing / 2, right: spacing / 2
                    outRect.right = spacing / 2;
                    outRect.left = spacing / 2;
                    outRect.top = topSpacing;
                } else {
                    // left: spacing / 2, right: spacing / 2
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                    outRect.top = topSpacing;
                }
            } else {
                if (LocaleState.isRtlLayout()) {
                    // left: spacing, right: spacing / 2
                    outRect.left = spacing;
                    outRect.right = outRect.left / 2;
                    outRect.top = topSpacing;
                } else {
                    // left: spacing / 2, right: spacing
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                    outRect.top = topSpacing;
                }
            }
        }
    }

}
