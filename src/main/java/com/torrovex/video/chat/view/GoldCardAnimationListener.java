/*
 * Chains animations on a GoldCardEntryView: when the attached animation ends, the view's show
 * animation starts, and start and repeat events are ignored.
 */
package com.torrovex.video.chat.view;

import android.view.animation.Animation;

public class GoldCardAnimationListener implements Animation.AnimationListener {
    public final GoldCardEntryView view;

    public GoldCardAnimationListener(GoldCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GoldCardEntryView view = this.view;
        int state = GoldCardEntryView.STATE_HIDDEN;
        // Runs once per end event, so an animation with repeats triggers the show animation only
        // after its last repeat.
        view.playShowAnimation();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
