/*
 * Animator listener that waits for its animation to finish and then hides the presenter's
 * previousLiveView with GONE, so the view stays on screen while the animation plays.
 */
package obvitro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.presenter.obvitro.ObviTroPreviousPresenter;

public class ReturnPreviousHideListener extends AnimatorListenerAdapter {

    public final ObviTroPreviousPresenter presenter;

    public ReturnPreviousHideListener(ObviTroPreviousPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel, so the view is hidden either way.
        presenter.previousLiveView.setVisibility(View.GONE);
    }
}
