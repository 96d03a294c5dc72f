/*
 * Forwards Fresco animated-drawable events to the callback on the owner's anim view: start becomes
 * onAnimationStart, while stopping and reaching the last frame both become onAnimationEnd. The
 * callback is read again on each event, so it can be set or cleared while the animation runs.
 */
package com.app.view;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

public class AudioEmotionFrameListener implements AnimationListener {
    /**
     * Frame count of the animation; the frame whose number equals frameCount minus one is treated
     * as the end.
     */
    public final int frameCount;
    public final AudioEmotionAnimView.AudioEmotionOwner owner;

    public AudioEmotionFrameListener(AudioEmotionAnimView.AudioEmotionOwner owner, int frameCount) {
        this.owner = owner;
        this.frameCount = frameCount;
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
        AudioEmotionAnimView.AnimationCallback callback = owner.animView.callback;
        if (callback != null) {
            callback.onAnimationStart();
        }
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        AudioEmotionAnimView.AnimationCallback callback = owner.animView.callback;
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 drawable) {

    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 drawable) {

    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
        // With frameCount 10 this fires on frame 9; a later stop also calls onAnimationEnd, so the
        // callback may see the end twice.
        if (frameNumber == frameCount - 1) {
            AudioEmotionAnimView.AnimationCallback callback = owner.animView.callback;
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }
    }
}
