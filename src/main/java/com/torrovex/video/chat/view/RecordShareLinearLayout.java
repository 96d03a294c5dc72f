/*
 * Share-row container that centres itself when it fits and shows its middle when it does not.
 * onMeasure picks the row's FrameLayout gravity by comparing its measured width with the width
 * offered. onSizeChanged, when the parent is a HorizontalScrollView narrower than the row, scrolls
 * so the row's middle is in view.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class RecordShareLinearLayout extends LinearLayout {
    public RecordShareLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordShareLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int gravity = Gravity.CENTER_HORIZONTAL;
        // A centred row wider than its parent would start past the parent's left edge, so wide
        // rows drop the gravity; rows that fit stay centred.
        if (this.getMeasuredWidth() > width) {
            gravity = Gravity.NO_GRAVITY;
        }
        // Only FrameLayout params carry gravity here; HorizontalScrollView is a FrameLayout, so
        // its child gets this kind.
        if (this.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = gravity;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(getParent() != null && getParent() instanceof HorizontalScrollView) {
            HorizontalScrollView scrollView = (HorizontalScrollView)getParent();
            if(scrollView.getMeasuredWidth() < this.getMeasuredWidth()) {
                // For example, a 600 px row in a 400 px scroll view scrolls to x = 100, leaving
                // 100 px hidden on each side.
                scrollView.scrollTo((this.getMeasuredWidth() - scrollView.getMeasuredWidth()) / 2, 0);
            }
        }
    }
}
