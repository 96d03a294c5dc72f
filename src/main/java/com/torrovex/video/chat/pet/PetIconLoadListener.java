/*
 * Fresco controller listener for the one-time animated pet icon. On failure it loads the static
 * url through PetDialogFragment.loadPetIcon. On success it attaches an AnimationLoopListener to an
 * animated drawable, so the static url is loaded after one loop.
 */
package com.torrovex.video.chat.pet;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class PetIconLoadListener extends BaseControllerListener {
    public final PetDialogFragment fragment;
    public final String url;

    public PetIconLoadListener(PetDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;

    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

        PetDialogFragment.loadPetIcon(fragment, url);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // A result that is not an AnimatedDrawable2 gets no listener, so that image stays and the
        // static url is not loaded.
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 ad = (AnimatedDrawable2) animatable;
            int frameCount = ad.getFrameCount();
            ad.setAnimationListener(new AnimationLoopListener(this, frameCount, ad));
        }
    }
}
