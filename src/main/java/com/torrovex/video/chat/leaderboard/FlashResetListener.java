/*
 * Puts a LeaderBoardFlashView back to its hidden state when its animation is cancelled or ends.
 * Both callbacks take the same steps in the same order: clear isShowing, hide the flash, reapply
 * currentText when it is not empty, then notify dismissListener. A cancelled Animator also calls
 * onAnimationEnd afterwards, so on cancel these steps run twice.
 */
package com.torrovex.video.chat.leaderboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

public class FlashResetListener extends AnimatorListenerAdapter {
    public final LeaderBoardFlashView flashView;

    public FlashResetListener(LeaderBoardFlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Cleared before the dismiss listener runs, so the listener already sees the view as not
        // showing.
        flashView.isShowing = false;
        flashView.setFlashVisible(false);
        // Null or empty text is skipped, which leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(flashView.currentText)) {
            flashView.setFlashText(flashView.currentText);
        }
        if (flashView.dismissListener != null) {
            flashView.dismissListener.onDismiss();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        flashView.isShowing = false;
        flashView.setFlashVisible(false);
        if (!TextUtils.isEmpty(flashView.currentText)) {
            flashView.setFlashText(flashView.currentText);
        }
        if (flashView.dismissListener != null) {
            flashView.dismissListener.onDismiss();
        }
    }
}
