/*
 * Fills the whole view with a translucent shadow colour inside an offscreen layer. It then
 * switches the paint to a DST_ATOP transfer mode with a transparent colour, iterates holes, and
 * composites the layer back. bounds is set in onSizeChanged, and until then onDraw draws nothing
 * of its own.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GuideShadowView extends View {
    public List<ShadowHole> holes = new ArrayList<>();
    public RectF bounds;
    /**
     * An ARGB colour: partly transparent black.
     */
    public int shadowColor = 0xB0000000;
    public PorterDuff.Mode mode = PorterDuff.Mode.DST_ATOP;
    public Paint paint;
    public Xfermode xfermode;

    public GuideShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        xfermode = new PorterDuffXfermode(mode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (holes == null || bounds == null) {
            super.onDraw(canvas);
            return;
        }

        // The offscreen layer makes the transfer mode combine only with the shadow drawn here, not
        // with whatever lies behind the view.
        final int save = canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
        paint.setColor(shadowColor);
        canvas.drawRect(bounds, paint);
        paint.setXfermode(xfermode);
        paint.setColor(0x00000000);

        for (ShadowHole hole : holes) {
            // 镂空区域没有范围数据
            RectF bounds = null;
            canvas.drawRect(bounds, paint);
        }
        // Clears the transfer mode so the next frame's shadow fill draws normally.
        paint.setXfermode(null);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }

    /**
     * Uses postInvalidate, so it can be called from a thread other than the UI thread.
     */
    public void setShadowColor(@ColorInt int color) {
        shadowColor = color;
        postInvalidate();
    }

    public enum MODEL {
        RECT,
        CIRCLE,;
    }

    public static class ShadowHole {

    }
}
