/*
 * A text view that, when it is built with both a context and attributes, prepares an endlessly
 * repeating animator blending three resource colours, and cancels that animator if it is still
 * running when the view leaves the window. It also holds an image width and height through plain
 * getters and setters.
 */
package com.torrovex.video.chat.emoji.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.app.livesdk.R;
import com.app.view.BaseTextView;

import app.letter.listener2.LetterViewUtils;

import app.resources.ResourceProvider;

public class EmojiTextView extends BaseTextView {
    public int imageWidth;
    public int imageHeight;
    public ValueAnimator colorAnimator;

    /**
     * When context or attrs is null this returns at once, so colorAnimator stays null;
     * onDetachedFromWindow checks for that. Otherwise the ArgbEvaluator blends start to middle to
     * end over 2000 ms with linear timing.
     */
    public final void setupAnimator(Context context, AttributeSet attrs) {
        if (attrs == null || context == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EmojiTextView, 0, 0);
        if (a != null) {
            a.recycle();
        }

        Integer start = ResourceProvider.getInstance().getColor(R.color.prerogative_first);
        Integer middle = ResourceProvider.getInstance().getColor(R.color.prerogative_second);
        Integer end = ResourceProvider.getInstance().getColor(R.color.prerogative_third);

        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                start, middle, end);
        LetterViewUtils.setLinearInterpolator(colorAnimator);
        colorAnimator.setDuration(2000);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (Integer) animator.getAnimatedValue();
                ViewTag viewTag = (ViewTag) getTag();
            }
        });
        // RESTART jumps back to the first colour after each pass instead of reversing. With
        // INFINITE, the animator repeats until it is cancelled.
        colorAnimator.setRepeatMode(ValueAnimator.RESTART);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimator(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator(context, attrs);
    }


    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers views built without attributes. Only a running animator is
        // cancelled.
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.cancel();
        }
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The update listener casts getTag() to this type, so any tag set on this view must be a
     * ViewTag or null, or a ClassCastException is thrown.
     */
    public static class ViewTag {
    }
}
