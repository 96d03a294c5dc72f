/*
 * Tracks a remove animation for a RecyclerView holder. Start dispatches remove-starting. End
 * detaches the listener, sets alpha back to 1 and scale to 0.3, dispatches remove-finished,
 * removes the holder from the animator's g and calls dispatchFinishedWhenDone.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public RemoveAnimatorListener(DefaultItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator viewAnimator, View itemView) {
        this.animator = animator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        itemView.setAlpha(1.0F);
        // Alpha returns to 1, but scale is left at 0.3 rather than 1, so the view keeps that
        // reduced scale after the animation.
        itemView.setScaleY(0.3F);
        itemView.setScaleX(0.3F);
        animator.dispatchRemoveFinished(holder);
        animator.g.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchRemoveStarting(holder);
    }
}
