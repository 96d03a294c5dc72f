package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the follow button's animation played on follow: the button shows the text, icon and
 * background of the current follow state.
 */
public class FollowShrinkListener extends AnimatorListenerAdapter {
    public final AnchorBottomLayout layout;

    public FollowShrinkListener(AnchorBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setFollowStatus(layout.following);
    }
}
