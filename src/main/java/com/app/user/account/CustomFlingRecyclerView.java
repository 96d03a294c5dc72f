/*
 * Halts a fling as soon as the list can no longer scroll up, so the settling scroll stops at the
 * top instead of running on.
 */
package com.app.user.account;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomFlingRecyclerView extends RecyclerView {

    public CustomFlingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        int scrollState = getScrollState();
        boolean canScrollUp = canScrollVertically(-1);
        // SETTLING means a fling or smooth scroll is moving without a finger; once upward room is
        // gone it is stopped before super.onScrolled reports the offset.
        if (scrollState == SCROLL_STATE_SETTLING && !canScrollUp) {
            stopScroll();
        }
        super.onScrolled(dx, dy);
    }
}
