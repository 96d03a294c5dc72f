package app.gift.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Holds a Canvas, Paint and up to four Bitmaps for one width by height, and owns the bitmaps.
 */
public final class BitmapBuffer {
    public final int width;
    public final int height;

    public Canvas canvas;
    public Bitmap sourceBitmap;
    public Bitmap shadowBitmap;
    public Bitmap outputBitmap;
    public Bitmap tempBitmap;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public Paint paint;

    public BitmapBuffer(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Detaches the canvas before recycling so it no longer points at a recycled bitmap. Calling it
     * twice does no harm because each field is nulled.
     */
    public void release() {
        if (canvas != null) {
            canvas.setBitmap(null);
            canvas = null;
        }
        paint = null;
        if (sourceBitmap != null) {
            if (!sourceBitmap.isRecycled()) sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (shadowBitmap != null) {
            if (!shadowBitmap.isRecycled()) shadowBitmap.recycle();
            shadowBitmap = null;
        }
        if (outputBitmap != null) {
            if (!outputBitmap.isRecycled()) outputBitmap.recycle();
            outputBitmap = null;
        }
        if (tempBitmap != null) {
            if (!tempBitmap.isRecycled()) tempBitmap.recycle();
            tempBitmap = null;
        }
    }

    /**
     * Runs release during finalization in case the owner never called it.
     */
    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }
}
