/*
 * Abstract holder for a fragment layout's content view, close button and pull-to-refresh list,
 * filled in by a subclass from the inflated layout.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

abstract public class RecommentForyouFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.app.view.BaseImageView closeButton;
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2 recyclerView;
    @NonNull
    public final View contentView;

    /**
     * The subclass passes the views in this order: content, close button, list, title.
     */
    public RecommentForyouFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull View contentView
        , @NonNull com.app.view.BaseImageView closeButton
        , @NonNull com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2 recyclerView
        , @NonNull android.widget.TextView titleView
    ) {
        // localFieldCount is 0 in the shown subclass, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }
}
