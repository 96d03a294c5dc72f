/*
 * When the animation it listens to ends and the pendant is still visible, posts a
 * TaskDispatchRunnable with code 8 to run one second later. A hidden pendant schedules nothing.
 */
package com.torrovex.video.chat.treasurependant;

import android.view.View;
import android.view.animation.Animation;

import app.pet.listener.TaskDispatchRunnable;

public class RepeatShowListener extends TreasurePendantBoxView.SimpleAnimationListener {

    public final TreasurePendantBoxView view;

    public RepeatShowListener(TreasurePendantBoxView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.getVisibility() == View.VISIBLE) {
            view.postDelayed(new TaskDispatchRunnable(this, 8), 1000);
        }
    }
}
