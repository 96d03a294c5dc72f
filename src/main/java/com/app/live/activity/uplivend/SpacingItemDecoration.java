/*
 * Item decoration for the fans info card's tip list that adds fixed side margins and a top gap to
 * every row.
 */
package com.app.live.activity.uplivend;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration(NewUpLiveEndAdpater.InfoViewHolder holder) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each row gets 15dp left and right and 7dp top, converted to pixels with DensityUtil.
        outRect.set(DensityUtil.dpToPx(15f), DensityUtil.dpToPx(7.0f), DensityUtil.dpToPx(15f),0);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
