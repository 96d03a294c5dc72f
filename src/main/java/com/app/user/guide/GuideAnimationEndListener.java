/*
 * When an animation ends, marks the host's live screen as having finished its guide animation and
 * asks it to refresh the guide view, doing nothing once the scheduler's host is null.
 */
package com.app.user.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.activity.WatchLiveGuideListener;

public class GuideAnimationEndListener extends AnimatorListenerAdapter {
    public final NewUserGuideScheduler owner;

    public GuideAnimationEndListener(NewUserGuideScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The host is cast to WatchLiveGuideListener, so any other GuideHost would throw
        // ClassCastException here.
        if (owner.host != null) {
            ((WatchLiveGuideListener) owner.host).live.guideAnimationEnded = true;
            ((WatchLiveGuideListener) owner.host).live.refreshGuideView();
        }
    }
}
