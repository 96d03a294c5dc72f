/*
 * Drives the change to the third guide step of CheckInDialogForAR. When the animation starts, the
 * first two guide layouts are hidden and the third is shown; when it ends, guideTxt3 fades in.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.user.task.CheckInDialogForAR;

public class TaskAnimationListener extends AnimatorListenerAdapter {

    public final CheckInDialogForAR taskFragment;

    public TaskAnimationListener(CheckInDialogForAR fragment) {
        this.taskFragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The fade from alpha 0 to 1 takes 300 ms after a 500 ms delay, so the text is fully shown
        // 800 ms after the outer animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(taskFragment.guideTxt3, View.ALPHA, 0, 1);
        animator.setDuration(300);
        animator.setStartDelay(500);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        taskFragment.guideLayout1.setVisibility(View.INVISIBLE);
        taskFragment.guideLayout2.setVisibility(View.INVISIBLE);
        taskFragment.guideLayout3.setVisibility(View.VISIBLE);
    }
}
