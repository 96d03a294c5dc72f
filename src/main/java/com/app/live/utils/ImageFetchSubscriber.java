/*
 * Listens to a Fresco data source of encoded bytes only to learn whether the fetch succeeded;
 * nothing is decoded. Success reaches the BitmapCallback as onBitmapLoaded with a null bitmap.
 * Failure and cancellation are both reported as failures, at most once between them, through the
 * shared failed flag.
 */
package com.app.live.utils;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import imageload.ImageLoadError;

public class ImageFetchSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    public final ImageUtils.BitmapCallback listener;

    /**
     * Shared by onFailureImpl and onCancellation, so only the first of the two reaches the
     * listener.
     */
    public boolean failed = false;
    public final ImageRequest request;

    public ImageFetchSubscriber(ImageUtils.BitmapCallback listener, ImageRequest request) {
        super();
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> byteBuffer = dataSource.getResult();
        // The listener receives a null view and a null bitmap; only the source URI string
        // identifies which request finished.
        if(byteBuffer != null && byteBuffer.get() != null) {
            listener.onBitmapLoaded(request.getSourceUri().toString(), null, null);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        if (listener != null && !failed) {
            listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onFailure"), 1));
            failed = true;
        }
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        super.onCancellation(dataSource);
        if (listener != null && !failed) {
            // The cause message onCancellation distinguishes this report from the onFailure one
            // above.
            listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onCancellation"), 1));
            failed = true;
        }
    }
}
