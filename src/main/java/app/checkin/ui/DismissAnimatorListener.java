/*
 * Completes a CheckInResultDialog's closing animation. Whether the animation ends or is cancelled,
 * the given view is set GONE and the dialog is dismissed, so both paths close it. With a null view
 * neither step runs, and the dialog stays open.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.user.task.CheckInResultDialog;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final CheckInResultDialog dialog;
    public final View view;

    public DismissAnimatorListener(CheckInResultDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (view != null) {
            view.setVisibility(View.GONE);
            dialog.dismissDialog();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view != null) {
            view.setVisibility(View.GONE);
            dialog.dismissDialog();
        }
    }
}
