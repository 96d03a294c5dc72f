/*
 * Draws a rounded horizontal bar in three layers. The first is the background track. The second is
 * the current progress, drawn as a cached bitmap stretched over its share of the width. The third
 * is the secondary progress, drawn in a flat colour on top. The COLOR field picks both the bitmap
 * pair and the secondary colour. Each setter stores its value and calls postInvalidate, and onDraw
 * rebuilds all geometry from the fields on each pass. Drawing stops after the base call while the
 * view has no size or progressMax is not positive.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

import app.gift.view.BitmapBuffer;
import app.device.DeviceInfo;

public class GiftExperienceProgressBar extends View {
    public final Paint paint = new Paint();

    public long progressCurrent;
    /**
     * Progress values above this are drawn at full width rather than past the edge.
     */
    public long progressMax = 100;
    public long secondaryProgress;

    /**
     * Picks bitmap cache slot 0 for BLUE and slot 1 for ORANGE, and also the secondary colour.
     */
    public COLOR color = COLOR.BLUE;

    public final RectF progressRect = new RectF();
    public final RectF secondaryRect = new RectF();
    public final RectF secondaryDrawRect = new RectF();
    /**
     * Passed to BitmapBuffer.getBitmap and then used as the source rectangle when that bitmap is
     * drawn.
     */
    public final Rect bitmapSrcRect = new Rect();
    /**
     * Holds one lazily created BitmapBuffer per colour; only the slot for the current colour is
     * kept.
     */
    public final BitmapBuffer[] drawCache = new BitmapBuffer[2];

    public int cornerRadius;

    public enum COLOR {
        BLUE, ORANGE
    }

    public GiftExperienceProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftExperienceProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DeviceInfo.dip2px(4f);
    }

    public long getProgressCurrent() {
        return progressCurrent;
    }

    public long getProgressMax() {
        return progressMax;
    }

    public long getSecondaryProgress() {
        return secondaryProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0)
            return;
        // Guards the divisions below against zero or negative maxima.
        if (progressMax <= 0)
            return;

        int cacheIndex = color == COLOR.BLUE ? 0 : 1;

        // background track
        paint.setColor(0xFF696872);
        progressRect.set(0, 0, width, height);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);

        // current progress, drawn from the cached bitmaps
        if (progressCurrent > 0) {
            boolean drawBitmap = false;
            if (cacheIndex >= 0 && cacheIndex < drawCache.length) {
                // The buffer for the current colour is built on first use from its background and
                // top drawables.
                if (drawCache[cacheIndex] == null) {
                    if (cacheIndex == 0) {
                        drawCache[cacheIndex] = new BitmapBuffer(R.drawable.gift_second_progress_bg,
                                R.drawable.gift_second_progress_top);
                    } else if (1 == cacheIndex) {
                        drawCache[cacheIndex] = new BitmapBuffer(R.drawable.gift_second_progress_bg_orange,
                                R.drawable.gift_second_progress_top_orange);
                    }
                }

                // Releasing the other colour's buffer frees the old bitmaps on a colour switch;
                // switching back rebuilds them.
                for (int i = 0; i < drawCache.length; i++) {
                    if (i != cacheIndex && drawCache[i] != null) {
                        drawCache[i].release();
                        drawCache[i] = null;
                    }
                }

                drawBitmap = true;
            }

            if (drawBitmap) {
                int drawWidth = width;
                // Width scales with the progress share; for example, 30 of 100 on a 200 px bar
                // gives 60 px, and values over the max keep the full width. The division is done
                // in float, so small shares are not truncated to zero.
                if (progressCurrent <= progressMax) {
                    drawWidth = (int) ((float) progressCurrent / progressMax * width);
                }
                secondaryRect.set(0, 0, drawWidth, height);
                Bitmap bitmap = drawCache[cacheIndex].getBitmap(drawWidth, bitmapSrcRect);
                if (bitmap != null) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawBitmap(bitmap, bitmapSrcRect, secondaryRect, paint);
                }
            }
        }

        // secondary progress
        if (secondaryProgress > 0) {
            // This layer is drawn after the current progress, so where the two overlap it covers
            // it.
            paint.setColor(color == COLOR.BLUE ? 0xFFF4BB00 : 0xFFFF7501);
            float drawWidth = width;
            if (secondaryProgress <= progressMax) {
                // Uses the same scaling as above; for example, 50 of 100 on 200 px gives 100 px.
                drawWidth = width * ((float) secondaryProgress / (float) progressMax);
            }
            secondaryDrawRect.set(0, 0, drawWidth, height);
            canvas.drawRoundRect(secondaryDrawRect, cornerRadius, cornerRadius, paint);
        }
    }

    public void setProgressCurrent(long currentProgress) {
        this.progressCurrent = currentProgress;
        // postInvalidate lets these setters be called from any thread.
        postInvalidate();
    }

    public void setProgressMax(long maxProgress) {
        this.progressMax = maxProgress;
        postInvalidate();
    }

    public void setSecondaryProgress(long progress) {
        secondaryProgress = progress;
        postInvalidate();
    }

}
