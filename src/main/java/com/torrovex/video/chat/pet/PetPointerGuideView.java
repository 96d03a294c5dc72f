/*
 * Loops a guide animation for as long as the view is both attached and visible. setVisibility,
 * onAttachedToWindow and onDetachedFromWindow call start or stop on one shared
 * PointerAnimationHelper. start cancels whatever runs and posts two PetPointerStartRunnable
 * rounds. animatePointer builds the pointer's animator set, whose end listener calls start again,
 * which closes the loop. The running animators are kept in pointerAnimatorSet and fadeAnimator so
 * that stop can reach them.
 */
package com.torrovex.video.chat.pet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.livesdk.R;

import app.callback.DensityUtil;
import app.pet.listener.PetPointerStartRunnable;

/**
 * The adopt guide over the pet dialog: a pointer slides in to the adopt spot and back, and a
 * ripple (PetGuideCircle) grows under it and fades, again and again while the view is shown.
 */
public class PetPointerGuideView extends FrameLayout {

    public final PetGuideCircle rippleView;
    public final ImageView pointerView;
    public AnimatorSet pointerAnimatorSet;
    public ValueAnimator fadeAnimator;
    /**
     * The helper only stores this reference, so creating it before the constructor body has run is
     * harmless.
     */
    public final PointerAnimationHelper helper = new PointerAnimationHelper(this);

    public PetPointerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rippleView = new PetGuideCircle(context, null);
        int rippleSize = DensityUtil.dpToPx(40f);
        addView(rippleView, new LayoutParams(rippleSize, rippleSize, Gravity.CENTER));
        pointerView = new ImageView(context);
        pointerView.setImageResource(R.drawable.pet_pointer_guide);
        LayoutParams pointerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 20 dp margins push the pointer down and right of the centred 40 dp ripple, so the
        // two overlap but are not concentric.
        pointerParams.leftMargin = DensityUtil.dpToPx(20f);
        pointerParams.topMargin = DensityUtil.dpToPx(20f);
        addView(pointerView, pointerParams);
    }

    /** Moves the pointer from one scale and offset to another in 500 ms, then starts the next round. */
    public void animatePointer(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY,
                               float fromY, float toY, float fromX, float toX) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(pointerView, "scaleX", fromScaleX, toScaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pointerView, "scaleY", fromScaleY, toScaleY);
        ObjectAnimator transY = ObjectAnimator.ofFloat(pointerView, "translationY", fromY, toY);
        ObjectAnimator transX = ObjectAnimator.ofFloat(pointerView, "translationX", fromX, toX);
        pointerAnimatorSet = new AnimatorSet();
        pointerAnimatorSet.setInterpolator(new LinearInterpolator());
        pointerAnimatorSet.playTogether(transY, transX, scaleX, scaleY);
        pointerAnimatorSet.setDuration(500L);
        pointerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The loop ends here when the view has been hidden or detached, so a round that
                // finishes off screen does not schedule another.
                if (isAttachedToWindow() && getVisibility() == View.VISIBLE) {
                    helper.start();
                }
            }
        });
        pointerAnimatorSet.start();
    }

    @Override
    public void setVisibility(int visibility) {
        int old = getVisibility();
        super.setVisibility(visibility);
        // A restart happens only on a change from not visible to visible while attached. Setting
        // VISIBLE again while already visible leaves the running round alone. A view that becomes
        // visible while detached starts later in onAttachedToWindow.
        if (old != VISIBLE && visibility == VISIBLE && isAttachedToWindow()) {
            helper.start();
        } else if (visibility != VISIBLE) {
            // Both INVISIBLE and GONE stop the loop.
            helper.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            helper.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super detaches means no end listener fires with the view still marked as
        // attached.
        helper.stop();
        super.onDetachedFromWindow();
    }

    /** Starts a round of the guide: the pointer's slide-in (mode 0) and the ripple (mode 1). */
    public static class PointerAnimationHelper {
        public final PetPointerGuideView guideView;

        public PointerAnimationHelper(PetPointerGuideView guideView) {
            this.guideView = guideView;
        }

        public void start() {
            // Stopping first keeps two rounds from overlapping. Removing the listeners before
            // cancel matters because cancel ends the set, and the end listener would otherwise
            // call start again from inside stop.
            stop();
            // Posting defers both rounds to the view's message queue, so they run after the
            // current visibility or attach call returns.
            guideView.post(new PetPointerStartRunnable(this, 0));
            guideView.post(new PetPointerStartRunnable(this, 1));
        }

        public void stop() {
            if (guideView.pointerAnimatorSet != null) {
                guideView.pointerAnimatorSet.removeAllListeners();
                guideView.pointerAnimatorSet.cancel();
            }
            if (guideView.fadeAnimator != null) {
                // fadeAnimator keeps its listeners; only the pointer set has them removed.
                guideView.fadeAnimator.cancel();
            }
        }
    }
}
