/*
 * Dismisses the holder's popup window when an animation ends or is cancelled, reading popupWindow
 * only when the callback fires, so a window assigned after construction is still found.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.PopupWindow;

public class PopupDismissListener extends AnimatorListenerAdapter {
    public final PopupWindowHolder popupHolder;

    public PopupDismissListener(PopupWindowHolder popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PopupWindow popupWindow = popupHolder.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A cancelled animation also dismisses, so an interrupted exit animation does not leave the
     * popup showing.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        PopupWindow popupWindow = popupHolder.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
