/*
 * Redraws a bitmap so its pixels follow an EXIF orientation tag. A Matrix is built per
 * orientation, the source bounds are mapped through it to size the output, and the matrix is
 * shifted so the content starts at the origin before drawing. The output bitmap comes from the
 * pool, or is created when the pool returns none.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;

import pool.BitmapPool;

public final class ExifBitmapUtils {

    /**
     * Falls back to ARGB_8888 when the bitmap reports no config.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig(): Bitmap.Config.ARGB_8888;
    }

    public static Bitmap applyExifOrientation(Bitmap bitmap, BitmapPool bitmapPool, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A vertical flip is a 180° turn followed by a horizontal mirror.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
        }

        // Normal, undefined and unlisted tags leave the matrix as identity, and the input is
        // returned without a copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }

        // For example, a 400x300 bitmap turned 90° maps to left -300, top 0, width 300, height
        // 400.
        RectF newRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(newRect);  // 根据 matrix 变换 newRect
        final int newWidth = Math.round(newRect.width());
        final int newHieght = Math.round(newRect.height());

        Bitmap.Config config = getBitmapConfig(bitmap);
        Bitmap result = bitmapPool.get(newWidth, newHieght, config);

        if (result == null) {
            result = Bitmap.createBitmap(newWidth, newHieght, config);
        }

        // Continuing that example, this shifts x by +300 so the drawing fills the 300x400 output.
        matrix.postTranslate(-newRect.left, -newRect.top);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(bitmap, matrix, paint);

        return result;
    }
}
