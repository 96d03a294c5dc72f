package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.user.hostTag.FlowHostTagOneLayout;

/**
 * Host tag flow layout whose children report clicks: a click on a child goes to the
 * FlowHostTagListener with the child and its index.
 */
public class FlowHostTagLayout extends FlowHostTagOneLayout {
    public FlowHostTagListener onItemClickListener;

    public FlowHostTagLayout(Context context) {
        super(context);
    }

    public FlowHostTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowHostTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(FlowHostTagListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            FlowHostTagListener listener = onItemClickListener;
            if (listener != null) {
                listener.onItemClick(FlowHostTagLayout.this, v, indexOfChild(v));
            }
        });
    }
}
