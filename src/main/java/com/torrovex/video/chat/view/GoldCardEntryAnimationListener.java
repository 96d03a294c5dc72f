/*
 * Chains a second animation onto a GoldCardEntryView. When the first animation ends, it waits one
 * second, then fades out and shrinks luckyCardAniView, and gives the end of that animation to a
 * GoldCardAnimationListener.
 */
package com.torrovex.video.chat.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class GoldCardEntryAnimationListener implements Animation.AnimationListener {
    public final GoldCardEntryView view;

    public GoldCardEntryAnimationListener(GoldCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.getVisibility() == View.VISIBLE) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked again because the view can be hidden during the
                    // one-second delay, and in that case nothing is started.
                    if (view.getVisibility() == View.VISIBLE) {
                        // Passing false keeps each child animation's own interpolator instead of
                        // sharing one across the set.
                        AnimationSet animationSet = new AnimationSet(false);
                        // Shrinks to 30% in both axes with the pivot at the horizontal centre and
                        // top edge, so the card collapses upward while it fades over the same 300
                        // ms.
                        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                        anim.setDuration(300);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(300);
                        animationSet.addAnimation(alphaAnim);
                        animationSet.addAnimation(anim);
                        // Clearing first drops any animation still attached to the view before the
                        // new set replaces it.
                        view.luckyCardAniView.clearAnimation();
                        view.luckyCardAniView.setAnimation(animationSet);
                        animationSet.startNow();
                        animationSet.setAnimationListener(new GoldCardAnimationListener(view));
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
