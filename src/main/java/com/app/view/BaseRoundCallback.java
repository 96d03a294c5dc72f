package com.app.view;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Load callback of ChatXRoundRectImageView: a loaded bitmap becomes the view's source bitmap for
 * its rounded drawing, then the caller's listener (if any) hears the result.
 */
public class BaseRoundCallback implements ImageUtils.BitmapCallback {
    public final ChatXRoundRectImageView imageView;
    public final ImageUtils.BitmapCallback listener;

    public BaseRoundCallback(ChatXRoundRectImageView imageView, ImageUtils.BitmapCallback listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        imageView.setSourBitmap(bitmap);
        if (listener != null) {
            listener.onBitmapLoaded(sourceUri, view, bitmap);
        }
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
        if (listener != null) {
            listener.onBitmapFailed(sourceUri, view, imageLoadError);
        }
    }
}
