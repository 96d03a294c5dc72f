/*
 * A CoordinatorLayout behavior for any View in which every hook passes straight to the library
 * default. Subclasses can then override only the callbacks they need. The (Context, AttributeSet)
 * constructor is the one CoordinatorLayout uses when a behavior is named in a layout attribute.
 */
package com.app.user.account.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BaseBehavior extends CoordinatorLayout.Behavior<View> {
    public BaseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default returns false, so a view using this class alone depends on no sibling and never
     * gets onDependentViewChanged.
     */
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * The default returns false, so touch events are not intercepted for the child.
     */
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * The default returns false, which keeps the view out of nested scrolls, so onNestedScroll is
     * not called for it.
     */
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }
}
