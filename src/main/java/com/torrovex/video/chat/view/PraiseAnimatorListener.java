/*
 * Cleans up after a heart image's animation in a PraiseView. When the animation ends, the image is
 * removed from the view, pooled for reuse, and the count of hearts shown drops by one.
 */
package com.torrovex.video.chat.view;

import android.animation.Animator;

import com.app.view.BaseImageView;

import java.lang.ref.WeakReference;

public class PraiseAnimatorListener implements Animator.AnimatorListener {
    public final PraiseView praiseView;
    public final BaseImageView image;

    public PraiseAnimatorListener(PraiseView praiseView, BaseImageView image) {
        this.praiseView = praiseView;
        this.image = image;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        praiseView.removeView(image);
        // Pooled through a WeakReference, so the image can still be garbage collected if nothing
        // else holds it.
        praiseView.heartPool.add(new WeakReference<BaseImageView>(image));
        praiseView.heartsShown--;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
