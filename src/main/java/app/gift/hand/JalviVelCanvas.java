/*
 * Renders a gift track into an offscreen ARGB_8888 bitmap by stamping giftBitmap, centred, at
 * every track point. width and height are set from outside. While both lie in 1..8192,
 * ensureCanvas lazily creates the backing bitmap, recreates it when the size changes, and keeps
 * reusing a single Canvas object. drawTrack, drawImage, clear and the image-size getters lock on
 * this object, and the helpers also lock around ensureCanvas.
 */
package app.gift.hand;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.app.common.resource.LMBitmapHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

/**
 * 手绘礼物画布。负责轨迹的绘制。
 */
public class JalviVelCanvas {
    /**
     * Volatile because they are read outside the lock. The helpers copy them into locals so that
     * one draw uses a single size.
     */
    public volatile int width;
    public volatile int height;
    public Canvas canvas;
    public Bitmap canvasBitmap;
    public Bitmap giftBitmap;

    // 画布脏标记。
    public boolean dirty;

    // 以下是绘制轨迹相关。
    public void clear() {
        synchronized (this) {
            if (isInvalid() || canvas == null) {
                return;
            }
            // SRC replaces every pixel with transparent, erasing old stamps instead of blending
            // over them. Nothing happens until a canvas exists.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        }
    }

    /**
     * 重新渲染轨迹集合。
     *
     * @param track 需要重新渲染的轨迹集合。
     */
    public void drawTrack(GiftTrack track) {
        synchronized (this) {
            renderTrack(track);
        }
    }


    // 以下是绘制图片相关。

    /**
     * 在指定坐标绘制礼物图片。
     *
     * @param centerX  图片中心点x轴坐标。
     * @param centerY  图片中心点y轴坐标。
     * @param scale    图片缩放，默认为1，不缩放。
     * @return 0 绘制成功。
     *         -1 资源不存在。
     *         -2 资源已回收。
     *         -3 画布无效。
     *         -4 创建画布失败，可能是内存不足。
     */
    public int drawImage(float centerX, float centerY, float scale) {
        synchronized (this) {
            return drawBitmapAt(giftBitmap, centerX, centerY, scale);
        }
    }

    /**
     * 渲染一个轨迹。
     *
     * @param track 要渲染的轨迹。
     */
    public final void renderTrack(GiftTrack track) {
        if (track == null) {
            return;
        }
        if (isInvalid()) {
            return;
        }

        int width = this.width;
        int height = this.height;
        Canvas canvas;
        // The monitor is reentrant, so this nests inside drawTrack's lock.
        synchronized (this) {
            canvas = ensureCanvas(width, height);
        }
        if (canvas == null) {
            return;
        }

        // The SRC fill replaces the whole bitmap with track.color, wiping the previous render
        // before the stamping starts.
        canvas.drawColor(track.color, PorterDuff.Mode.SRC);
        int strokeCount = track.strokes != null ? track.strokes.size() : 0;
        if (strokeCount == 0) {
            return;
        }
        for (int k = 0; k < strokeCount; k++) {
            List<TrackPoint> stroke = track.strokes.get(k);
            int pointCount = stroke != null ? stroke.size() : 0;
            if (pointCount < 1) {
                continue;
            }
            for (int l = 0; l < pointCount; l++) {
                TrackPoint point = stroke.get(l);
                if (point == null) {
                    continue;
                }
                // The result code is ignored, so a missing or recycled gift bitmap leaves only the
                // background fill.
                drawBitmapAt(giftBitmap, point.position.x, point.position.y, 1f);
            }
        }
    }

    /**
     * 以指定坐标为中心绘制一个 Bitmap 对象。
     *
     * @param bitmap 图片对象。
     * @param centerX  图片中心点x轴坐标。
     * @param centerY  图片中心点y轴坐标。
     * @param scale    图片缩放，默认为1，不缩放。
     * @return 0 绘制成功。
     *         -1 资源不存在。
     *         -2 资源已回收。
     *         -3 画布无效。
     *         -4 创建画布失败，可能是内存不足。
     */
    public final int drawBitmapAt(Bitmap bitmap, float centerX, float centerY, float scale) {
        if (bitmap == null) {
            return -1;
        }
        if (bitmap.isRecycled()) {
            return -2;
        }
        if (isInvalid()) {
            return -3;
        }

        int width = this.width;
        int height = this.height;
        Canvas canvas;
        synchronized (this) {
            canvas = ensureCanvas(width, height);
        }
        if (canvas == null) {
            return -4;
        }

        // 从中心点绘制。
        float leftX = centerX - bitmap.getWidth() / 2f;
        float topY = centerY - bitmap.getHeight() / 2f;
        // An exact scale of 1 takes the plain offset draw. Otherwise the image is stretched into a
        // rect of the scaled size with the same centre: a 40x20 image at (100,100) with scale 2
        // fills x 60..140 and y 80..120.
        if (1f == scale) {
            canvas.drawBitmap(bitmap, leftX, topY, null);
        } else {
            float newWidth = bitmap.getWidth() * scale;
            float newHeight = bitmap.getHeight() * scale;
            float newLeftX = centerX - newWidth / 2f;
            float newTopY = centerY - newHeight / 2f;
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(newLeftX, newTopY, newLeftX + newWidth, newTopY + newHeight);
            canvas.drawBitmap(bitmap, rect, rectF, null);
        }
        return 0;
    }

    /**
     * 初始化这个画布。
     *
     * @param width  画布宽度。
     * @param height 画布高度。
     *
     * @return 画布；null 表示尺寸无效或内存不足。
     */
    public final Canvas ensureCanvas(int width, int height) {
        // Out-of-range sizes return null without touching the current bitmap.
        if (width <= 0 || width > 8192) {
            return null;
        }
        if (height <= 0 || height > 8192) {
            return null;
        }

        if (canvasBitmap != null) {
            // A recycled bitmap is only dropped. A bitmap of another size is first detached from
            // the canvas and then recycled.
            if (canvasBitmap.isRecycled()) {
                canvasBitmap = null;
            } else {
                if (width != canvasBitmap.getWidth() || height != canvasBitmap.getHeight()) {
                    // 尺寸变化，回收画布位图。
                    canvas.setBitmap(null);
                    canvasBitmap.recycle();
                    canvasBitmap = null;
                }
            }
        }

        if (canvasBitmap == null) {
            try {
                // On OutOfMemoryError, canvasBitmap stays null, so the next call tries to create
                // it again.
                canvasBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, width, height);
            } catch (OutOfMemoryError error) {
                LogHelper.d("LMJalviVelCanvas", "hand gift OutOfMemoryError");
                return null;
            }

            if (canvas != null) {
                // 这个时候 canvas 则是可以复用的，直接重新指定绘制对象。
                canvas.setBitmap(canvasBitmap);
            }
        }
        // 需要时才进行初始化赋值。
        if (canvas == null) {
            canvas = new Canvas();
            canvas.setBitmap(canvasBitmap);
        }
        return canvas;
    }

    /**
     * 获取礼物图片宽度。
     *
     * @return -1 图片不存在。
     *         -2 图片已回收。
     *         其他 图片宽度。
     */
    public int getImageWidth() {
        synchronized (this) {
            if (giftBitmap == null) {
                return -1;
            }
            if (giftBitmap.isRecycled()) {
                return -2;
            }
            return giftBitmap.getWidth();
        }
    }

    /**
     * Uses the same codes as getImageWidth: -1 when missing, -2 when recycled, otherwise the
     * height in pixels.
     */
    public int getImageHeight() {
        synchronized (this) {
            if (giftBitmap == null) {
                return -1;
            }
            if (giftBitmap.isRecycled()) {
                return -2;
            }
            return giftBitmap.getHeight();
        }
    }

    /**
     * Same 1..8192 bounds as ensureCanvas, checked against the current fields.
     */
    public boolean isInvalid() {
        return width <= 0 || width > 8192 || height <= 0 || height > 8192;
    }
}
