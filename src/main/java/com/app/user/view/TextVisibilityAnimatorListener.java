/*
 * Hides nextLiveTitle around an animation. On start the title becomes INVISIBLE and keeps its
 * layout space; on end or cancel it becomes GONE and gives that space up.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public class TextVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final AnchorHeaderLayout layout;

    public TextVisibilityAnimatorListener(AnchorHeaderLayout layout) {
        this.layout = layout;
    }

    /**
     * Cancel ends in the same GONE state as a normal end, so an interrupted animation leaves the
     * title the same way.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        TextView titleView = layout.nextLiveTitle;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        TextView titleView = layout.nextLiveTitle;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        TextView titleView = layout.nextLiveTitle;
        if (titleView != null) {
            // INVISIBLE rather than GONE while the animation runs keeps the surrounding views from
            // shifting.
            titleView.setVisibility(View.INVISIBLE);
        }
    }
}
