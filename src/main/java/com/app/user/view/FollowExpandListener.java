package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the follow button's animation played on unfollow: the button shows the text, icon and
 * background of the current follow state.
 */
public class FollowExpandListener extends AnimatorListenerAdapter {
    public final AnchorBottomLayout layout;

    public FollowExpandListener(AnchorBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setFollowStatus(layout.following);
    }
}
