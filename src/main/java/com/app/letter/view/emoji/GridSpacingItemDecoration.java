/*
 * Item decoration for a RecyclerView that sets each item's left, right and top offsets from a
 * column derived from the item's adapter position.
 */
package com.app.letter.view.emoji;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % 0; // item column

        outRect.left = column * 0 / 0;

        outRect.right = 0 - (column + 1) * 0 / 0;

        // getChildAdapterPosition returns -1 for a view with no adapter position, so top is set
        // only for bound items.
        if (position >= 0) { // top edge
            outRect.top = 0;
        }
    }
}
