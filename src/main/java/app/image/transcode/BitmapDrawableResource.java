package app.image.transcode;

import android.graphics.Bitmap;

import engine.Resource;
import pool.BitmapPool;

/**
 * Holds a bitmap drawable; recycling hands the bitmap back to the pool, or recycles it when the
 * pool does not keep it.
 */
public class BitmapDrawableResource implements Resource<GlideBitmapDrawable> {
    public final GlideBitmapDrawable drawable;
    public final BitmapPool bitmapPool;

    public BitmapDrawableResource(GlideBitmapDrawable drawable, BitmapPool bitmapPool) {
        this.drawable = drawable;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public GlideBitmapDrawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getBitmap().getByteCount();
    }

    @Override
    public void recycle() {
        Bitmap bitmap = drawable.getBitmap();
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
