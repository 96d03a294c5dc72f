/*
 * Watches the Fresco load of the like animation on a ServerFrescoImage. A failed load falls back
 * to the normal heart. A loaded AnimatedDrawable2 gets an AnimationStopListener, which sets the
 * selected heart once playback stops.
 */
package com.app.follow.card;

import android.graphics.drawable.Animatable;

import com.app.homepage.R;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class LikeAnimationListener extends BaseControllerListener {
    public final ServerFrescoImage image;

    public LikeAnimationListener(CommentProvider privider, ServerFrescoImage imageView) {
        this.image = imageView;
    }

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
        // Other animatable types get no stop listener, so the image keeps showing whatever was
        // loaded.
        if (animatable instanceof AnimatedDrawable2) {
            ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationStopListener(this));
        }
    }
}
