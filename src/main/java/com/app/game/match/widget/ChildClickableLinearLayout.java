/*
 * A LinearLayout that can keep touches from its children. While childClickable is false,
 * onInterceptTouchEvent claims every gesture, so taps go to the layout itself and not to any
 * child.
 */
package com.app.game.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 阻断列表中LinearLayout被点击
 *
 */
public class ChildClickableLinearLayout extends LinearLayout {
    /**
     * Starts as true, so children receive touches until setChildClickable(false) is called.
     */
    public boolean childClickable=true;
    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes over the rest of the gesture. Children then get a cancel, and later
        // events go to this layout's own touch handling.
        return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
