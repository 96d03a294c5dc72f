/*
 * Adds spacing around staggered-grid items: every item gets 4.5dp in pixels above and below, and
 * only items that do not span all columns also get it left and right, so full-width rows such as
 * title and last-video cards keep their edges.
 */
package com.app.game.playground;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.DensityUtil;

public class PlaygroundItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public static final int itemSpacing = DensityUtil.dp2px(4.5f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views laid out by another layout manager, or with no layout params, get no offsets.
        if (params == null || !(params instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }

        outRect.top = itemSpacing;
        outRect.bottom = itemSpacing;
        if (((StaggeredGridLayoutManager.LayoutParams) params).isFullSpan()) {
            return;
        }

        outRect.left = itemSpacing;
        outRect.right = itemSpacing;
    }
}
