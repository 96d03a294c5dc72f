/*
 * Applies each animator frame to the guide view's ripple. Mode 0 sets the ripple radius and keeps
 * it opaque, and any other mode sets its alpha.
 */
package app.pet.listener;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.pet.PetPointerGuideView;

public final class PetPointerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PetPointerGuideView view;
    public final int mode;

    public PetPointerUpdateListener(PetPointerGuideView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator0) {

        switch(mode) {
            case 0: {
                PetPointerGuideView view = this.view;
                // Alpha is reset on every frame, so a ripple left at 0 by a previous fade shows
                // again.
                view.rippleView.setAlpha(1.0F);
                // The value is read through toString and parseInt, so the driving animator must
                // produce Integer values. A Float such as 1.0 would throw NumberFormatException.
                int radius = Integer.parseInt(valueAnimator0.getAnimatedValue().toString());
                view.rippleView.setRii(radius);
                return;
            }
            default: {
                PetPointerGuideView view = this.view;
                view.rippleView.setAlpha(Integer.parseInt(valueAnimator0.getAnimatedValue().toString()));
                return;
            }
        }
    }
}
