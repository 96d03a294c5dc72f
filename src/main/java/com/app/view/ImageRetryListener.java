/*
 * Fresco controller listener that acts only when a final image load fails. On failure it schedules
 * one more load of the same path on the same ServerFrescoImage, with the retry budget reduced by
 * one. Every other callback is empty.
 */
package com.app.view;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;

import app.user.callbacks.UiHelper;

public class ImageRetryListener implements ControllerListener {
    /**
     * The view to reload; its buildUrl turns path into the full address again for each retry.
     */
    private final ServerFrescoImage image;
    private final int retries;
    private final String path;

    public ImageRetryListener(ServerFrescoImage image, int retries, String path) {
        this.image = image;
        this.retries = retries;
        this.path = path;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The retry runs 1000 ms later on the image view's message queue, not on the thread that
        // reported the failure.
        image.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With retries 0 the check (0 - 1 < 0) stops the chain here; with retries 3 the
                // next load is given 2.
                if (retries - 1 < 0) {
                    return;
                }
                // The view must still be attached when the delay ends, otherwise the retry is
                // dropped.
                if (image.isAttachedToWindow()) {
                    UiHelper.loadFrescoImage(image, retries - 1, path, image.buildUrl(path));
                }
            }
        }, 1000);
    }

    @Override
    public void onRelease(String id) {

    }
}
