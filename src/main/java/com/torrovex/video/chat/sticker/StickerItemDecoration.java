/*
 * Sets the spacing around each row of the three-column sticker grid, reading the section layout
 * from the fragment's adapter on every call, so the fragment's adapter must exist before layout
 * runs. Header rows get sideGap on the left, top and right. A cell's horizontal gap depends on its
 * column, and each cell gets topGap above it. Cells in the last row of a section also get
 * bottomGap below.
 */
package com.torrovex.video.chat.sticker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickerItemDecoration extends RecyclerView.ItemDecoration {
    public final int sideGap;
    public final int middleGap;
    public final int topGap;
    public final int bottomGap;
    public final StickerBoardFragment fragment;

    public StickerItemDecoration(StickerBoardFragment fragment, int sideGap, int middleGap, int topGap, int bottomGap) {
        this.fragment = fragment;
        this.sideGap = sideGap;
        this.middleGap = middleGap;
        this.topGap = topGap;
        this.bottomGap = bottomGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        if (fragment.adapter.isTitlePosition(position)) {
            outRect.left = sideGap;
            outRect.top = sideGap;
            outRect.right = sideGap;
        } else if (fragment.adapter.stickers.size() > 0
                && position > fragment.adapter.getFirstTitlePosition()
                && position < fragment.adapter.getFirstTitlePosition() + fragment.adapter.stickers.size() + 1) {
            // Computes the index within the section and the section's row count, rounded up: 7
            // stickers give 2 + 1 = 3 rows, so index 6 is in row 2, the last row, and gets
            // bottomGap.
            final int configDataPos = position - (fragment.adapter.getFirstTitlePosition() + 1);
            int count = fragment.adapter.stickers.size() / 3 + (fragment.adapter.stickers.size() % 3 == 0 ? 0 : 1);
            // Column 0 takes the left side gap, column 2 takes the right side gap, and column 1
            // takes the middle gap on its left; this holds because the full-width header makes
            // each section start at column 0.
            int offset = configDataPos % 3;
            if(offset == 0) {
                outRect.left = sideGap;
            } else if(offset == 2) {
                outRect.left = 0;
                outRect.right = sideGap;
            } else {
                outRect.left = middleGap;
            }
            if(configDataPos / 3 == count - 1) {
                outRect.top = topGap;
                outRect.bottom = bottomGap;
            } else {
                outRect.top = topGap;
            }
        } else if (fragment.adapter.titles.size() > 0
                && position > fragment.adapter.getSecondTitlePosition()
                && position < fragment.adapter.getSecondTitlePosition() + fragment.adapter.titles.size() + 1) {
            // The second section gets the same column and last-row rules, with its index counted
            // from the second header.
            final int configDataPos = position - (fragment.adapter.getSecondTitlePosition() + 1);
            int count = fragment.adapter.titles.size() / 3 + (fragment.adapter.titles.size() % 3 == 0 ? 0 : 1);
            int offset = configDataPos % 3;
            if(offset == 0) {
                outRect.left = sideGap;
            } else if(offset == 2) {
                outRect.left = 0;
                outRect.right = sideGap;
            } else {
                outRect.left = middleGap;
            }
            if(configDataPos / 3 == count - 1) {
                outRect.top = topGap;
                outRect.bottom = bottomGap;
            } else {
                outRect.top = topGap;
            }
        }
    }
}
