/*
 * Restores the bonus dialog to its selection state when a slide animation ends or is cancelled.
 * The back image is hidden, the selection title is shown, the bonus layout is laid out again and
 * the animated view's animation is cleared.
 */
package app.live.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift.HostBonusDialogHolder;

public class ResetListener extends AnimatorListenerAdapter {

    public final HostBonusDialogHolder gift;
    public final View view;

    public ResetListener(HostBonusDialogHolder gift, View view) {
        this.gift = gift;
        this.view = view;
    }

    /**
     * This is the two-argument end callback that Animator dispatches from API 26; the one-argument
     * onAnimationEnd keeps the adapter's empty default.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        gift.bonusLayout.requestLayout();
        gift.backImage.setVisibility(View.INVISIBLE);
        gift.titleView.setText(R.string.bonus_select_title);
        view.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        gift.backImage.setVisibility(View.INVISIBLE);
        gift.bonusLayout.requestLayout();
        gift.titleView.setText(R.string.bonus_select_title);
        view.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
