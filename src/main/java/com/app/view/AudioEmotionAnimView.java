/*
 * Plays an animated emotion image through Fresco a set number of times. loadEmotion stores the
 * callback and builds an auto-playing controller. Once the final image is set, it wraps an
 * AnimatedDrawable2's backend in LoopCountAnimationBackend and attaches an
 * AudioEmotionFrameListener built from the listener and the frame count. Each call replaces the
 * callback and controller of the call before it.
 */
package com.app.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

public class AudioEmotionAnimView extends SimpleDraweeView {
    public AnimationCallback callback;

    /**
     * Controller listener of one loadEmotion call; the frame listener reaches the view through it.
     */
    public class AudioEmotionOwner extends BaseControllerListener {
        public final AudioEmotionAnimView animView = AudioEmotionAnimView.this;
    }

    public interface AnimationCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public AudioEmotionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioEmotionAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadEmotion(String uri, final int loopCount, AnimationCallback callback) {
        // Stored before loading starts, so the frame listener created later reads this call's
        // callback.
        this.callback = callback;

        Uri aUri = UriUtil.parseUriOrNull(uri);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(aUri)
                .setControllerListener(new AudioEmotionOwner() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        ImageInfo info = (ImageInfo) imageInfo;
                        // Only an AnimatedDrawable2 gets the loop count and frame listener; any
                        // other result, such as a still image, gets neither.
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 ad = ((AnimatedDrawable2) animatable);
                            int frameCount = ad.getFrameCount();
                            final AnimationBackend oldBackend = ad.getAnimationBackend();
                            // The current backend is kept as the delegate, so frames still come
                            // from it and only the loop count changes.
                            ad.setAnimationBackend(new LoopCountAnimationBackend(oldBackend, loopCount));
                            ad.setAnimationListener(new AudioEmotionFrameListener(this, frameCount));
                        }
                    }
                })
                .build();
        setController(controller);
    }

    /**
     * Forwards every call to the wrapped backend except getLoopCount, which returns the count
     * given at construction.
     */
    public static class LoopCountAnimationBackend extends AnimationBackendDelegate {
        public int loopCount;

        public LoopCountAnimationBackend(AnimationBackend animationBackend, int loopCount) {
            super(animationBackend);
            this.loopCount = loopCount;
        }

        @Override
        public int getLoopCount() {
            return this.loopCount;
        }
    }
}
