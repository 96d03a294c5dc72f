/*
 * Shows or hides a gender-talent card's verify badge once its bitmap load finishes. The badge
 * becomes visible (0) only when a bitmap arrived and its URI still equals the video's wornBadge. A
 * failed load or a mismatch sets it to GONE (8).
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class VideoGenderTalentCardImageCallback implements ImageUtils.BitmapCallback {
    public final VideoDataInfo videoInfo;
    public final VideoGenderTalentCard.VideoGenderTalentCardHolder holder;

    public VideoGenderTalentCardImageCallback(VideoGenderTalentCard talentCard, VideoDataInfo videoDataInfo, VideoGenderTalentCard.VideoGenderTalentCardHolder videoGenderTalentCardHolder) {
        this.videoInfo = videoDataInfo;
        this.holder = videoGenderTalentCardHolder;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError failreason) {
        this.holder.verifyImage.setVisibility(8);
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        // Comparing against wornBadge keeps a bitmap for any other URI from appearing in this
        // holder's badge slot.
        if (bitmap == null || !str.equals(this.videoInfo.wornBadge)) {
            this.holder.verifyImage.setVisibility(8);
            return;
        }
        this.holder.verifyImage.setVisibility(0);
        this.holder.verifyImage.setImageBitmap(bitmap);
    }
}
