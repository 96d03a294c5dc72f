/*
 * A Fresco controller listener that makes animated images play through once. When the final image
 * is an AnimatedDrawable2, it attaches an animation listener that stops the drawable when the last
 * frame is reached. Every other callback, and any image that is not animated, does nothing.
 */
package com.torrovex.video.chat.presenter.nortalio;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

public class NortaLioEndImageListener implements ControllerListener {


    public NortaLioEndImageListener(NortaLioEndDialog dialog) {

    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
            // The frame count is read once, when the final image is set, and the per-frame check
            // below uses that value.
            final int totalCount = drawable.getFrameCount();
            drawable.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationReset(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationStart(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 drawable) {
                }

                @Override
                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                    // With 24 frames the check fires when frameNumber reaches 23, and the drawable
                    // stops there instead of looping back.
                    if (frameNumber >= totalCount - 1) {
                        drawable.stop();
                    }
                }
            });
        }
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }
}
