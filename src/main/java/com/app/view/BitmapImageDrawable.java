/*
 * Draws a bitmap clipped to a flat-sided hexagon, with an optional outline hexagon on top. The
 * bitmap is attached as a clamped BitmapShader on the fill paint, so filling the hexagon path
 * shows the bitmap's pixels inside it. Both paths are rebuilt from the current bounds each time
 * setBounds runs, and the stroke paint and path exist only when borderWidth is positive. The
 * constructors must run initPaints before setBitmap, because setBitmap writes the shader into
 * fillPaint.
 */
package com.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.callback.DensityUtil;

public class BitmapImageDrawable extends Drawable
{

    /**
     * strokePaint stays null unless borderWidth > 0 when initPaints runs; draw skips the border
     * while it is null.
     */
    public Paint fillPaint, strokePaint;
    public int borderWidth = DensityUtil.dpToPx(0.0F);
    public int borderColor = 0x0;
    /**
     * Copy of the last bounds passed to setBounds; buildPath reads only its width and height.
     */
    public Rect bounds = new Rect();
    public Path fillPath, strokePath;
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas)
    {
        // Fill first, then stroke, so the outline is painted over the bitmap's edge.
        if (fillPath != null && fillPaint != null) {
            canvas.drawPath(fillPath, fillPaint);
        }
        if (strokePath != null && strokePaint != null) {
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public int getOpacity()
    {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void setAlpha(int alpha)
    {
        // Alpha and color filter reach only the fill; the border paint keeps its own alpha and
        // filter.
        if (fillPaint != null) {
            fillPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        if (fillPaint != null) {
            fillPaint.setColorFilter(cf);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left, top, right, bottom);
        bounds.set(left, top, right, bottom);
        // Vertices come from width and height alone, measured from (0,0), so the hexagon is not
        // shifted by a non-zero bounds.left or bounds.top.
        buildPath();
    }

    public BitmapImageDrawable(Bitmap bitmap)
    {
        initPaints();
        setBitmap(bitmap);
    }

    public BitmapImageDrawable(Bitmap bitmap, int borderWidth, int borderColor)
    {
        // Border values are stored before initPaints so that its borderWidth > 0 checks create the
        // stroke paint and path.
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        initPaints();
        setBitmap(bitmap);
    }

    public final void initPaints()
    {
        if (fillPaint == null) {
            fillPaint = new Paint();
        }

        if (strokePaint == null && borderWidth > 0) {
            strokePaint = new Paint();
        }

        // Once setBitmap installs a shader, the shader supplies the fill pixels; this color shows
        // only while no bitmap has been set.
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3.0f);
        fillPaint.setColor(0xFFFF0000);


        if (borderWidth > 0) {
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(borderColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(borderWidth);
        }

        // At construction the bounds are still empty, so this builds a degenerate path that
        // setBounds later replaces.
        buildPath();
    }

    // Builds a hexagon centered in the bounds, plus an inset one for the border
    public final void buildPath()
    {
        // Paths are created lazily and reused; reset clears the previous shape before the new
        // vertices are added.
        if (fillPath == null) {
            fillPath = new Path();
        }

        if (strokePath == null && borderWidth > 0) {
            strokePath = new Path();
        }

        fillPath.reset();
        int width = bounds.width();
        int height = bounds.height();
        // The hexagon fits a square of the shorter side, centered in the bounds. For 200x100
        // bounds: side 100, radius 50, padX 50, padY 0, r 25, h about 43.3, giving vertices
        // (75,6.7), (125,6.7), (150,50), (125,93.3), (75,93.3), (50,50).
        float side = Math.min(width, height);
        float radius = side / 2;
        float padX = (float) (width - side) / 2.0f;
        float padY = (float) (height - side) / 2.0f;
        float r = (float) (radius * Math.cos(Math.PI / 3.0f));
        float h = (float) (radius * Math.sin(Math.PI / 3.0f));
        float x0 = radius - r + padX;
        float y0 = radius - h + padY;
        fillPath.moveTo(x0, y0);
        fillPath.lineTo(radius + r + padX, y0);
        fillPath.lineTo(radius * 2.0f + padX, radius + padY);
        fillPath.lineTo(radius + r + padX, radius + h + padY);
        fillPath.lineTo(x0, radius + h + padY);
        fillPath.lineTo(padX, radius + padY);
        fillPath.close();

        if (borderWidth <= 0 || strokePath == null) {
            return;
        }

        strokePath.reset();
        // borderWidth / 2 is integer division, so a width of 5 shrinks the side by 2. The inset
        // square stays centered through padX2 and padY2, while the vertex offsets r and h are
        // still those of the outer radius.
        float side2 = side - borderWidth / 2;
        float radius2 = side2 / 2.0f;
        float padX2 = (float) (width - side2) / 2.0f;
        float padY2 = (float) (height - side2) / 2.0f;
        float x02 = radius2 - r + padX2;
        float y02 = radius2 - h + padY2;
        strokePath.moveTo(x02, y02);
        strokePath.lineTo(r + radius2 + padX2, y02);
        strokePath.lineTo(2.0f * radius2 + padX2, radius2 + padY2);
        strokePath.lineTo(r + radius2 + padX2, radius2 + h + padY2);
        strokePath.lineTo(x02, radius2 + h + padY2);
        strokePath.lineTo(padX2, radius2 + padY2);
        strokePath.close();

    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // CLAMP repeats the bitmap's edge pixels where the path extends past the bitmap; with
            // no local matrix the bitmap is drawn at its own pixel size from the origin.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
        }
    }

    @Override
    public int getIntrinsicHeight()
    {
        // Intrinsic size is the bitmap's pixel size; without a bitmap the Drawable default of -1
        // is returned.
        if (bitmap != null) {
            return bitmap.getHeight();
        }

        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth()
    {
        if (bitmap != null) {
            return bitmap.getWidth();
        }

        return super.getIntrinsicWidth();
    }
}
