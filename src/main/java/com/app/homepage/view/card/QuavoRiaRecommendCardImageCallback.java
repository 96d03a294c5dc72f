/*
 * Shows or hides a recommend card's verify badge when its bitmap load finishes. The badge is shown
 * only when a bitmap arrived, its URI equals the video's wornBadge and the video is not a
 * programme. A failed load, or any other case, sets the view to GONE (8).
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class QuavoRiaRecommendCardImageCallback implements ImageUtils.BitmapCallback {
    public final VideoDataInfo videoInfo;
    public final QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder holder;

    public QuavoRiaRecommendCardImageCallback(QuavoRiaRecommendCard followRecommendCard, VideoDataInfo videoDataInfo, QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder quavoRiaRecommendCardHolder) {
        this.videoInfo = videoDataInfo;
        this.holder = quavoRiaRecommendCardHolder;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError failreason) {
        this.holder.verifyImage.setVisibility(8);
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        // A result for a URI other than the video's current wornBadge is hidden rather than drawn,
        // so a late load cannot paint a different badge.
        if (bitmap == null || !str.equals(this.videoInfo.wornBadge) || this.videoInfo.isProgramme()) {
            this.holder.verifyImage.setVisibility(8);
            return;
        }
        this.holder.verifyImage.setVisibility(0);
        this.holder.verifyImage.setImageBitmap(bitmap);
    }
}
