/*
 * The second step of the LuckyCardEntryView entry sequence. After the first animation ends, it
 * waits one second, fades and shrinks aniView over 300 ms, and passes the end to
 * LuckyCardShrinkListener, which then leads to LuckyCardSlideInListener.
 */
package com.torrovex.video.chat.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class LuckyCardPulseListener implements Animation.AnimationListener {
    public final LuckyCardEntryView view;

    public LuckyCardPulseListener(LuckyCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the rest of the sequence if the view is no longer visible when the first animation
        // ends.
        if (this.view.getVisibility() == View.VISIBLE) {
            this.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view may be hidden during the one-second delay.
                    if (LuckyCardPulseListener.this.view.getVisibility() == View.VISIBLE) {
                        // Passing false keeps each child's own interpolator rather than one shared
                        // across the set.
                        AnimationSet animationSet = new AnimationSet(false);
                        // Scales down to 30% with the pivot at the horizontal centre and top edge,
                        // so aniView collapses upward while its alpha goes from full to zero.
                        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 0.3F, 1.0F, 0.3F,
                                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
                        scaleAnim.setDuration(300L);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
                        alphaAnim.setDuration(300L);
                        animationSet.addAnimation(alphaAnim);
                        animationSet.addAnimation(scaleAnim);
                        // Clearing first removes any animation left on aniView before the new set
                        // is attached.
                        LuckyCardPulseListener.this.view.aniView.clearAnimation();
                        LuckyCardPulseListener.this.view.aniView.setAnimation(animationSet);
                        animationSet.startNow();
                        animationSet.setAnimationListener(new LuckyCardShrinkListener(LuckyCardPulseListener.this.view));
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
