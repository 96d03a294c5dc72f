/*
 * Image-load callback for LMCommonImageView.loadImageWithRetry. On success, the bitmap becomes the
 * view's label bitmap. On failure, a RetryRunnable carrying this listener's count, base URL and
 * tag is posted to the view one second later.
 */
package com.app.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.live.utils.ImageUtils;
import imageload.ImageLoadError;

public class RetryLoadListener implements ImageUtils.BitmapCallback {

    public final LMCommonImageView view;
    public final int retryCount;
    public final String baseUrl;
    public final String imageTag;

    public RetryLoadListener(LMCommonImageView view, int retryCount, String baseUrl, String imageTag) {
        this.view = view;
        this.retryCount = retryCount;
        this.baseUrl = baseUrl;
        this.imageTag = imageTag;
    }

    @Override
    public void onBitmapFailed(String imageUrl, View view, ImageLoadError error) {
        // The runnable, not this listener, decides whether the count allows another attempt.
        this.view.postDelayed(new RetryRunnable(this), 1000L);
    }

    @Override
    public void onBitmapLoaded(String imageUrl, View view, Bitmap loadedImage) {
        this.view.setLabelBitmap(new BitmapDrawable(this.view.getContext().getResources(), loadedImage));
    }
}
