/*
 * Listens to the animation of the incoming holder of a change, changeInfo.b. Start dispatches
 * change-starting with false. End detaches the listener, puts alpha and scale back to 1 and
 * translation to 0, reports change-finished, removes b from the animator's h and calls
 * dispatchFinishedWhenDone.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeNewAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.c changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public ChangeNewAnimatorListener(DefaultItemAnimator animator, DefaultItemAnimator.c changeInfo, ViewPropertyAnimator viewAnimator, View itemView) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        // All five properties are reset so the item view is left untransformed for its next use.
        itemView.setAlpha(1F);
        itemView.setScaleY(1F);
        itemView.setScaleX(1F);
        itemView.setTranslationX(0F);
        itemView.setTranslationY(0F);
        // false marks this as the new holder of the change; the outgoing-holder listener passes
        // true for the same calls.
        animator.dispatchChangeFinished(changeInfo.b, false);
        animator.h.remove(changeInfo.b);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchChangeStarting(changeInfo.b, false);
    }
}
