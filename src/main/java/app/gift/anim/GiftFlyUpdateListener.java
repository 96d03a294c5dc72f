/*
 * Drives the gift fly-in animation frame by frame from a float animator value. Each update moves
 * and scales the floating image and lifts and fades the coin container. When the value reaches
 * exactly 10, the floating image shrinks away and the gift image grows in. After that grow
 * finishes, the follow-up animator set is started.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.callback.DensityUtil;

import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

public class GiftFlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LowMemImageView mFloatingImage;
    public final ViewGroup mCoinContainer;
    public final BaseImageView mImage;
    public final AnimatorSet mFollowAnim;

    /**
     * The host argument is not stored.
     */
    public GiftFlyUpdateListener(GiftAnimationController host,
                          LowMemImageView floatingImage,
                          ViewGroup coinContainer,
                          BaseImageView image,
                          AnimatorSet followAnim) {
        mFloatingImage = floatingImage;
        mCoinContainer = coinContainer;
        mImage = image;
        mFollowAnim = followAnim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float progress = (Float) animation.getAnimatedValue();
        // Trace at progress 2.5: shift 15dp right and 7.5dp down, scale 1.0, container raised 12.5
        // pixels.
        mFloatingImage.setTranslationX(DensityUtil.dpToPx(6 * progress));
        mFloatingImage.setTranslationY(DensityUtil.dpToPx(3 * progress));
        mFloatingImage.setScaleX ((float) (0.4 * progress));
        mFloatingImage.setScaleY ((float) (0.4 * progress));
        // Unlike the image offsets, this lift is in raw pixels, not converted from dp.
        mCoinContainer.setTranslationY(-(5 * progress));
        // Alpha is 10 minus progress, so it drops below 1 only after progress passes 9, e.g. 0.5
        // at 9.5.
        mCoinContainer.setAlpha(10 - progress);

        // At the final value the floating image shrinks away and the gift image pops in
        if (progress == 10) {
            mFloatingImage.animate().scaleX(0).scaleY(0)
                    .alpha(0).setDuration(300).start();
            mImage.animate().alpha(1).scaleX(3).scaleY(3)
                    .setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The follow animation is posted to the image's message queue rather than
                    // started inside the end callback.
                    mImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mFollowAnim.start();
                        }
                    });
                }
            }).start();
        }
    }
}
