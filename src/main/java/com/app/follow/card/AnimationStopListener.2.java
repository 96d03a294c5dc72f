/*
 * A Fresco animation listener: when the animated drawable stops, it sets the parent
 * LikeAnimationListener's image to the static selected-heart drawable, so a still liked icon stays
 * in place of the animation.
 */
package com.app.follow.card;

import com.app.homepage.R;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class AnimationStopListener extends BaseAnimationListener {
    public final LikeAnimationListener parent;

    public AnimationStopListener(LikeAnimationListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        parent.image.setImageResource(R.drawable.likes_heart_select);
    }
}
