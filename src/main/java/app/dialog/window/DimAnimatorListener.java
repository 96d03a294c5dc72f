/*
 * Drives a window parent's drawn dim from a ValueAnimator. Each frame maps the animated value
 * linearly through offset and scale into dimValue and redraws the window.
 */
package app.dialog.window;

import android.animation.ValueAnimator;

import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowViewParent;

public final class DimAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LMViewWindowViewParent window;
    public final float offset;
    public final float scale;

    public DimAnimatorListener(LMViewWindowViewParent window, float offset, float scale) {
        this.window = window;
        this.offset = offset;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        LMViewWindowViewParent target = this.window;
        float start = this.offset;
        float range = this.scale;
        int defaultIndex = LMViewWindowViewParent.DEFAULT_INDEX;
        // For example, an animated value of 0.5 with offset 0.2 and scale 0.6 gives 0.5*0.6+0.2 =
        // 0.5. The animated value must be a Float.
        target.dimValue = (Float) animator.getAnimatedValue() * range + start;
        target.invalidate();
    }
}
