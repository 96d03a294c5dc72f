/*
 * Follows the slide animation of the bonus dialog, switching to page 1 and blocking further
 * animations while it runs. When it ends, it allows animations again and re-lays out the record
 * list.
 */
package app.bonus;

import android.animation.Animator;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class SlideAnimatorListener implements Animator.AnimatorListener {

    public final BonusSettingDialog dialog;

    public SlideAnimatorListener(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dialog.currentPage = 1;
        // canAnimate stays false from start to end. Cancel and repeat leave it alone, so it is set
        // back to true only when onAnimationEnd runs.
        dialog.canAnimate = false;
        dialog.updateHeader();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.canAnimate = true;
        dialog.recordView.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
