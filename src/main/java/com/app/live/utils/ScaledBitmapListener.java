/*
 * Wraps a BitmapCallback and scales each loaded bitmap before passing it on. The bitmap is set
 * into an off-screen BaseImageView inflated from item_bitmap, with the given scale type, and laid
 * out at width by height. The view's drawing cache is then taken and resized to width by height.
 * Failures go straight through to the wrapped listener.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.common.resource.LMBitmapHelper;
import com.app.view.BaseImageView;
import com.app.view.R;

import app.config2.ImageSize;
import imageload.ImageLoadError;

public class ScaledBitmapListener implements ImageUtils.BitmapCallback {
    public final ImageUtils.BitmapCallback listener;
    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;

    public ScaledBitmapListener(ImageView.ScaleType scaleType, int width, int height, ImageUtils.BitmapCallback listener) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, final Bitmap loadedImage) {
        // A null bitmap, or a missing ImageUtils.appContext to inflate with, ends the call
        // silently and the wrapped listener hears nothing.
        if(loadedImage == null) {
            return;
        }
        ImageSize size = ImageUtils.cachedScreenSize;
        if(ImageUtils.appContext == null) {
            return;
        }

        // 通过获取DrawingCache获取Bitmap, 此处的View不会显示, 只是用来创建DrawingCache
        BaseImageView imageView = (BaseImageView) LayoutInflater.from(ImageUtils.appContext).inflate(R.layout.item_bitmap, null);
        // With a null scaleType the layout's own scale type is kept.
        if(scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageView.setImageBitmap(loadedImage);
        imageView.setDrawingCacheEnabled(true);
        imageView.measure(width, height);
        // layout() fixes the view's bounds to width by height, which sets the size of the drawing
        // cache built next.
        imageView.layout(0, 0, width, height);
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        // When no drawing cache is built, for example when width or height is zero, the original
        // unscaled bitmap is passed on instead.
        if (bitmap == null) {
            if (listener != null) {
                listener.onBitmapLoaded(imageUri, view, loadedImage);
            }
        } else if (listener != null) {
            // The resize and delivery happen before destroyDrawingCache below, which recycles the
            // cache bitmap.
            Bitmap result = LMBitmapHelper.resizeBitmap(bitmap, width, height, null, true);

            listener.onBitmapLoaded(imageUri, view, result);
        }
        // Cleanup runs on both branches, after the listener has returned.
        imageView.destroyDrawingCache();
        imageView.setDrawingCacheEnabled(false);
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        if (listener != null) {
            listener.onBitmapFailed(imageUri, view, failReason);
        }
    }
}
