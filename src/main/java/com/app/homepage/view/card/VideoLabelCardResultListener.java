/*
 * Passes an image-animation start from a video label card on to its statHelper listener. Only
 * result code 1 is acted on, and the call is skipped when statHelper is null.
 */
package com.app.homepage.view.card;

import app.api.ResultCallback;
import app.homepage.card.VideoCardListener;

import com.app.view.ListAnimImageView;

public class VideoLabelCardResultListener implements ResultCallback {
    public final VideoLabelCard card;

    public VideoLabelCardResultListener(VideoLabelCard card) {
        this.card = card;
    }

    @Override
    public void onResult(final int resultCode, final Object arg) {
        if (resultCode == 1) {
            // For code 1 the argument must be an ImageInfo2, otherwise this cast throws.
            ListAnimImageView.ImageInfo2 tmpImageInfo = (ListAnimImageView.ImageInfo2) arg;
            VideoCardListener cardListener = this.card.statHelper;
            if (cardListener != null) {
                cardListener.onAnimStart(tmpImageInfo);
            }
        }
    }
}
