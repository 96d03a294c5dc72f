/*
 * Watches the boost list's scrolling to do two things: load more invites when scrolling stops with
 * the last item visible, and make the activity's title bar transparent only while the first item
 * sits fully at the top. It reads the fragment's layoutManager, loading flag, adapter and callback
 * directly, so the layoutManager and adapter must be set before any scroll event arrives.
 */
package com.app.live.boost.view;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.boost.adapter.BoostListAdapter;
import com.app.live.boost.uplive.EmptyHolder;

public class BoostListScrollListener extends RecyclerView.OnScrollListener {
    public final BoostListFragment fragment;

    public BoostListScrollListener(BoostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Fires only when the last adapter item is visible, e.g. 20 items and last visible
            // position 19. With no items RecyclerView reports NO_POSITION (-1), which equals 0 -
            // 1, so an empty list also triggers a load.
            if (fragment.layoutManager.findLastVisibleItemPosition() == fragment.layoutManager.getItemCount() - 1) {
                // The loading flag keeps repeated idle events from starting a second request while
                // one is running.
                if (!fragment.loading) {
                    BoostListAdapter adapter = fragment.adapter;
                    adapter.status = EmptyHolder.Status.NORMAL; // 隐藏列表底部没有跟多的提示
                    // Redraws at once so the footer changes before the load starts.
                    adapter.notifyDataSetChanged();
                    fragment.loadInvites();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        boolean isTop = false;
        // Only the first attached child can be item 0; if item 0 has scrolled out, isTop stays
        // false.
        View v = recyclerView.getChildAt(0);
        if (v != null && recyclerView.getChildAdapterPosition(v) == 0) {
            // Top only when item 0 has not moved above the padding, e.g. paddingTop 10 and child
            // top 4 counts as scrolled.
            isTop = v.getTop() >= recyclerView.getPaddingTop();
        }

        // The cast assumes the callback is a BoostListActivityListener; color 0 is fully
        // transparent, otherwise the bar gets a solid color.
        if (fragment.callback != null) {
            ((BoostListActivityListener) fragment.callback).activity.titleLayout.setBackgroundColor(isTop ? 0 : Color.parseColor("#FF1E1F68"));
        }
    }
}
