/*
 * Wraps another ImageUtils.BitmapCallback and hands each failure and load notification, with its
 * arguments unchanged, straight to that wrapped callback.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;

public class DelegatingImageListener implements ImageUtils.BitmapCallback {
    /**
     * Fixed at construction; if it is null, the first callback throws a NullPointerException.
     */
    public final ImageUtils.BitmapCallback delegate;

    public DelegatingImageListener(ImageUtils.BitmapCallback l) {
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
