package com.app.follow.card;

import android.graphics.drawable.Animatable;

import com.app.homepage.R;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

/**
 * Fresco controller listener for the like animation. It shows the normal heart if the animation
 * fails to load, and hooks the animation's end.
 */
public class LikeImageListener extends BaseControllerListener {


    final public ServerFrescoImage image;

    public LikeImageListener(DynamicTopView parent, ServerFrescoImage image) {
        super();

        this.image = image;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        image.setImageResource(R.drawable.likes_heart_normal);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Only an AnimatedDrawable2 reports when it stops; other animatables keep their last
        // frame.
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 ad = (AnimatedDrawable2) animatable;
            ad.setAnimationListener(new LikeAnimationListener(this));
        }

    }
}
