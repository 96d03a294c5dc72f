/*
 * Wraps a single FloatingContentLayout and animates how much of it is shown. When folded, only a
 * square as wide as its height is laid out; when unfolded, that width grows by up to
 * maxOffsetDistance. It registers as the child's TextListener: setting text unfolds it over one
 * second and then starts the child's scroll, and the child's close callback folds it back over one
 * second. The animators update offsetDistance and request layout, and onLayout reads that value.
 */
package com.app.apollo.ext.ui.view;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DensityUtil;

public class FloatingFlodLayout extends ViewGroup {

    /**
     * Cap on the child's width in dp, converted to pixels into maxWidth.
     */
    private static final int MAX_WIDTH = 200;
    private int maxWidth;
    /**
     * Starts folded; set true when a fold ends or is cancelled, and false when an unfold does.
     */
    private boolean isFlod = true;
    private ValueAnimator flodAnimator;
    private int maxOffsetDistance;
    private int offsetDistance;
    private ValueAnimator unFoldAnimator;

    public FloatingFlodLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingFlodLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatingFlodLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        maxWidth = dp2pxForInt(context, MAX_WIDTH);
    }

    private float dp2px(Context context, float dpValue) {
        return DensityUtil.dp2px(dpValue);
    }

    private int dp2pxForInt(Context context, float dpValue) {
        return (int) (dp2px(context, dpValue) + 0.5f);
    }

    private void foldText() {
        // Animates offsetDistance from maxOffsetDistance down to 0 over 1000 ms at a constant
        // rate.
        flodAnimator = ValueAnimator.ofFloat(1f, 0f);
        flodAnimator.setDuration(1000);
        flodAnimator.setInterpolator(new LinearInterpolator());
        flodAnimator.addUpdateListener(this::updateFoldOffset);
        flodAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isFlod = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFlod = true;
            }
        });
        flodAnimator.start();
    }

    void updateFoldOffset(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // For example, maxOffsetDistance 120 at value 0.5 gives 60, so the next layout makes the
        // child its height plus 60 wide.
        offsetDistance = (int) (maxOffsetDistance * value);
        requestLayout();
    }

    void updateUnFoldOffset(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        offsetDistance = (int) (maxOffsetDistance * value);
        requestLayout();
    }

    private void startScrollChildText() {
        View child = getChildAt(0);
        if (child instanceof FloatingContentLayout) {
            ((FloatingContentLayout) child).startScrollText();
        }
    }

    /**
     * When already unfolded, only the child's scroll restarts. While either animator runs the call
     * is ignored, so a show() that arrives during a fold is dropped.
     */
    private void unFoldText() {
        if (!isFlod) {
            //已经展开了，开始滚动了
            startScrollChildText();
            return;
        }
        if (unFoldAnimator != null && unFoldAnimator.isRunning()) {
            return;
        }
        if (flodAnimator != null && flodAnimator.isRunning()) {
            return;
        }
        unFoldAnimator = ValueAnimator.ofFloat(0f, 1f);
        unFoldAnimator.setDuration(1000);
        unFoldAnimator.setInterpolator(new LinearInterpolator());
        unFoldAnimator.addUpdateListener(this::updateUnFoldOffset);
        unFoldAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel is handled like completion, so the text still scrolls and the state
                // still becomes unfolded.
                startScrollChildText();
                isFlod = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startScrollChildText();
                isFlod = false;
            }
        });
        unFoldAnimator.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Exactly one FloatingContentLayout child is required; its show and close callbacks are
        // wired to unfold and fold here.
        if (childCount != 1 || !(getChildAt(0) instanceof FloatingContentLayout)) {
            throw new IllegalStateException("FloatingFlodLayout is a scene custom component, do not configure xml casually");
        }
        ((FloatingContentLayout) getChildAt(0)).setTextListener(new FloatingContentLayout.TextListener() {
            @Override
            public void show() {
                unFoldText();
            }

            @Override
            public void close() {
                foldText();
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        // The child's width is its height plus the animated offset: at 0 only a square is visible,
        // and at maxOffsetDistance the child gets its full measured width.
        child.layout(0, 0, child.getMeasuredHeight() + offsetDistance, child.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        View child = getChildAt(0);
        LayoutParams childLp = child.getLayoutParams();
        int childWidthSpec = widthSpec;
        // Child width is the available width capped at maxWidth; for example, 800 px available
        // with maxWidth 400 px gives 400.
        if (widthSpec > maxWidth) {
            childWidthSpec = maxWidth;
        }
        child.measure(MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, childLp.height));
        // Fold range is everything beyond the square: with width 400 and child height 80, the
        // child's laid-out width animates between 80 and 400.
        maxOffsetDistance = childWidthSpec - child.getMeasuredHeight();
        // This layout always reserves the full capped width; only the child's laid-out width
        // changes during the animation.
        setMeasuredDimension(childWidthSpec, child.getMeasuredHeight());
    }
}
