/*
 * Holds one cached bitmap for a key, by strong or weak reference, with its allocation size
 * recorded when the entry is created.
 */
package app.cache.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class CacheEntry<T> {
    public final T key;
    public final Bitmap strongBitmap;
    public final WeakReference<Bitmap> weakBitmap;
    /**
     * Set once in the constructor, so the cache can subtract the same amount after the bitmap is
     * gone.
     */
    public final int byteCount;

    public CacheEntry(T key, Bitmap bitmap, boolean asWeak) {
        this.key = key;
        if (asWeak) {
            this.weakBitmap = new WeakReference<>(bitmap);
            this.strongBitmap = null;
            this.byteCount = bitmap.getAllocationByteCount();
        } else {
            this.weakBitmap = null;
            this.strongBitmap = bitmap;
            this.byteCount = bitmap.getAllocationByteCount();
        }
    }

    public Bitmap getBitmap() {
        // Reads whichever reference was set; a cleared weak reference or a recycled bitmap gives
        // null.
        Bitmap b = strongBitmap != null ? strongBitmap : (weakBitmap != null ? weakBitmap.get() : null);
        return (b != null && !b.isRecycled()) ? b : null;
    }
}
