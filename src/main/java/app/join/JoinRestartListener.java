/*
 * Chains the presenter's lv60Animator after another animation: whether that animation ends or is
 * cancelled, lv60Animator is started if it is non-null.
 */
package app.join;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.presenter.join.JoinPresenter;

public class JoinRestartListener extends AnimatorListenerAdapter {
    public final JoinPresenter presenter;
    public JoinRestartListener(JoinPresenter presenter) {
            this.presenter = presenter;
        }
    /**
     * Cancel also starts it, so stopping the first animation early still moves on to lv60Animator.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
            if (presenter.lv60Animator != null) {
                presenter.lv60Animator.start();
            }
        }

    @Override
    public void onAnimationEnd(Animator animation) {
            if (presenter.lv60Animator != null) {
                presenter.lv60Animator.start();
            }
        }

}
