/*
 * Receives the result of a bitmap load for a replay-end card and shows or hides that holder's
 * verify image. The bitmap is shown only when it arrived, its url matches the video's wornBadge
 * and the video is not a programme; every other outcome, including a failed load, hides the image.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class ReplayEndImageCallback implements ImageUtils.BitmapCallback {

    public final ReplayEndVideoCard.ReplayEndVideoCardHolder holder;
    public final VideoDataInfo video;

    public ReplayEndImageCallback(ReplayEndVideoCard card, VideoDataInfo video, ReplayEndVideoCard.ReplayEndVideoCardHolder holder) {
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        // Checking the url drops a bitmap that belongs to a different request, such as one made
        // earlier for a recycled holder.
        if (bitmap != null && url.equals(this.video.wornBadge) && !this.video.isProgramme()) {
            this.holder.verifyImage.setVisibility(View.VISIBLE);
            this.holder.verifyImage.setImageBitmap(bitmap);
            return;
        }
        this.holder.verifyImage.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError e) {
        this.holder.verifyImage.setVisibility(View.GONE);
    }
}
