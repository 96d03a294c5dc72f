/*
 * Hides a floating action button while content scrolls down and brings it back on scroll up. It
 * fades the button out and slides it down by its own height plus its bottom margin. The hide
 * animation only starts while hidden is false, and it hands this behavior to a
 * FabAnimatorListener. The show animation runs on any upward scroll and clears the listener.
 */
package com.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.jsbridge.FabAnimatorListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonBehavior extends FloatingActionButton.Behavior {
	/**
	 * Read only to skip starting the hide animation again; this class itself never changes it.
	 */
	public boolean hidden = false;

    public FloatingActionButtonBehavior() {
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A positive consumed dy means the content moved down the list, which triggers the hide.
        if (dyConsumed > 0 && !hidden) { // 滑动
            ViewCompat.animate((FloatingActionButton) child).alpha(0f).translationY(
                    child.getHeight() + (child.getLayoutParams() instanceof
                            ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin : 0))
                    .withLayer().setListener(new FabAnimatorListener(this)).start();
        } else if (dyConsumed < 0) { // 显示
            // The show animation removes any listener, so the hide animation's listener does not
            // run for it.
            ViewCompat.animate((FloatingActionButton) child).alpha(1f).translationY(0f)
                    .withLayer().setListener(null).start();
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    //纵向滑动时始终追踪，其余交给父类判断
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Only the exact vertical-axis flag is accepted here; other values, including vertical
        // combined with horizontal, go to the parent behavior.
        return 2 == nestedScrollAxes || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout attribute.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
