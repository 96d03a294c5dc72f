/*
 * Applies each frame of a float ValueAnimator to a view, with the mode chosen at construction
 * selecting the effect. Modes 0, 1 and 2 all set translationX, and any other mode sets the layout
 * width instead. A null view turns every frame into a no-op.
 */
package live.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public final View view;

    public ViewAnimUpdateListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Float, so the animator must be built with float values or
        // the cast throws ClassCastException.
        switch (mode) {
            case 0: {
                View view = this.view;
                float right = (Float) valueAnimator.getAnimatedValue();
                if (view == null) {
                    return;
                }
                view.setTranslationX(right);
                return;
            }
            case 1: {
                View view = this.view;
                float left = (Float) valueAnimator.getAnimatedValue();
                if (view == null) {
                    return;
                }
                view.setTranslationX(left);
                return;
            }
            case 2: {
                View view = this.view;
                float left = (Float) valueAnimator.getAnimatedValue();
                if (view == null) {
                    return;
                }
                view.setTranslationX(left);
                return;

            }
            default: {
                View view = this.view;
                float layoutDirection = (Float) valueAnimator.getAnimatedValue();
                if (view == null) {
                    return;
                }
                // The width is applied only when the view has ConstraintLayout params; other
                // layout params are left unchanged. The value is truncated toward zero to whole
                // pixels, and setLayoutParams then requests a new layout.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                    layoutParams2.width = (int) layoutDirection;
                    view.setLayoutParams(layoutParams2);
                }
                return;
            }
        }
    }
}
