/*
 * Receives the result of loading the wheel's remote background image. It records the outcome on
 * the wheel's load-status listener, then stores the bitmap or clears the URL.
 */
package com.app.game.luckyturnplate.view;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class WheelImageLoadListener implements ImageUtils.BitmapCallback {
    public final LuckyWheelView wheel;

    public WheelImageLoadListener(final LuckyWheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError reason) {
        if (wheel.remoteResListener != null) {
            wheel.remoteResListener.innerLoadState = 2;
            wheel.remoteResListener.applyIfAllLoaded();
        }
        // With an empty URL, getInnerBitmap draws the local background instead of waiting for the
        // remote one.
        wheel.remoteUrl = "";
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        if (wheel.remoteResListener != null) {
            wheel.remoteResListener.innerLoadState = 1;
            wheel.remoteResListener.applyIfAllLoaded();
        }
        // Stored after the status is reported; if the inner layer is built before this line runs,
        // it uses the local background and sets needRefresh so the layer is built again.
        wheel.remoteBitmap = bitmap;
    }
}
