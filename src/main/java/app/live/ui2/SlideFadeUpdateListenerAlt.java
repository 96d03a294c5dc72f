/*
 * Same per-frame slide and fade as SlideFadeUpdateListener, driven by a float animator value.
 */
package app.live.ui2;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.gift.HostBonusDialogHolder;

public class SlideFadeUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {

    public final HostBonusDialogHolder gift;
    public final View view;
    public final int offset;

    public SlideFadeUpdateListenerAlt(HostBonusDialogHolder gift, View view, int offset) {
        this.gift = gift;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // view slides out and fades while the bonus layout slides in from the other side
        float mAngle = (float) animator.getAnimatedValue();
        // Example with offset -200 at 0.5: the view moves to -100 px with alpha 0.5 and the bonus
        // layout to 100. At 1 the layout reaches 0 and the view is fully transparent.
        view.setTranslationX(offset * mAngle);
        view.setAlpha(1 - mAngle);

        gift.bonusLayout.setTranslationX(-offset * (1 - mAngle));
    }
}
