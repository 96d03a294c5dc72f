/*
 * Displays a loaded tips image on a video label card, scaled to at most a third of the screen
 * width, and hides it if loading fails. Each callback posts its view change to the main thread
 * through MainHandler, so the loader can invoke them from a background thread.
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

public class VideoLabelCardImageCallback implements ImageUtils.BitmapCallback {
    public final com.app.homepage.view.card.VideoLabelCard.VideoFeatureCardHolder holder;

    public VideoLabelCardImageCallback(VideoLabelCard card, com.app.homepage.view.card.VideoLabelCard.VideoFeatureCardHolder holder2) {
        this.holder = holder2;
    }

    public void onBitmapLoaded(String imageUri, View view, final Bitmap loaded) {
        MainHandler.postToMain(new Runnable() {
            public void run() {
                // A null or already recycled bitmap cannot be drawn, so the view stays unchanged.
                if (loaded == null || loaded.isRecycled()) {
                    return;
                }
                VideoLabelCardImageCallback.this.holder.millionTipsImage.setVisibility(View.VISIBLE);
                AppState.getContext();
                // Example: widthPixels 720 gives 360, and 360 * 2 / 3 = 240 px as the maximum
                // width. Fractions are dropped by integer division.
                int halfScreenWidth = DensityUtil.displayMetrics.widthPixels / 2;
                VideoLabelCardImageCallback.this.holder.millionTipsImage.setImageBitmap(LMBitmapHelper.scaleToMaxWidth(loaded, halfScreenWidth * 2 / 3));
            }
        });
    }

    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        MainHandler.postToMain(new Runnable() {
            public void run() {
                VideoLabelCardImageCallback.this.holder.millionTipsImage.setVisibility(View.GONE);
            }
        });
    }
}
