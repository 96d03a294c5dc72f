/*
 * Shows or hides a search-interest card's verify badge once its bitmap load finishes. The badge is
 * visible (0) only when a bitmap arrived for the video's current wornBadge URI. A failed load, or
 * a mismatched or missing bitmap, sets it to GONE (8).
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class SearchInterestCardImageCallback implements ImageUtils.BitmapCallback {
    public final VideoDataInfo videoInfo;
    public final SearchInterestCard.SearchInterestCardHolder holder;

    public SearchInterestCardImageCallback(SearchInterestCard card, VideoDataInfo videoDataInfo, SearchInterestCard.SearchInterestCardHolder searchInterestCardHolder) {
        this.videoInfo = videoDataInfo;
        this.holder = searchInterestCardHolder;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError failreason) {
        this.holder.verifyImg.setVisibility(8);
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        // The URI comparison keeps a result for any other badge URI from being displayed on this
        // holder.
        if (bitmap == null || !str.equals(this.videoInfo.wornBadge)) {
            this.holder.verifyImg.setVisibility(8);
            return;
        }
        this.holder.verifyImg.setVisibility(0);
        this.holder.verifyImg.setImageBitmap(bitmap);
    }
}
