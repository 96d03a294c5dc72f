/*
 * Receives the Fresco data-source events for one loadImage request and moves them onto the
 * entity's handler thread. A new result posts a ResultRunnable, a failure posts a FailureRunnable
 * and a cancellation posts a CancelRunnable, while progress updates are ignored. The entity, path
 * and callback are kept here so those runnables can reach them, and every change to FoodEntity
 * state happens inside the posted runnables rather than on the delivering thread.
 */
package com.app.game.eat;

import android.os.Handler;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public class ImageSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {

    public final FoodEntity foodEntity;
    public final Handler handler;
    public final String path;
    public final FoodEntity.LoadCallback callback;

    public ImageSubscriber(FoodEntity foodEntity, Handler handler, String path,
                           FoodEntity.LoadCallback callback) {
        this.foodEntity = foodEntity;
        this.handler = handler;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        handler.post(new ResultRunnable(this, dataSource));
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        FoodEntity.getTag();
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        FoodEntity.getTag();
        handler.post(new FailureRunnable(this));
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        FoodEntity.getTag();
        handler.post(new CancelRunnable(this));
    }
}
