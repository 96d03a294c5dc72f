/*
 * Receives an image's encoded bytes from a Fresco data source and decodes them into a Bitmap. A
 * decoded bitmap is stored in ImageUtils.sMemoryCache under cacheKey, and the outcome goes to a
 * BitmapCallback keyed by the request's source URI string. The finished flag links the result path
 * to the failure and cancellation paths. Once a null-bitmap outcome has been reported, a later
 * failure or cancellation does not report a second time.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.common.resource.LMBitmapHelper;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import imageload.ImageLoadError;

public class BitmapDecodeSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    public final ImageUtils.BitmapCallback listener;
    public final String cacheKey;
    /**
     * Set when decoding yields a null bitmap or after a failure or cancellation has been reported.
     * While it is false, onFailureImpl and onCancellation still call the listener.
     */
    public boolean finished = false;
    public final ImageRequest request;

    public BitmapDecodeSubscriber(String cacheKey, ImageUtils.BitmapCallback listener, ImageRequest request) {
        super();
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> result = dataSource.getResult();
        // When the data source has no result, or the reference holds no buffer, the method returns
        // without calling the listener.
        if (result != null && result.get() != null) {
            try {
                PooledByteBuffer buff = result.get();

                // Decoding reads the pooled buffer through an input stream. An exception thrown
                // here, by the cache put or by the success callback, goes to the catch block
                // below.
                Bitmap bitmap = LMBitmapHelper.decodeStream(new PooledByteBufferInputStream(buff));
                if (bitmap != null){
                    // The bitmap is cached before the listener runs, so a listener that looks up
                    // cacheKey already finds it.
                    ImageUtils.sMemoryCache.put(cacheKey, bitmap);
                    listener.onBitmapLoaded(request.getSourceUri().toString(), null, bitmap);
                } else {
                    // webp 解码不出位图时仍按加载成功回调
                    String url = request.getSourceUri().toString();
                    // The check ignores case: a source ending in cover.WEBP is lowercased to
                    // cover.webp, so the listener gets onBitmapLoaded with a null bitmap instead
                    // of a failure. An empty URL goes to the failure branch.
                    if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".webp")) {
                        listener.onBitmapLoaded(request.getSourceUri().toString(), null, bitmap);
                    } else {
                        listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("Bitmap null"), 1));
                    }
                    // Marks this subscriber as answered, so a later failure or cancellation from
                    // the data source is not reported on top of this result.
                    finished = true;
                }
            } catch (Exception e) {
                // Any exception in decoding, caching or the success callback is reported with the
                // same Bitmap null error the decode branch uses. The finished flag is left
                // unchanged here.
                listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("Bitmap null"), 1));
                e.printStackTrace();
            } finally {
                // Closing the reference in finally releases the pooled buffer on the success,
                // null-bitmap and exception paths alike.
                result.close();
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
        // Reports at most once: the flag stops a failure report after a cancellation or a
        // null-bitmap result has already been delivered.
        if (listener != null && !finished) {
            listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onFailure"), 1));
            finished = true;
        }
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // The base class handling runs first. The cancellation is then reported as a failure whose
        // cause message is onCancellation, which lets listeners tell it apart from onFailure.
        super.onCancellation(dataSource);
        if (listener != null && !finished) {
            listener.onBitmapFailed(request.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onCancellation"), 1));
            finished = true;
        }
    }
}
