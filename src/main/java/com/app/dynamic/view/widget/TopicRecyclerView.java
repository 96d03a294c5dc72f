package com.app.dynamic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The topic list of the topic sheet: while it can still scroll, it keeps its touches from the
 * sheet around it, so dragging the list scrolls it instead of the sheet.
 */
public class TopicRecyclerView extends RecyclerView {

    public TopicRecyclerView(Context context) {
        super(context);
    }

    public TopicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-1) || canScrollVertically(1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
