/*
 * Draws a loading spinner: twelve round-capped spokes around the centre of a square view, with
 * opacity rising from one twelfth to full around the ring. A repeating ValueAnimator steps the
 * shared `frame` field through 0..11 every 600 ms, and each step turns the whole wheel by `frame`
 * spoke widths and redraws. The animation starts when the view is attached or becomes visible. It
 * stops when the view is detached or hidden, and the animator is then discarded so the next start
 * builds a new one.
 */
package com.app.user.guardin.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;

import app.letter.listener2.LetterViewUtils;

public class LoadingView extends View {

    private static final int SPOKE_COUNT = 12;
    /**
     * 360 / 12 = 30 degrees between neighbouring spokes, and also the size of one rotation step
     * per frame.
     */
    private static final int DEGREE_PER_SPOKE = 360 / SPOKE_COUNT;
    private static final int DEFAULT_COLOR = 0xff333333;

    public Paint paint;
    public int frame = 0;

    /**
     * Used both as the measured width and height and as the spinner's diameter in onDraw.
     */
    public int size = DensityUtil.dp2px(32.0F);
    public int color = DEFAULT_COLOR;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The frame is an int from 0 to 11, so the wheel turns in whole spoke steps rather
            // than smoothly.
            frame = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimating() {
        if (animator == null) {
            // With the linear interpolator set below, the values 0..11 are spread evenly over each
            // 600 ms cycle, and RESTART jumps back to 0.
            animator = ValueAnimator.ofInt(0, 11);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            LetterViewUtils.setLinearInterpolator(animator);
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimating() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            // Cleared so that the next startAnimating builds a fresh animator and attaches the
            // listener again.
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimating();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimating();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotate and translate calls below change the canvas; restoreToCount undoes them so
        // later drawing is unaffected.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int degree = frame * DEGREE_PER_SPOKE;
        // Example: with size 96 px, each spoke has an 8 px stroke and is 16 px long.
        int pieceWidth = size / 12;
        int pieceHeight = size / 6;
        paint.setStrokeWidth(pieceWidth);
        // Rotating about the centre before moving the origin there turns the whole ring by the
        // current frame offset.
        canvas.rotate(degree, size/2, size/2);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < SPOKE_COUNT; i++) {
            canvas.rotate(DEGREE_PER_SPOKE);
            // The first spoke gets about 21 alpha (255 * 1 / 12) and the twelfth gets 255, so the
            // brightest spoke ends each pass.
            paint.setAlpha((int) (255f * (i + 1) / SPOKE_COUNT));
            // Moves out to the rim, held in by half the stroke so the round cap stays inside the
            // view, then draws inward; the next translate undoes the offset.
            canvas.translate(0, -size / 2 + pieceWidth / 2);
            canvas.drawLine(0, 0, 0, pieceHeight, paint);
            canvas.translate(0, size / 2 - pieceWidth / 2);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes `size` by `size`.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE (INVISIBLE or GONE) stops the animator and discards it.
        if (visibility == VISIBLE) {
            startAnimating();
        } else {
            stopAnimating();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        // Only a layout pass is requested; the new size reaches onMeasure and is used by the next
        // onDraw.
        requestLayout();
    }
}
