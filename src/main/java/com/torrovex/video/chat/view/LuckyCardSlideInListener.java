/*
 * The final step of the LuckyCardEntryView entry sequence. If the view is still visible, it shows
 * backgroundImage and countDownText again and slides them up into place.
 */
package com.torrovex.video.chat.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class LuckyCardSlideInListener implements Animation.AnimationListener {
    public final LuckyCardEntryView view;

    public LuckyCardSlideInListener(LuckyCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing is re-shown if the view was hidden while the earlier steps ran.
        if (view.getVisibility() == View.VISIBLE) {
            view.backgroundImage.setVisibility(View.VISIBLE);
            view.countDownText.setVisibility(View.VISIBLE);
            // Uses absolute pixel offsets, starting 400 px below the final position and moving to
            // 0 over 200 ms. One instance is set on both views, so they move together.
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
            anim.setDuration(200);
            view.backgroundImage.setAnimation(anim);
            view.countDownText.setAnimation(anim);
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
