/*
 * Closes the holder's popup once its animation stops, whether the animation finished or was
 * cancelled.
 */
package com.torrovex.video.chat.selrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.PopupWindow;

public class PopupDismissAnimatorListener extends AnimatorListenerAdapter {
    public final GiftAnimator.PopupHolder holder;

    public PopupDismissAnimatorListener(GiftAnimator.PopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The null check skips dismissing when PopupDismissListener has already cleared the
        // holder's popup.
        PopupWindow popup = holder.popup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PopupWindow popup = holder.popup;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
