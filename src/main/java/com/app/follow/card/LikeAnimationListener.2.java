/*
 * Fresco animation listener that, when the like animation stops, sets the parent's image to the
 * static selected heart so the icon stays in the liked state.
 */
package com.app.follow.card;

import com.app.homepage.R;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class LikeAnimationListener extends BaseAnimationListener {
    final public LikeImageListener parent;

    public LikeAnimationListener(LikeImageListener parent) {
        super();

        this.parent = parent;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        parent.image.setImageResource(R.drawable.likes_heart_select);

    }
}
