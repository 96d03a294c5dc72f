/*
 * Plays an animated image once and then reloads the fragment's pet icon from the same URL. A
 * failed load also falls back to reloading the pet icon. On success, the animation listener tracks
 * frame numbers to catch the first wrap-around, stops the drawable, marks the feed as ready and
 * triggers the reload.
 */
package app.pet.listener;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.torrovex.video.chat.pet.PetDialogFragment;

public class PetImageListener extends BaseControllerListener {
    public final PetDialogFragment fragment;
    public final String imageUrl;

    public PetImageListener(PetDialogFragment fragment1, String imageUrl1) {
        this.fragment = fragment1;
        imageUrl = imageUrl1;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        PetDialogFragment.loadPetIcon(this.fragment, imageUrl);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            final AnimatedDrawable2 animation = (AnimatedDrawable2) animatable;
            final int frameCount = animation.getFrameCount();
            animation.setAnimationListener(new BaseAnimationListener() {
                // Highest frame number seen in the current run, reset to -1 on each start.
                public int lastFrame;

                @Override
                public void onAnimationStart(AnimatedDrawable2 arg0) {
                    lastFrame = -1;
                    if (PetImageListener.this.fragment.feedIcon.getVisibility() == View.VISIBLE) {
                        PetImageListener.this.fragment.petIcon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStop(AnimatedDrawable2 arg0) {
                    // The flag is already true by the time loadPetIcon runs.
                    PetImageListener.this.fragment.feedReady.getAndSet(true);
                    PetDialogFragment.loadPetIcon(PetImageListener.this.fragment, imageUrl);
                }

                @Override
                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                    // A frame number below the last one means the animation looped: with 3 frames,
                    // the sequence 0, 1, 2, 0 stops at the second 0. A single-frame image stops on
                    // the callback after frame 0 was recorded.
                    if ((this.lastFrame == 0 && frameCount <= 1) || this.lastFrame > frameNumber) {
                        animation.stop();
                    } else {
                        this.lastFrame = frameNumber;
                    }
                }
            });
        }
    }
}
