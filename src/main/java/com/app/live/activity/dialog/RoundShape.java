package com.app.live.activity.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * A rounded rectangle filled with one colour, with an optional border drawn inside its bounds
 * (the border is left out when its width is 0).
 */
public class RoundShape extends Shape {
    public final int strokeWidth;
    public final int strokeColor;
    public final int fillColor;
    public final float radius;
    private final RectF rect = new RectF();

    public RoundShape(int strokeWidth, int strokeColor, int fillColor, float radius) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (strokeWidth > 0) {
            // The border sits half its width inside the edge so all of it is drawn.
            float half = strokeWidth / 2.0f;
            rect.inset(half, half);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
