package bitmap;

import android.graphics.Bitmap;

import engine.Resource;
import pool.BitmapPool;

/**
 * A decoded bitmap held as a Resource: its size is the bitmap's allocation in bytes, and
 * recycling hands the bitmap back to the pool for reuse (recycling it outright when the pool does
 * not keep it).
 */
public class PooledBitmapResource implements Resource<Bitmap> {

    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public PooledBitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
