/*
 * When the like animation's drawable stops, replaces it with the static selected heart on the
 * image held by the paired LikeAnimationListener, so the view rests on that icon.
 */
package com.app.follow.card;

import com.app.homepage.R;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class AnimationStopListener extends BaseAnimationListener {

    public final LikeAnimationListener listener;

    public AnimationStopListener(LikeAnimationListener likeAnimationListener) {
        this.listener = likeAnimationListener;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        listener.image.setImageResource(R.drawable.likes_heart_select);
    }
}
