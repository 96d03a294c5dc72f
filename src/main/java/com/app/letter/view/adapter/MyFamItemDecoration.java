/*
 * Adds 8 dp of space below every list item by setting the bottom offset after the default offsets,
 * with DensityUtil converting dp to pixels.
 */
package com.app.letter.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

public class MyFamItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtil.dpToPx(8.0F);
    }
}
