/*
 * Shape that fills a rounded rectangle with fillColor and, when borderWidth is positive, strokes a
 * border of borderColor over it. It reuses its own fillPaint and ignores the paint argument. Both
 * passes draw the same rectangle, inset by half the border width.
 */
package com.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class RoundedBorderShape extends Shape {
    public int borderWidth;
    public int borderColor;
    public int fillColor;
    public int cornerRadius;
    public Paint fillPaint;

    public RoundedBorderShape(int borderWidth, int borderColor, int fillColor, int cornerRadius) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();

        canvas.drawARGB(0, 0, 0, 0);

        // When the shape is too small to hold the border, nothing is drawn.
        if (width < borderWidth || height < borderWidth) {
            return;
        }

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        // A stroke is centered on its path, so insetting by half the width keeps it in bounds.
        // With width 100 and border 4, the edges sit at 2 and 98, and the stroke covers 0 to 4 and
        // 96 to 100.
        float left = 1f * borderWidth / 2;
        float top = left;
        float right = width - left;
        float bottom = height - left;
        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        if (borderWidth > 0) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(borderColor);
            fillPaint.setStrokeWidth(borderWidth);
            left = 1f * borderWidth / 2;
            top = left;
            right = width - left;
            bottom = height - left;
            rect = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        }

    }
}
