/*
 * Moves the tip root and the content view in opposite directions while fading the tip out, driven
 * by a float progress value.
 */
package app.live.listener;

import android.animation.ValueAnimator;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final UpLiveGamePrepareFragment fragment;
    public final int offset;

    public GamePrepareAnimatorUpdate(UpLiveGamePrepareFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator. With offset 300 and progress 0.5: tip x = 150, alpha =
        // 0.5, content x = -150. At progress 1 the content reaches 0.
        float progress = (Float) animation.getAnimatedValue();
        fragment.pcTipRoot.setTranslationX(offset * progress);
        fragment.pcTipRoot.setAlpha(1.0F - progress);
        fragment.contentView.setTranslationX(-offset * (1 - progress));
    }
}
