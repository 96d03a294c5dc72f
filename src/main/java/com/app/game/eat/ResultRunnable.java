/*
 * Applies a finished decode to its FoodEntity on the handler thread. A static bitmap is shown
 * directly, with the request path as its name, and imageIndex stays unchanged, so the next
 * loadImage requests the same path again. An animated image becomes currentAnimation, imageIndex
 * moves to the path just loaded, and advanceFrame renders the first frame at once. onSuccess runs
 * whenever the result reference is non-null, even for other image kinds.
 */
package com.app.game.eat;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public class ResultRunnable implements Runnable {
    public final ImageSubscriber subscriber;
    public final DataSource source;

    public ResultRunnable(ImageSubscriber subscriber, DataSource source) {
        this.subscriber = subscriber;
        this.source = source;
    }

    @Override
    public void run() {
        CloseableReference<CloseableImage> imageReference = (CloseableReference<CloseableImage>) source.getResult();
        if (imageReference != null) {
            CloseableImage closeableImage = imageReference.get();
            if (closeableImage != null) {

                if (closeableImage instanceof CloseableStaticBitmap) {
                    CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage;
                    Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();

                    subscriber.foodEntity.displayBitmap = bitmap;
                    subscriber.foodEntity.bitmapName = subscriber.path;
                    subscriber.foodEntity.changed = false;
                    subscriber.foodEntity.refresh();
                } else if (closeableImage instanceof CloseableAnimatedImage) {
                    CloseableAnimatedImage closeableAnimatedImage = (CloseableAnimatedImage) closeableImage;
                    subscriber.foodEntity.currentAnimation = closeableAnimatedImage.getImage();

                    // imageIndex is advanced before advanceFrame so that bitmapName uses the path
                    // just loaded.
                    subscriber.foodEntity.imageIndex++;
                    subscriber.foodEntity.advanceFrame();
                }
            }

            FoodEntity.LoadCallback r = subscriber.callback;
            if (r != null) {
                r.onSuccess();
            }
        }
        // Cleared in every case, including a null result, but only after onSuccess returns, so a
        // loadImage call made from inside onSuccess is still dropped.
        subscriber.foodEntity.loadingImage = false;
    }
}
