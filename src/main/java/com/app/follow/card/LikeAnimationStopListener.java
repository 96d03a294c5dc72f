/*
 * Runs when the like animation started through LikeImageListener stops, and puts the static
 * selected heart on that listener's image so the icon rests in the liked state.
 */
package com.app.follow.card;

import com.app.homepage.R;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class LikeAnimationStopListener extends BaseAnimationListener {
    public final LikeImageListener listener;

    public LikeAnimationStopListener(LikeImageListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        listener.image.setImageResource(R.drawable.likes_heart_select);
    }
}
