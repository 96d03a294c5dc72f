/*
 * When an animation on a NortaLioEntryView ends and the view is still visible, shows
 * backgroundView and contentView again and slides both up into place.
 */
package com.torrovex.video.chat.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class NortaLioSlideInListener implements Animation.AnimationListener {
    public final NortaLioEntryView view;

    public NortaLioSlideInListener(NortaLioEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing is re-shown if the view was hidden while the previous animation ran.
        if (view.getVisibility() == View.VISIBLE) {
            view.backgroundView.setVisibility(View.VISIBLE);
            view.contentView.setVisibility(View.VISIBLE);
            // Uses absolute pixel offsets, starting 400 px below the final position and reaching
            // it in 200 ms. One instance is shared by both views, so they move in step.
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
            anim.setDuration(200);
            view.backgroundView.setAnimation(anim);
            view.contentView.setAnimation(anim);
            anim.startNow();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
