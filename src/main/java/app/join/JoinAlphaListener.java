/*
 * Copies an animator's current value onto the alpha of the presenter's lv60JoinContainer, doing
 * nothing while that container is null.
 */
package app.join;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.presenter.join.JoinPresenter;

public class JoinAlphaListener implements ValueAnimator.AnimatorUpdateListener{
    public final JoinPresenter presenter;
    public JoinAlphaListener(JoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must hold float values; an Integer here throws ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        if (presenter.lv60JoinContainer != null) {
            presenter.lv60JoinContainer.setAlpha(value);
        }
    }
}
