/*
 * Does the same as the RecyclerView subclass, but for a SwipeRefreshLayout: under the match
 * flavour every requestLayout also posts a pass. That pass re-measures the layout at its current
 * width and height and lays it out again.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.LogHelper;

public class MatchSwipeRefreshLayout extends SwipeRefreshLayout {

    public MatchSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (CommonsSDK.isMatchFlavor()) {
            // force a re-measure and re-layout at the current size
            post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.d("MatchSwipeRefreshLayout","reLayout getWidth = " + getWidth() + ", getHeight = " + getHeight());
                    // Returns early if the layout has no size yet.
                    if (getWidth() <= 0 || getHeight() <= 0) {
                        return;
                    }
                    int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
                    measure(widthSpec, heightSpec);
                    // Keeps width and height but shifts the bounds by the left and top padding.
                    layout(getLeft() + getPaddingLeft(), getTop() + getPaddingTop(), getLeft() + getPaddingLeft() + getWidth(), getTop() + getPaddingTop() + getHeight());
                }
            });
        }
    }
}
