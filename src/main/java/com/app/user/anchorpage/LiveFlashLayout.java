/*
 * Draws a ConstraintLayout with a light sweep moving across a flash background. onSizeChanged
 * renders the flash drawable into a bitmap of the view's size and stretches the light bitmap to
 * the view height. onDraw then composites the light onto that bitmap in an offscreen layer, moves
 * the light matrix one step and schedules the next frame. The sweep runs only while both bitmaps
 * exist, flashing is on and the window is visible.
 */
package com.app.user.anchorpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jsbridge.LocaleState;
import app.resources.ResourceProvider;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.uicommon.R;

public class LiveFlashLayout extends ConstraintLayout {

    public Context context;
    public boolean flashing = true;
    public Bitmap flashBitmap;
    public Bitmap lightBitmap;
    public Paint paint;
    public boolean visible;

    //light bitmap offset, moved 6px per frame
    public Matrix matrix;
    /**
     * Counts steps since the light last wrapped; reset to 0 once it reaches (viewWidth + 120) / 6.
     */
    public int frameIndex;
    public int viewWidth;
    /**
     * -1 means no custom background; the flash bitmap then comes from the RTL or LTR default
     * drawable.
     */
    public int backgroundId = -1;

    public LiveFlashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    public LiveFlashLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResources();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashBitmap != null && lightBitmap != null && flashing && visible) {
            // The offscreen layer makes SRC_ATOP blend against the flash bitmap alone rather than
            // against what the parent already drew.
            int layerId = canvas.saveLayer(0, 0,
                    getMeasuredWidth(), getMeasuredHeight(), paint, Canvas.ALL_SAVE_FLAG);
            Xfermode mode = paint.getXfermode();
            // E.g. viewWidth 600 gives 120 steps of 6 px, 720 px in all, after which the matrix
            // jumps back by the same 720 px so the sweep restarts where it began.
            int slideCount = (viewWidth + 120) / 6;
            if (frameIndex < slideCount) {
                matrix.postTranslate(6, 0);
                frameIndex++;
            } else {
                frameIndex = 0;
                matrix.postTranslate(-(viewWidth + 120), 0);
            }
            canvas.drawBitmap(flashBitmap, 0, 0, paint);
            // draw the light only where the flash background is opaque
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(lightBitmap, matrix, paint);
            // The previous mode is put back so the flash bitmap is drawn normally on the next
            // frame.
            paint.setXfermode(mode);
            canvas.restoreToCount(layerId);
            // Each frame asks for the next one, so the loop stops as soon as any condition above
            // fails.
            postInvalidateDelayed(5);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            viewWidth = w;
            //get flash bitmap
            Drawable drawable = null;
            if (backgroundId != -1) {
                drawable = ResourceProvider.getInstance().getDrawable(backgroundId);
            } else if (LocaleState.isRtlLayout()) {
                drawable = ResourceProvider.getInstance().getDrawable(R.drawable.live_bg_flash_rtl);
            } else {
                drawable = ResourceProvider.getInstance().getDrawable(R.drawable.live_bg_flash_ltr);
            }
            if (drawable != null) {
                Bitmap bitmap;
                // A drawable with any transparency keeps its alpha in ARGB_8888, which SRC_ATOP
                // needs to clip the light; an opaque one fits in RGB_565.
                if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                    bitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, w, h);
                } else {
                    bitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.RGB_565, w, h);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
                flashBitmap = bitmap;
            }
            //scale light bitmap
            if (lightBitmap != null && lightBitmap.getWidth() > 0) {
                Bitmap newBitmap = lightBitmap;
                int newWidth = newBitmap.getWidth();
                int srcWidth = newBitmap.getWidth();
                int srcHeight = newBitmap.getHeight();
                // newWidth equals srcWidth, so the width scale is 1 and only the height is
                // stretched to h; e.g. a 40 px tall light in a 120 px view gets scale 3.
                float scaleWidth = ((float) newWidth) / srcWidth;
                float scaleHeight = h / (float) srcHeight;
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.postScale(scaleWidth, scaleHeight);
                if (srcWidth > 0 && srcHeight > 0) {
                    newBitmap = LMBitmapHelper.resizeBitmap(lightBitmap, srcWidth, srcHeight, scaleMatrix, true);
                }
                lightBitmap = newBitmap;
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Recorded before super so onDraw sees the new state; leaving VISIBLE ends the frame loop.
        visible = (visibility == View.VISIBLE);
        super.onWindowVisibilityChanged(visibility);
    }

    public void setBackgroundId(int id) {
        // Stored so the next onSizeChanged also builds the flash bitmap from this drawable.
        backgroundId = id;
        setBackgroundResource(id);
    }

    public void setFlashed(boolean flashing) {
        this.flashing = flashing;
    }

    public final void initResources() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
        // The light starts 90 px left of the view's left edge.
        matrix.postTranslate(-90, 0);
        lightBitmap = ((BitmapDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.live_light_img)).getBitmap();
    }
}
