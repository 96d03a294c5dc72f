/*
 * Animator listener that hides a MarqueeText around an animation: it makes the text fully
 * transparent at the start and removes it from layout at the end.
 */
package obvitro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.view.MarqueeText;
import com.torrovex.video.chat.presenter.obvitro.ObviTroPreviousPresenter;

public class ReturnPreviousFadeListener extends AnimatorListenerAdapter {

    public final MarqueeText text;

    public ReturnPreviousFadeListener(ObviTroPreviousPresenter presenter, MarqueeText text) {
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also frees the layout space, unlike INVISIBLE.
        text.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        text.setAlpha(0f);
    }

}
