/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Scale animations of a notice badge. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public interface AnimationEndListener {
        void animEnd();
    }

    /** Grows the view from nothing to full size over duration ms, after delay ms, then tells the listener. */
    public static AnimatorSet dynamicNoticeScale(View view, long duration, int delay, final AnimationEndListener listener) {
        AnimatorSet set = scale(view, 0f, 1f, duration, delay);
        if (view != null) view.setVisibility(View.VISIBLE);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.animEnd();
            }
        });
        set.start();
        return set;
    }

    /** Shrinks the view to nothing over duration ms, after delay ms. */
    public static AnimatorSet dynamicNoticeScaleSmall(View view, long duration, int delay) {
        AnimatorSet set = scale(view, view == null ? 1f : view.getScaleX(), 0f, duration, delay);
        set.start();
        return set;
    }

    private static AnimatorSet scale(View view, float from, float to, long duration, int delay) {
        AnimatorSet set = new AnimatorSet();
        if (view != null) {
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                    ObjectAnimator.ofFloat(view, "scaleY", from, to));
        }
        set.setDuration(duration);
        set.setStartDelay(delay);
        return set;
    }
}
