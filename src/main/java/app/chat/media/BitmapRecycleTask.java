/*
 * Runnable that frees a bitmap's pixel memory when run; a null bitmap or one already recycled is
 * left alone, so running it twice is harmless.
 */
package app.chat.media;

import android.graphics.Bitmap;

public class BitmapRecycleTask implements Runnable {
    public final Bitmap bitmap;

    public BitmapRecycleTask(ScreenRecorder.ImageSaveTask task, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
