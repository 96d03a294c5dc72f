/*
 * Tracks one add animation for a RecyclerView holder on a DefaultItemAnimator. Start fires
 * dispatchAddStarting and cancel restores full alpha. End detaches the listener, dispatches
 * add-finished, removes the holder from the animator's f and then calls dispatchFinishedWhenDone.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator viewAnimator;

    public AddAnimatorListener(DefaultItemAnimator animator, RecyclerView.ViewHolder holder, View itemView, ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.itemView = itemView;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel only sets alpha back to 1, so a partly faded item is left fully visible.
        itemView.setAlpha(1F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the listener first stops it from firing again when the view's
        // ViewPropertyAnimator is reused for a later animation.
        viewAnimator.setListener(null);
        animator.dispatchAddFinished(holder);
        animator.f.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchAddStarting(holder);
    }
}
