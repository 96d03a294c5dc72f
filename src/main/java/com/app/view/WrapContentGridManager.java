package com.app.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid twin of WrapContentLinearLayoutManager: a GridLayoutManager that survives the
 * adapter's data changing under a layout pass. The IndexOutOfBoundsException RecyclerView throws
 * when the item count no longer matches is caught, and the next layout catches up.
 */
public class WrapContentGridManager extends GridLayoutManager {

    public WrapContentGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
