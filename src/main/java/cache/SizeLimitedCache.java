package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps by key, holding at most maxBytes of pixels; the least recently used go
 * first.
 */
public class SizeLimitedCache extends LruCache<String, Bitmap> {

    public SizeLimitedCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value == null ? 0 : value.getByteCount();
    }
}
