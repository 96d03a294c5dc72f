/*
 * Plays an animated pet icon through one loop and then switches to a static image. Frames are
 * tracked until the sequence wraps, and then the drawable is stopped. The stop handler clears the
 * presenter's shown flag and loads the stored url through PetDialogFragment.loadPetIcon.
 */
package com.torrovex.video.chat.pet;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class AnimationLoopListener extends BaseAnimationListener {
    public final PetIconLoadListener outer;
    public final int frameCount;
    public int lastFrame;
    public final AnimatedDrawable2 animatedDrawable;

    public AnimationLoopListener(PetIconLoadListener parent, int count, AnimatedDrawable2 ad) {
        this.outer = parent;
        this.frameCount = count;
        this.animatedDrawable = ad;
    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
        // 只有一帧或帧序号回到开头（已播完一轮）时停止
        if ((lastFrame == 0 && frameCount <= 1) || lastFrame > frameNumber) {
            // Example: frames 0 to 4 arrive, so lastFrame ends at 4, and when 0 comes next, 4 > 0
            // stops the loop. With a single frame, the second call finds lastFrame at 0 and stops.
            animatedDrawable.stop();
        } else {
            lastFrame = frameNumber;
        }
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
        // Reset to -1 so the first frame, 0, is recorded instead of being taken as a wrap.
        lastFrame = -1;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        // Clearing shown makes a later applyPetState with state 1 load the static url instead of
        // replaying the animation, unless ADOPT_PET sets the flag again.
        outer.fragment.petPresenter.shown.getAndSet(false);
        PetDialogFragment.loadPetIcon(outer.fragment, outer.url);
    }
}
