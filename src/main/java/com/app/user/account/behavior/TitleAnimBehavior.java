/*
 * Moves a title view along with an AppBarLayout sibling. As the bar scrolls up, the view's y
 * follows the scroll offset from mStartPositionY down toward mEndPositionY, and x is interpolated
 * between the start and end x positions. Past the end position the view is hidden and the listener
 * receives mEndWidth. The positions must be set through setAnimPosition or the single setters
 * before scrolling begins.
 */
package com.app.user.account.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class TitleAnimBehavior extends BaseBehavior {
    public float mStartPositionX, mStartPositionY, mEndPositionX, mEndPositionY;
    public float mStartWidth, mEndWidth;
    public float mDependencyHeight = 0f;

    public OnScrollChangeListener mListener;

    public TitleAnimBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades linearly from 1 at mStartPositionY to 0 at mEndPositionY, clamped to that range.
     * Example: start 100, end 20 and y 60 give 1 - (-40 / -80) = 0.5.
     */
    private float calcAlpha(float y) {
        float alpha = 1.0f - ((y - mStartPositionY) / (mEndPositionY - mStartPositionY));
        if (alpha <= 0) {
            alpha = 0;
        } else if (alpha >= 1) {
            alpha = 1;
        }
        return alpha;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        mDependencyHeight = dependency.getMeasuredHeight();
        // Only an AppBarLayout counts as a dependency, so onDependentViewChanged runs whenever the
        // bar moves.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean result = true;
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
            }
        }
        //获取AppBarLayout竖直方向的滚动偏移
        float y = dependency.getY();
        // AppBarLayout's y goes negative as it scrolls up, so its absolute value is the scrolled
        // distance and y becomes the title's new top. Example: start 300 with the bar at -50 gives
        // y 250.
        y = Math.abs(y);
        y = mStartPositionY - y;
        // mStartPositionY must differ from mEndPositionY, since the progress division needs it.
        // Once the bar has scrolled further than start minus end, the title is hidden.
        if (y >= mEndPositionY) {
            // onStartScroll fires on each change inside the visible range, not once per gesture.
            if (mListener != null) {
                mListener.onStartScroll();
            }
            child.setVisibility(View.VISIBLE);
            // Measures how far the title has moved from start to end. With start y 300, end y 100
            // and y 250: 1 - 150/200 = 0.25, so with start x 0 and end x 200 the title moves to x
            // 50.
            float progress = 1.0f - ((y - mEndPositionY) / (mStartPositionY - mEndPositionY));
            // The width is reset to WRAP_CONTENT only at zero scroll offset. The cast needs margin
            // layout params, which CoordinatorLayout's params are.
            if (y == mStartPositionY) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(params);
            }
            child.setY(y);
            float x = ((mEndPositionX - mStartPositionX) * progress) + mStartPositionX;
            child.setX(x);
        } else {
            if (mListener != null) {
                // Fires on each change while the title is hidden, and the view keeps its last
                // position.
                mListener.onStopScroll(mEndWidth);
            }
            //坐标不变
            child.setVisibility(View.INVISIBLE);
        }
        // Always returns true, telling CoordinatorLayout that the child's position may have
        // changed.
        return result;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }

    public void setStartAnimPositionX(float x) {
        this.mStartPositionX = x;
    }

    public void setStartAnimPositionY(float y) {
        this.mStartPositionY = y;
    }

    public void setEndAnimPositionX(float x) {
        this.mEndPositionX = x;
    }

    public void setEndAnimPositionY(float y) {
        this.mEndPositionY = y;
    }

    /**
     * Note the argument order: endWidth comes before startWidth.
     */
    public void setAnimPosition(float startX, float startY, float endX, float endY, float endWidth, float startWidth) {
        this.mStartPositionX = startX;
        this.mStartPositionY = startY;
        this.mEndPositionX = endX;
        this.mEndPositionY = endY;
        this.mEndWidth = endWidth;
        this.mStartWidth = startWidth;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnScrollChangeListener {
        void onStartScroll();

        void onStopScroll(float endWidth);
    }
}
