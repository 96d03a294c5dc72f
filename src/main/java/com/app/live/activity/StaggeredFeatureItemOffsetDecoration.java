/*
 * Spaces the items of a staggered grid: each non-full-span item gets half the horizontal spacing
 * on each side and topSpacing above.
 */
package com.app.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredFeatureItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int topSpacing;

    // The first argument is not used.
    public StaggeredFeatureItemOffsetDecoration(int space, int spacing, int topSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without staggered layout params keep outRect as it was passed in.
        if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lpStaggered = (StaggeredGridLayoutManager.LayoutParams) lp;
        // Full-span items get no offsets; the others share the spacing on both sides.
        if (!lpStaggered.isFullSpan()) {
            // The halves meet between neighbours: spacing 10 gives 5 + 5 = 10, while an odd 11
            // also gives 5 + 5 = 10 because of integer division.
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing / 2;
            outRect.top = this.topSpacing;
        }

    }
}
