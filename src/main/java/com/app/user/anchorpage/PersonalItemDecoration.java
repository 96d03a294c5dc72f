/*
 * Sets spacing for a grid of personal cards. Only items of span size one get offsets, with left
 * and right margins chosen by span index and layout direction; full-width items, non-grid layouts
 * and one-item lists get none.
 */
package com.app.user.anchorpage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.jsbridge.LocaleState;

public class PersonalItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        // A list of exactly one item keeps zero offsets, whatever its span.
        if (count == 1) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() == 1) {
            // top and bottom start as dp-converted pixels, but every branch below then sets top to
            // a raw 24 px, so only bottom keeps its dp value.
            outRect.top = DensityUtil.dpToPx(15f);
            outRect.bottom = DensityUtil.dpToPx(24f);
            int index = params.getSpanIndex();
            // Outer columns get 24 px on the screen-edge side and 12 px toward the middle; in RTL
            // index 0 sits at the right, so its wider margin moves to the right.
            if (index == 0) {
                if (LocaleState.isRtlLayout()) {
                    outRect.left = (int) 12;
                    outRect.right = (int) 24;
                    outRect.top = (int) 24;
                } else {
                    outRect.left = (int) 24;
                    outRect.right = (int) 12;
                    outRect.top = (int) 24;
                }
            } else if (index == 1) {
                if (LocaleState.isRtlLayout()) {
                    outRect.left = (int) 12;
                    outRect.right = (int) 12;
                    outRect.top = (int) 24;
                } else {
                    outRect.left = (int) 12;
                    outRect.right = (int) 12;
                    outRect.top = (int) 24;
                }
            } else {
                if (LocaleState.isRtlLayout()) {
                    outRect.left = (int) 24;
                    outRect.right = (int) 12;
                    outRect.top = (int) 24;
                } else {
                    outRect.left = (int) 12;
                    outRect.right = (int) 24;
                    outRect.top = (int) 24;
                }
            }
        }
    }
}
