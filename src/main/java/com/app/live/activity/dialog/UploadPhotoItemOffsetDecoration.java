/*
 * Spaces the single-column cells of a GridLayoutManager grid laid out in three columns. The first
 * and last columns get no outer inset, and each cell gets a large bottom gap.
 */
package com.app.live.activity.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

public class UploadPhotoItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public static final int smallSpacing = DensityUtil.dpToPx(4);
    public static final int largeSpacing = DensityUtil.dpToPx(12);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without GridLayoutManager params get no offsets, and neither do cells spanning
        // more than one column.
        if (!(params instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
        if (lp.getSpanSize() == 1) {
            // Outer columns get no edge inset; the gap between columns is split in half.
            int position = lp.getSpanIndex();
            if (position == 0) {
                outRect.left = 0;
                // Integer half of smallSpacing; for example, 12px gives 6px on each side of a gap,
                // so two neighbours add up to 12px.
                outRect.right = smallSpacing / 2;
                outRect.bottom = largeSpacing;
            } else if (position == 1) {
                outRect.left = smallSpacing / 2;
                outRect.right = smallSpacing / 2;
                outRect.bottom = largeSpacing;
            } else {
                outRect.left = smallSpacing / 2;
                outRect.right = 0;
                outRect.bottom = largeSpacing;
            }
        }

    }

}
