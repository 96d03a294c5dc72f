/*
 * Applies each animated integer value as the width of nextLiveTitle. It reuses the captured
 * ConstraintLayout params when they are present and otherwise creates new ones with wrap-content
 * height.
 */
package com.app.user.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnchorHeaderLayout layout;
    public final ConstraintLayout.LayoutParams params;

    public WidthAnimatorUpdateListener(AnchorHeaderLayout layout, ConstraintLayout.LayoutParams params) {
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) params;
        if (p != null) {
            // The animated value must be an Integer, as ValueAnimator.ofInt produces; a float
            // animator's value would not pass this cast.
            p.width = (Integer) animation.getAnimatedValue();
            // The params are set again on each frame so that the title is laid out at the new
            // width.
            layout.nextLiveTitle.setLayoutParams(p);
        } else {
            ViewGroup.LayoutParams lp = new ConstraintLayout.LayoutParams((Integer) animation.getAnimatedValue(), ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.nextLiveTitle.setLayoutParams(lp);
        }
    }
}
