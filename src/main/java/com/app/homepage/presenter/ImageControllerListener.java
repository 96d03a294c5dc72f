/*
 * Fresco controller callbacks for SingleImageDialog. When the final image is set, they hide the
 * progress view, show the image, and size it to the dialog's maxSize width with a height scaled to
 * the bitmap's aspect ratio. On failure they only hide the progress view, and the remaining
 * callbacks do nothing.
 */
package com.app.homepage.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public class ImageControllerListener implements ControllerListener {

    public final HomePageDialogManager.SingleImageDialog dialog;
    public ImageControllerListener(HomePageDialogManager.SingleImageDialog dialog){
        this.dialog = dialog;
    }


    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.GONE);
        }
        if (dialog.imageView != null) {
            dialog.imageView.setVisibility(View.VISIBLE);
        }
        // keep the image's aspect ratio at the dialog's maximum width
        if (imageInfo instanceof CloseableStaticBitmap) {
            Bitmap bitmap = ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap();
            // Only static bitmaps that have not been recycled are measured; any other image keeps
            // the square set in onCreate.
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Guards the division below against zero.
                if (width != 0) {
                    int maxSize = dialog.maxSize;
                    // Multiplying first keeps precision: an 800x600 bitmap with maxSize 864 gives
                    // 600 * 864 / 800 = 648.
                    int minHeight = height * maxSize / width;
                    if (dialog.imageView != null) {
                        dialog.imageView.setMinimumHeight(minHeight);
                        dialog.imageView.setMinimumWidth(maxSize);
                    }
                }
            }
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // On failure the image view keeps its current visibility; only the spinner is hidden.
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease(String id) {
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }
}
