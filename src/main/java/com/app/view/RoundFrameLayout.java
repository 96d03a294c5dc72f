/*
 * Clips a FrameLayout's children to a rounded rectangle. setRadius stores the radius and
 * invalidates. Each dispatchDraw rebuilds one reused path from the current size, clips the canvas
 * to it while the children draw, then restores the canvas. A radius of zero or less skips the clip
 * entirely.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are clipped to a rounded rect of the given corner radius, in
 * pixels; with radius 0 nothing is clipped.
 */
public class RoundFrameLayout extends FrameLayout {

    public float radius;
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw, so the clip follows size changes with no separate
        // size hook.
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching any drawing done after the
        // children.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
