/*
 * Watches the Fresco load of the like animation into a ServerFrescoImage: a failed load falls back
 * to the unliked heart, and a loaded animated drawable gets a LikeAnimationStopListener that swaps
 * in the liked heart once it stops.
 */
package com.app.follow.card;

import android.graphics.drawable.Animatable;

import com.app.homepage.R;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class LikeImageListener extends BaseControllerListener {
    public final ServerFrescoImage image;

    /**
     * The provider and parent arguments are not stored; both constructors keep only the image.
     */
    public LikeImageListener(DynamicProvider provider, ServerFrescoImage srvImage) {
        super();
        image = srvImage;
    }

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
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (anim instanceof AnimatedDrawable2) {
            ((AnimatedDrawable2) anim).setAnimationListener(new LikeAnimationStopListener(this));
        }
    }
}
