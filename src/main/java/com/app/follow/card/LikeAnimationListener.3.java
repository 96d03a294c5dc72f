package com.app.follow.card;

import android.graphics.drawable.Animatable;

import com.app.homepage.R;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

/**
 * Handles the like animation load: a failed load falls back to the normal heart, and a loaded
 * animation gets a stop listener.
 */
public class LikeAnimationListener extends BaseControllerListener {
    public final ServerFrescoImage image;

    /**
     * The provider argument is not stored.
     */
    public LikeAnimationListener(DynamicVideoProvider provider, ServerFrescoImage serverFrescoImage) {
        super();
        image = serverFrescoImage;
    }
    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        image.setImageResource(R.drawable.likes_heart_normal);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
            drawable.setAnimationListener(new AnimationStopListener(this));
        }
    }
}
