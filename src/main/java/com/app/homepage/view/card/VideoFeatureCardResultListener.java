/*
 * Forwards an image-animation start from a video feature card to its listener. Only result code 1
 * is handled, and nothing happens when the card has no cardListener.
 */
package com.app.homepage.view.card;

import app.api.ResultCallback;
import app.homepage.card.VideoCardListener;

import com.app.view.ListAnimImageView;

public class VideoFeatureCardResultListener implements ResultCallback {
    public final VideoFeatureCard card;

    public VideoFeatureCardResultListener(VideoFeatureCard card) {
        this.card = card;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        if (resultCode == 1) {
            // With code 1 the object must be an ImageInfo2, or this cast throws.
            ListAnimImageView.ImageInfo2 tmpImageInfo = (ListAnimImageView.ImageInfo2) obj;
            VideoCardListener cardListener = this.card.cardListener;
            if (cardListener != null) {
                cardListener.onAnimStart(tmpImageInfo);
            }
        }
    }
}
