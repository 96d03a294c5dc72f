/*
 * The third step of the LuckyCardEntryView entry sequence. It swaps the collapsed animation view
 * for rootLayout, grows rootLayout from half size to full about its centre over 300 ms, and then
 * hands off to LuckyCardSlideInListener.
 */
package com.torrovex.video.chat.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class LuckyCardShrinkListener implements Animation.AnimationListener {

    public final LuckyCardEntryView view;

    public LuckyCardShrinkListener(LuckyCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The background and countdown text stay GONE here until LuckyCardSlideInListener shows
        // them again. countDownText is used here without a null check, so it must exist.
        view.backgroundImage.setVisibility(View.GONE);
        view.countDownText.setVisibility(View.GONE);
        view.rootLayout.setVisibility(View.VISIBLE);
        view.aniView.setVisibility(View.GONE);
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        view.rootLayout.clearAnimation();
        view.rootLayout.setAnimation(anim);
        anim.startNow();
        anim.setAnimationListener(new LuckyCardSlideInListener(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
