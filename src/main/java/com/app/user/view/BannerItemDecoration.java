/*
 * Item decoration that gives banner items a negative right offset of 63 pixels, so neighbouring
 * items overlap by that amount.
 */
package com.app.user.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;

public class BannerItemDecoration extends RecyclerView.ItemDecoration {

    public BannerItemDecoration(SeyHiBannersAnamition banner) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int count = parent.getChildLayoutPosition(view);
        // In right-to-left layouts the item at position 0 keeps a zero right offset; in
        // left-to-right layouts every item gets the overlap.
        if (LocaleState.isRtlLayout()) {
            if (count != 0) {
                outRect.right = -63;
            }
        } else {
            outRect.right = -63;
        }

    }
}
