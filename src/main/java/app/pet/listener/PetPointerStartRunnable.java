/*
 * Runs one of two pointer-guide animations on the guide view held by the helper. Mode 0 moves the
 * pointer from a -25 dp offset on both axes and 0.9 scale back to its rest position and full size
 * in 500 ms, then PetPointerStartListener takes over. Any other mode grows the ripple radius from
 * 5 dp to 20 dp in 500 ms and hands off to PetPointerFadeListener for the fade.
 */
package app.pet.listener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.torrovex.video.chat.pet.PetPointerGuideView;
import com.torrovex.video.chat.pet.PetPointerGuideView.PointerAnimationHelper;

import app.callback.DensityUtil;

public final class PetPointerStartRunnable implements Runnable {
    public final PointerAnimationHelper helper;
    /**
     * 0 selects the pointer move, and every other value selects the ripple.
     */
    public final int mode;

    public PetPointerStartRunnable(PointerAnimationHelper helper, int mode0) {
        this.mode = mode0;
        this.helper = helper;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0: {
                PetPointerGuideView guideView = this.helper.guideView;
                float startY = DensityUtil.dpToPx(-25.0F);
                float startX = DensityUtil.dpToPx(-25.0F);

                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(guideView.pointerView, "scaleX", new float[]{0.9f, 1});
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(guideView.pointerView, "scaleY", new float[]{0.9f, 1});
                ObjectAnimator animTransY = ObjectAnimator.ofFloat(guideView.pointerView, "translationY", new float[]{startY, 0});
                ObjectAnimator animTransX = ObjectAnimator.ofFloat(guideView.pointerView, "translationX", new float[]{startX, 0});

                // Stored on the guide view so the running set can be reached there, with each run
                // replacing the previous reference.
                guideView.pointerAnimatorSet = new AnimatorSet();
                animScaleX.setInterpolator(new LinearInterpolator());
                animScaleY.setInterpolator(new LinearInterpolator());

                animTransY.setInterpolator(new LinearInterpolator());
                animTransX.setInterpolator(new LinearInterpolator());

                // The four animators play together, and the set's 500 ms duration is applied to
                // each child, so they all finish at the same moment.
                guideView.pointerAnimatorSet.playTogether(new Animator[]{animTransY, animTransX, animScaleX, animScaleY});
                guideView.pointerAnimatorSet.setDuration(500L);
                guideView.pointerAnimatorSet.addListener(new PetPointerStartListener(guideView));
                guideView.pointerAnimatorSet.start();
                return;
            }
            default: {
                PetPointerGuideView view = this.helper.guideView;

                // Int values are needed because PetPointerUpdateListener reads the animated value
                // with Integer.parseInt.
                ValueAnimator rippleExpandAnim = ValueAnimator.ofInt(
                        DensityUtil.dpToPx(5.0F),
                        DensityUtil.dpToPx(20.0F));
                rippleExpandAnim.setDuration(500);
                rippleExpandAnim.setInterpolator(new LinearInterpolator());
                rippleExpandAnim.addUpdateListener(new PetPointerUpdateListener(view, 0));
                rippleExpandAnim.addListener(new PetPointerFadeListener(view));
                rippleExpandAnim.start();
                return;
            }
        }

    }
}
