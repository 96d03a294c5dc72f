/*
 * Animator listener for a flying view in SignInResultLMDialog: when the animation ends or is
 * canceled, it hides that view and dismisses the dialog.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.user.task.SignInResultLMDialog;

public class SignInViewHideListener extends AnimatorListenerAdapter {

    public final View targetView;
    public final SignInResultLMDialog dialog;

    public SignInViewHideListener(SignInResultLMDialog dialog, View targetView) {
        this.dialog = dialog;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        View subView = targetView;
        if (subView != null) {
            subView.setVisibility(View.GONE);
            // Both outcomes, end and cancel, hide the view first and then dismiss the dialog.
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View subView = targetView;
        if (subView != null) {
            subView.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }
}
