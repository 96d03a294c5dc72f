/*
 * Draws RING_COUNT white filled circles around the centre, each growing from half to the full
 * fitted radius and fading as it grows, driven by one endlessly repeating 1200 ms linear animator.
 * The animator's update listener writes progress and invalidates, and onDraw reads progress. A
 * null animator is the stopped state, in which nothing is drawn.
 */
package com.app.user.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that spread out from the centre and fade while someone is speaking; startRipple starts
 * them, stopRipple and reset clear them.
 */
public class MyRippleView extends View {
    private static final int RING_COUNT = 2;
    private static final long DURATION = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null whenever no ripple runs. onDraw, startRipple and stopRipple all test it.
     */
    private ValueAnimator animator;
    private float progress;

    public MyRippleView(Context context) {
        super(context);
        init();
    }

    public MyRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // A second start while running is ignored, so two animators never write progress at once.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator stops onDraw from drawing and lets the next startRipple build
            // a fresh one.
            animator = null;
        }
        invalidate();
    }

    public void reset() {
        stopRipple();
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating animator so it does not keep invalidating a view that is off screen.
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side keeps rings inside the view: a 100x60 view gives maxRadius 30 and
        // minRadius 15.
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius / 2f;
        for (int i = 0; i < RING_COUNT; i++) {
            // Rings are offset by 1/RING_COUNT of a cycle: at progress 0.75, ring 1 gets (0.75 +
            // 0.5) % 1 = 0.25.
            float p = (progress + (float) i / RING_COUNT) % 1f;
            // Alpha falls linearly from 120 at the inner radius to 0 at the outer one.
            paint.setAlpha((int) (120 * (1f - p)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * p, paint);
        }
    }
}
