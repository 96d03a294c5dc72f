package com.torrovex.video.chat.bonus;

import android.animation.Animator;
import android.view.View;

/**
 * The slide that brings a grab record's web page in over the record list: the page shows as the
 * slide starts, and once it ends the dialog knows the web page is in front (SlideOutListener
 * clears it again).
 */
public class RecordSlideListener implements Animator.AnimatorListener {
    public final BonusReceiveTaskDialog dialog;
    public final View view;

    public RecordSlideListener(BonusReceiveTaskDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.dialog.webReversed = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
