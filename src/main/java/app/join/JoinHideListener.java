/*
 * Animator listener that, when the animation ends or is cancelled, hides the presenter's
 * lv60JoinContainer, clears its children and tells flashEnterManager the animation finished. Both
 * callbacks do the same work, so the manager hears of completion whether the run finished or was
 * cut short; each presenter field is null-checked on its own.
 */
package app.join;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.presenter.join.JoinPresenter;

public class JoinHideListener extends AnimatorListenerAdapter {
    public final JoinPresenter presenter;
    public JoinHideListener(JoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (presenter.lv60JoinContainer != null) {
            presenter.lv60JoinContainer.setVisibility(View.GONE);
            presenter.lv60JoinContainer.removeAllViews();
        }
        if (presenter.flashEnterManager != null) {
            presenter.flashEnterManager.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (presenter.lv60JoinContainer != null) {
            presenter.lv60JoinContainer.setVisibility(View.GONE);
            presenter.lv60JoinContainer.removeAllViews();
        }
        if (presenter.flashEnterManager != null) {
            presenter.flashEnterManager.onAnimationFinished();
        }
    }
}
