/*
 * A RecyclerView that, when CommonsSDK.isMatchFlavor() is true, follows every requestLayout with a
 * posted pass. That pass measures the view at its current size with EXACTLY specs and lays it out
 * again.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.LogHelper;

public class MatchRecyclerView extends RecyclerView {

    public MatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (CommonsSDK.isMatchFlavor()) {
            // force a re-measure and re-layout at the current size
            post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.d("MatchRecyclerView","reLayout getWidth = " + getWidth() + ", getHeight = " + getHeight());
                    // Returns early if the view has not been laid out yet, since a zero size would
                    // measure it to nothing.
                    if (getWidth() <= 0 || getHeight() <= 0) {
                        return;
                    }
                    int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
                    measure(widthSpec, heightSpec);
                    // The new bounds keep the current size but start at the old position plus
                    // padding. For example, with left 0, paddingLeft 8 and width 300, the view is
                    // laid out from 8 to 308.
                    layout(getLeft() + getPaddingLeft(), getTop() + getPaddingTop(), getLeft() + getPaddingLeft() + getWidth(), getTop() + getPaddingTop() + getHeight());
                }
            });
        }
    }
}
