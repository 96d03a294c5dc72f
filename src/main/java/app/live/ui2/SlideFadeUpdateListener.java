/*
 * Per-frame update that moves a view and the bonus layout in step, using the animator's current
 * value.
 */
package app.live.ui2;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.gift.HostBonusDialogHolder;

public class SlideFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HostBonusDialogHolder gift;
    public final View view;
    public final int offset;

    public SlideFadeUpdateListener(HostBonusDialogHolder gift, View view, int offset) {
        this.gift = gift;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // view slides out and fades while the bonus layout slides in from the other side
        float angle = (float) animator.getAnimatedValue();
        // Needs a float animator such as ValueAnimator.ofFloat. Example with offset 300 at 0.25:
        // the view moves to 75 px with alpha 0.75, and the bonus layout moves to -225.
        view.setTranslationX(offset * angle);
        view.setAlpha(1 - angle);
        gift.bonusLayout.setTranslationX(-offset * (1 - angle));
    }

}
