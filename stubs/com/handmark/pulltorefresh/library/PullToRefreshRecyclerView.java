/*
 * Stand-in for the pull-to-refresh widget library (com.handmark.pulltorefresh), which no registry here
 * serves: a pull-to-refresh RecyclerView. Subclasses give their own child by overriding
 * createRefreshableView, or d or a (the short names the app's subclasses use). It takes no type
 * argument, as its Kotlin subclasses extend it without one.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return d(context, attrs);
    }

    public View d(Context context, AttributeSet attrs) {
        return a(context, attrs);
    }

    public RecyclerView a(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }
}
