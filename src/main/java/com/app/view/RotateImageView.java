/*
 * Image view that spins continuously around its centre while attached and visible. The animation
 * is built in onFinishInflate and is started or cleared on attach, detach and visibility changes.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**  
 * ClassName:RotateImageView 可旋转的ImageView
 */
public class RotateImageView extends ImageView {
    public Animation rotateAnimation;
    public RotateImageView(Context context) {
        super(context);
    }
    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation(rotateAnimation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Two full turns every 1200 ms at constant speed about the view centre. A repeat count of
        // -1 repeats without end, restarting from 0 each cycle.
        rotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor. The spin runs only when the changed view is
        // VISIBLE and this view's own visibility is VISIBLE, so a parent going GONE stops it.
        if(visibility == View.VISIBLE && getVisibility() == View.VISIBLE){
            startAnimation(rotateAnimation);
        }else{
            clearAnimation();
        }
    }
}
