/*
 * Adds spacing around single-span cells of a grid list, using a two-column scheme. The first
 * column gets a full gap on its outer side and half a gap on its inner side, every other column
 * gets the reverse, and the sides swap in right-to-left layouts.
 */
package com.app.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

public class FeatureItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public FeatureItemOffsetDecoration(int mod, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
            // Only cells that span one column get offsets. Full-width items keep the zero rect
            // that RecyclerView passes in.
            if (layoutParams.getSpanSize() == 1) {
                int pos = parent.getChildAdapterPosition(view);
                // Index 0 is the first column and every other index falls to default, so two
                // columns are assumed. With spacing 10, the first column gets left 10 and right 5,
                // the second left 5 and right 10, so columns are 10 apart like the outer edges. An
                // odd spacing such as 9 halves to 4.
                switch (layoutParams.getSpanIndex()) {
                    case 0:
                        // In right-to-left layouts the first column sits at the right edge, so its
                        // full gap moves to the right side.
                        if (LocaleState.isRtlLayout()) {
                            outRect.left = spacing / 2;
                            outRect.right = spacing;

                        } else {
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                        }
                        // Only a top offset is set, so each row's top gap is what separates rows.
                        outRect.top = spacing;

                        break;
                    default:
                        if (LocaleState.isRtlLayout()) {
                            outRect.left = spacing;
                            outRect.right = spacing / 2;

                        } else {
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                        }
                        outRect.top = spacing;
                }
            }
        }
    }
}
