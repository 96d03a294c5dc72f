/*
 * Wraps an ImageUtils.BitmapCallback and forwards every bitmap-loaded and bitmap-failed call, with
 * the same uri, view and bitmap or error, to it.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;

public class ForwardingImageListener implements ImageUtils.BitmapCallback {
    /**
     * Assigned once in the constructor; if it is null, the first forwarded call throws a
     * NullPointerException.
     */
    public final ImageUtils.BitmapCallback delegate;

    public ForwardingImageListener(ImageUtils.BitmapCallback l) {
        this.delegate = l;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        this.delegate.onBitmapFailed(imageUri, view, failReason);
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
        this.delegate.onBitmapLoaded(imageUri, view, loadedImage);
    }
}
