/*
 * Listens to the animation of the outgoing holder of a change, changeInfo.a_4. Start dispatches
 * change-starting with true. End detaches the listener, leaves the view hidden, reports
 * change-finished, removes a_4 from the animator's h and calls dispatchFinishedWhenDone.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeOldAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.c changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public ChangeOldAnimatorListener(DefaultItemAnimator animator, DefaultItemAnimator.c changeInfo, ViewPropertyAnimator viewAnimator, View itemView) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        // Unlike the incoming-holder listener, alpha and scale end at 0 rather than 1, so the old
        // view stays hidden; translation still returns to 0.
        itemView.setAlpha(0F);
        itemView.setTranslationX(0F);
        itemView.setScaleY(0F);
        itemView.setScaleX(0F);
        itemView.setTranslationY(0F);
        animator.dispatchChangeFinished(changeInfo.a_4, true);
        animator.h.remove(changeInfo.a_4);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchChangeStarting(changeInfo.a_4, true);
    }
}
