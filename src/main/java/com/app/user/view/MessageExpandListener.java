package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the message button's widening (played on follow): the button settles at the width that
 * AnchorBottomLayout.setMessageStatus gives the current follow state.
 */
public class MessageExpandListener extends AnimatorListenerAdapter {
    public final AnchorBottomLayout layout;

    public MessageExpandListener(AnchorBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setMessageStatus(layout.following);
    }
}
