/*
 * Stand-in for the pull-to-refresh widget library (com.handmark.pulltorefresh), which no registry here
 * serves: a pull-to-refresh ListView. As the library's, its list holds a loading header of its own (hidden
 * until a refresh shows it), so the list's positions count it: the app's first row is at position 1, or
 * after any header the app adds.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        FrameLayout loadingFrame = new FrameLayout(context);
        LoadingLayout loading = new LoadingLayout(context, true);
        loading.setVisibility(View.GONE);
        loadingFrame.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.addHeaderView(loadingFrame, null, false);
        return list;
    }
}
