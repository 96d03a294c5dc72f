/*
 * Sets spacing for grid items that take one span. Each item gets a gap of one spacing above it.
 * Its outer side gets a full spacing and its inner side half a spacing. The span index decides
 * which side is outer, and the choice is mirrored in right-to-left layouts. Items that take more
 * than one span, or that are not laid out by a GridLayoutManager, get no offsets.
 */
package com.app.live.activity.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

public class CommonItemOffsetDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels. Half of it is integer-divided, so 10 gives a full gap of 10 and a half gap of
     * 5, while 7 gives 7 and 3.
     */
    public int spacing;

    public CommonItemOffsetDecoration(int gridSpanCount, int space) {
        spacing = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams _lp = view.getLayoutParams();
        if (_lp != null && _lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) _lp;
            if (lp.getSpanSize() == 1) {
                parent.getChildAdapterPosition(view);
                int spanIndex = lp.getSpanIndex();
                // left and right spacing are mirrored in right-to-left layouts
                if (spanIndex == 0) {
                    // In a right-to-left grid, span 0 is the rightmost column, so its full gap
                    // goes on the right.
                    if (LocaleState.isRtlLayout()) {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                        outRect.top = spacing;
                    } else {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                        outRect.top = spacing;
                    }
                } else {
                    // Any span index other than 0 is handled as the last column. With three or
                    // more columns, the middle ones also get a full gap on their outer side.
                    if (LocaleState.isRtlLayout()) {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                        outRect.top = spacing;
                    } else {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                        outRect.top = spacing;
                    }
                }
            }
        }
    }
}
