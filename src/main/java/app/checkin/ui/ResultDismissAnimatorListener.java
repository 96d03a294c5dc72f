/*
 * Completes a CheckInResultLMDialog's closing animation. Whether the animation ends or is
 * cancelled, v is set GONE and the dialog is dismissed. With a null v neither step runs, and the
 * dialog stays open.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.user.task.CheckInResultLMDialog;

public class ResultDismissAnimatorListener extends AnimatorListenerAdapter {

    public final CheckInResultLMDialog dialog;
    public final View v;

    public ResultDismissAnimatorListener(CheckInResultLMDialog dialog, View v) {
        this.dialog = dialog;
        this.v = v;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (v != null) {
            v.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (v != null) {
            v.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }
}
