/*
 * Watches an image load and, once an animated result arrives, hides the fragment's feed icon
 * whenever that animation starts while the pet icon is showing. Still images and failed loads
 * change nothing.
 */
package app.pet.listener;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.torrovex.video.chat.pet.PetDialogFragment;

public class PetAnimationHideListener extends BaseControllerListener {
    public final PetDialogFragment fragment;

    public PetAnimationHideListener(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Only AnimatedDrawable2 offers the animation listener used here, so any other Animatable,
        // or null for a still image, skips the hook.
        if (animatable instanceof AnimatedDrawable2) {
            ((AnimatedDrawable2) animatable).setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationStart(AnimatedDrawable2 arg1) {
                    // Both icon fields are null-checked before use, and the feed icon goes GONE
                    // only while the pet icon is VISIBLE.
                    if (PetAnimationHideListener.this.fragment.petIcon != null && PetAnimationHideListener.this.fragment
                            .petIcon.getVisibility() == View.VISIBLE && PetAnimationHideListener.this.fragment
                            .feedIcon != null) {
                        PetAnimationHideListener.this.fragment.feedIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
