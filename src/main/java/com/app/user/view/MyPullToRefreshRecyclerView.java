/*
 * A pull-to-refresh wrapper whose content is a plain RecyclerView, with its own check for whether
 * the list has reached its end.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MyPullToRefreshRecyclerView extends PullToRefreshRecyclerView {
    public MyPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // The same attributes go to both the wrapper and the inner list.
        return new RecyclerView(context, attrs);
    }

    // true once the list is scrolled to its end
    @Override
    public boolean i() {
        RecyclerView swipeRecyclerView = (RecyclerView) getRefreshableView();
        if (swipeRecyclerView != null) {
            // True when the visible extent plus the offset reaches the range. For example, extent
            // 400 and offset 600 against range 1000 gives true, and content shorter than the view
            // counts as being at the end.
            if (swipeRecyclerView.computeVerticalScrollExtent() + swipeRecyclerView.computeVerticalScrollOffset() >= swipeRecyclerView.computeVerticalScrollRange()) {
                return true;
            }
        }
        return false;
    }
}
