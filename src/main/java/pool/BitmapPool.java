package pool;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps for the image decoders to reuse: get hands out a bitmap of the size and config
 * asked for (null when none is free), put takes one back and says whether it was kept.
 */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    boolean put(Bitmap bitmap);
}
