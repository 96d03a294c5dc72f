/*
 * Builds two horizontal translation animations. The first is a one-second slide in from the right
 * that overshoots slightly before it settles. The second is a delayed, half-second, accelerating
 * scroll off to the left. Both change only translationX, through TranslationUpdateListener or an
 * inline listener.
 */
package live.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import app.callback.DensityUtil;

public class AnimUtils {

    /**
     * 入场动画
     */
    public static ValueAnimator createSlideInAnimator(View target, int width, Animator.AnimatorListener listener) {
        // Example: with a 1080 px screen, width 400 and 3 px per dp, the animation runs from 680
        // through -15 to 0.
        int dp5 = -1 * DensityUtil.dpToPx(1.0F);
        int screenWidth = DensityUtil.getScreenWidth();
        int targetWidth = width;
        int showFloat = screenWidth - targetWidth;
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.setFloatValues(showFloat, 5 * dp5, 0);//从右边出现，略微越过，然后回到正常状态
        valueAnimator.addUpdateListener(new TranslationUpdateListener(target));
        return valueAnimator;
    }

    /**
     * 滚动出屏幕动画
     */
    public static ValueAnimator createScrollAnimator(final View target, int startDelay, int targetWidth, int imgWidth, Animator.AnimatorListener listener) {
        int offsetWidth = DensityUtil.dpToPx(1.0F);
        // The travel distance is the view width plus the image width, capped at the screen width
        // minus 20 dp. For example, 500 + 100 on a 1080 px screen at 3 px per dp gives min(600,
        // 1020) = 600.
        int scrollTrapeze = Math.min(targetWidth + imgWidth, DensityUtil.getScreenWidth() - offsetWidth * 20);

        //移动动画
        ValueAnimator animator = new ValueAnimator();
        // startDelay is given in seconds and converted to milliseconds.
        animator.setStartDelay(startDelay * 1000);
        animator.setDuration(500);
        animator.setFloatValues(0, -1 * scrollTrapeze);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (target != null) {
                    target.setTranslationX(value);
                }
            }
        });
        animator.addListener(listener);
        return animator;
    }
}
