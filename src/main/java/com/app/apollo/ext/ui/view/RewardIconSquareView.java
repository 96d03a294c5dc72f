/*
 * Holds one FrescoImageWarpper, created in the constructor, and keeps it as the largest square
 * that fits, centred in the view. onMeasure forces each child to a square of the smaller spec size
 * and onLayout centres it. displayImage forwards the URL and default resource to the image view's
 * loadImage.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.FrescoImageWarpper;

public class RewardIconSquareView extends ViewGroup {

    /**
     * Public, so callers can reach the image view directly as well as through displayImage.
     */
    public FrescoImageWarpper frescoImageWarpper;

    public RewardIconSquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardIconSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RewardIconSquareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        frescoImageWarpper = new FrescoImageWarpper(context);
        addView(frescoImageWarpper);
    }

    public void displayImage(String iconUrl, int defRes) {
        frescoImageWarpper.loadImage(iconUrl, defRes, null, false);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int left = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            int top = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass sets this view's own measured size from the specs; the children are then
        // measured as squares.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For example, specs of 120×80 give an 80×80 child, which onLayout places at left 20, top
        // 0.
        int squareLength = widthSize > heightSize ? heightSize : widthSize;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            child.measure(MeasureSpec.makeMeasureSpec(squareLength, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(squareLength, MeasureSpec.EXACTLY));
        }
    }
}
