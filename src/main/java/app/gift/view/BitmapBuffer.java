package app.gift.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.common.global.AppGlobals;

/**
 * Holds a Canvas, Paint and up to four Bitmaps for one background / top drawable pair, and owns the
 * bitmaps: the progress fill of GiftExperienceProgressBar, built for the drawn width.
 */
public final class BitmapBuffer {
    public final int bgResId;
    public final int topResId;

    public Canvas canvas;
    public Bitmap sourceBitmap;
    public Bitmap shadowBitmap;
    public Bitmap outputBitmap;
    public Bitmap tempBitmap;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public Paint paint;

    public BitmapBuffer(int bgResId, int topResId) {
        this.bgResId = bgResId;
        this.topResId = topResId;
    }

    /**
     * The fill for drawWidth pixels: the background drawable stretched over that width with the top
     * drawable laid over it, kept until the width changes. outSrc gets the part of the returned
     * bitmap to draw. Answers null while the drawables cannot be decoded.
     */
    public Bitmap getBitmap(int drawWidth, Rect outSrc) {
        if (drawWidth <= 0)
            return null;
        if (sourceBitmap == null) {
            Context context = AppGlobals.appContext;
            if (context == null)
                return null;
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), bgResId);
            shadowBitmap = BitmapFactory.decodeResource(context.getResources(), topResId);
            if (sourceBitmap == null)
                return null;
        }
        int bitmapHeight = sourceBitmap.getHeight();
        if (outputBitmap == null || outputBitmap.getWidth() != drawWidth) {
            if (canvas != null)
                canvas.setBitmap(null);
            if (outputBitmap != null && !outputBitmap.isRecycled())
                outputBitmap.recycle();
            outputBitmap = Bitmap.createBitmap(drawWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outputBitmap);
            if (paint == null)
                paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            dstRect.set(0, 0, drawWidth, bitmapHeight);
            srcRect.set(0, 0, sourceBitmap.getWidth(), bitmapHeight);
            canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
            if (shadowBitmap != null) {
                srcRect.set(0, 0, shadowBitmap.getWidth(), shadowBitmap.getHeight());
                canvas.drawBitmap(shadowBitmap, srcRect, dstRect, paint);
            }
        }
        outSrc.set(0, 0, drawWidth, bitmapHeight);
        return outputBitmap;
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
