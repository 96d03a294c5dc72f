/*
 * Ends the slide-out: on cancel or end it hides the bulletin layout and stops the marquee scroll,
 * and on end of a shop bulletin it shows the fragment's loading view again.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase;

public class MarqueeFadeEndListener extends AnimatorListenerAdapter {
    public final MarqueeLayoutListener layoutListener;

    public MarqueeFadeEndListener(MarqueeLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (layoutListener.presenter.layout != null) {
            layoutListener.presenter.layout.setVisibility(View.INVISIBLE);
        }
        if (layoutListener.presenter.marquee != null) {
            layoutListener.presenter.marquee.stop();
        }
    }

    /**
     * Cancelling a started animator also reports an end afterwards, so this runs after
     * onAnimationCancel too; INVISIBLE keeps the layout's space in its parent.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (layoutListener.presenter.layout != null) {
            layoutListener.presenter.layout.setVisibility(View.INVISIBLE);
        }
        if (layoutListener.presenter.marquee != null) {
            layoutListener.presenter.marquee.stop();
        }
        // Only shop bulletins bring the loading view back; the fragment must be a ChatFraBase for
        // this cast.
        if (layoutListener.isShop) {
            if (layoutListener.presenter.fragment != null) {
                View v = ((ChatFraBase) layoutListener.presenter.fragment).loadingView;
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
