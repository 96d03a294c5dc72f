/*
 * Replaces a text range with the same text drawn in textColor on a rounded background. getSize
 * stores the measured width, and draw then uses it for the background, so draw relies on getSize
 * having run for the same range. The paint's original color is restored after drawing.
 */
package com.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {
    public int backgroundColor;
    public int textColor;
    public int measuredWidth;
    public int radius;

    public RoundBackgroundSpan(int backgroundColor, int textColor, int radius) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        int paintColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        RectF rect = new RectF(x, y + paint.ascent(), x + measuredWidth, y
                + paint.descent());

        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius * 0.35f, y, paint);
        paint.setColor(paintColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The width is the text width plus half the radius. For example, 100 px of text with
        // radius 20 gives 110, and draw starts the text 7 px in.
        measuredWidth = (int) (paint.measureText(text, start, end) + radius * 0.5);
        return measuredWidth;
    }
}
