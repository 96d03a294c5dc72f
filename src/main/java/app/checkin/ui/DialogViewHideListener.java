/*
 * Animator listener for one flying guide image in CheckInResultDialog: when the animation ends or
 * is canceled, it hides that image and closes the owning dialog.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DialogViewHideListener extends AnimatorListenerAdapter {

    public final View targetView;
    public final CheckInResultDialog dialogOwner;

    public DialogViewHideListener(CheckInResultDialog ctx, View targetView) {
        this.dialogOwner = ctx;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        View subTargetView = targetView;
        if (subTargetView != null) {
            subTargetView.setVisibility(View.GONE);
            // All flights share one dialog, so the first flight to end or be canceled closes it
            // for all of them.
            dialogOwner.dismissDialog();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View subTargetView = targetView;
        if (subTargetView != null) {
            subTargetView.setVisibility(View.GONE);
            dialogOwner.dismissDialog();
        }
    }
}
