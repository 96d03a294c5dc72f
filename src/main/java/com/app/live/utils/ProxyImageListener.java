/*
 * Stands in for another ImageUtils.BitmapCallback, relaying each load success and failure with its
 * original arguments directly to that callback.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;

public class ProxyImageListener implements ImageUtils.BitmapCallback {
    /**
     * Final and set in the constructor; a null value makes the first relayed call throw a
     * NullPointerException.
     */
    public final ImageUtils.BitmapCallback delegate;

    public ProxyImageListener(ImageUtils.BitmapCallback l) {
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
