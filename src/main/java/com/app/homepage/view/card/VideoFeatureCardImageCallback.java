/*
 * Displays a loaded tips image on a video feature card, scaled to at most a third of the screen
 * width, and hides it when loading fails. Both callbacks post their view work to the main thread
 * through MainHandler, so the image loader may call them from any thread.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import app.context.AppState;
import app.callback.DensityUtil;
import app.logging.MainHandler;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class VideoFeatureCardImageCallback implements ImageUtils.BitmapCallback {
    public final VideoFeatureCard.VideoFeatureCardHolder holder;

    public VideoFeatureCardImageCallback(VideoFeatureCard card, VideoFeatureCard.VideoFeatureCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, final Bitmap loaded) {
        MainHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                // A null or recycled bitmap can't be drawn, so the view is left exactly as it was.
                if (loaded == null || loaded.isRecycled()) {
                    return;
                }
                VideoFeatureCardImageCallback.this.holder.millionTipsImg.setVisibility(View.VISIBLE);
                AppState.getContext();
                // Example: a widthPixels of 1080 gives 540, and 540 * 2 / 3 = 360 px as the
                // maximum width. Integer division rounds down.
                int halfScreenWidth = DensityUtil.displayMetrics.widthPixels / 2;
                VideoFeatureCardImageCallback.this.holder.millionTipsImg.setImageBitmap(LMBitmapHelper.scaleToMaxWidth(loaded, halfScreenWidth * 2 / 3));
            }
        });
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        MainHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                VideoFeatureCardImageCallback.this.holder.millionTipsImg.setVisibility(View.GONE);
            }
        });
    }
}
